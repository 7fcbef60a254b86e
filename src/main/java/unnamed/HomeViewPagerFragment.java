/*
 * Hosts a two-page ViewPager whose pages are nested fragments held by the child fragment manager.
 * onCreate reads the starting page index from the arguments, onViewCreated finds the pager and
 * attaches the adapter, and it then selects that page. setCurrentPage can be called at any time
 * but has an effect only once the view exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dorralix.starnova.R;

/**
 * A simple {@link BaseTicketFragment} subclass.
 */
public class HomeViewPagerFragment extends BaseTicketFragment {

    public ViewPager viewPager;
    /**
     * Index of the page shown first; stays 0 unless the arguments carry "view_id".
     */
    public int viewId;

    public static HomeViewPagerFragment newInstance() {
        Bundle args = new Bundle();
        HomeViewPagerFragment fragment = new HomeViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.home_viewpager_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // newInstance puts no "view_id" into the bundle, so getInt returns its default of 0
            // and the first page opens; if the arguments are null, the exception is printed and
            // viewId stays 0.
            viewId = getArguments().getInt("view_id");
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setCurrentPage(int viewId) {
        // viewPager is null until onViewCreated runs, so earlier calls are ignored.
        if (viewPager != null) {
            viewPager.setCurrentItem(viewId);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = (ViewPager) findViewById(R.id.viewpager_home);

        // The adapter must be attached before setCurrentPage, or the pager has no items to select.
        setupViewPager(viewPager);

        setCurrentPage(viewId);
    }

    public final void setupViewPager(ViewPager viewPager) {
        // The child fragment manager keeps the page fragments tied to this fragment's lifecycle
        // rather than the activity's.
        TabPagerAdapter adapter = new TabPagerAdapter(this.getChildFragmentManager());
        adapter.addFragment(LoginFragment.newInstance(), "UPCOMING");
        adapter.addFragment(ForgotPasswordFragment.newInstance(), "COMPLETED");
        viewPager.setAdapter(adapter);
    }

}
