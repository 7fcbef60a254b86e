/*
 * Dashboard fragment that inflates a layout holding a ViewPager and a TabLayout, then fills the
 * pager with four tabs: HOME, TIME, MANAGE and TICKETS. Which fragment backs the TIME tab depends
 * on the stored role id.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;

public class  HomeFragment2 extends BaseTicketFragment {

    public static HomeFragment2 newInstance() {
        Bundle bundle = new Bundle();
        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard_home, container, false);
    }

    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lookups run here rather than in onCreateView, so the inflated layout is already in
        // place.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        // setupWithViewPager builds its tabs from the pager's adapter, so setupViewPager has to
        // run before it.
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }


    public final void setupViewPager(ViewPager viewPager) {
        // Pages use the child fragment manager because they live inside this fragment.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(DashboardFragment.newInstance(), "HOME");

        // Any other role, including a missing one that defaults to 0, gets AttendanceTimerFragment.
        if(PreferenceUtils.getOrDefault("fk_role_id", Integer.valueOf(0)) == Constants.NAFED_USER_ROLL_ID)
            adapter.addFragment(TimerFragment2.newInstance(), "TIME");
        else
            adapter.addFragment(AttendanceTimerFragment.newInstance(), "TIME");

        // The order of the addFragment calls is the tab order, from left to right.
        adapter.addFragment(ManageFragment.newInstance(), "MANAGE");
        adapter.addFragment(TicketListFragment.newInstance(), "TICKETS");
        viewPager.setAdapter(adapter);
    }
}
