/*
 * Shows three auction lists in tabs on a ViewPager, each one a NafedAuctionListFragment given a
 * list code of 1, 2 or 3 and the auctionType passed to newInstance.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorralix.starnova.R;

public class NafedAuctionsFragment extends BaseTicketFragment {

    public int auctionType;


    public TabLayout tabLayout;
    public ViewPager viewPager;

    public NafedAuctionsFragment() {

    }

    public static NafedAuctionsFragment newInstance(int auctionType) {
        Bundle args = new Bundle();
        // The type travels in the fragment arguments under "type", so it is still there when the
        // fragment is recreated.
        args.putInt("type", auctionType);
        NafedAuctionsFragment fragment = new NafedAuctionsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.nafed_auctions_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null when the no-argument constructor is used on its own; the exception is
        // then printed and auctionType stays 0, the same value a missing "type" key gives.
        try {
            Bundle args = this.getArguments();
            this.auctionType = args.getInt("type", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation) {
            this.getActivity().onBackPressed();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.viewPager = (ViewPager) this.findViewById(R.id.viewpager_nafed);
        this.tabLayout = (TabLayout) this.findViewById(R.id.tabs_nafed);

        // The tabs are bound to the pager first, and setupViewPager attaches the adapter right
        // after.
        this.tabLayout.setupWithViewPager(this.viewPager);

        this.setupViewPager(this.viewPager);
    }


    public final void setupViewPager(ViewPager viewPager) {
        // A limit of 3 keeps all three pages alive once created, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(3);
        // The child fragment manager makes the page fragments belong to this fragment and not to
        // the activity.
        TabPagerAdapter adapter = new TabPagerAdapter(this.getChildFragmentManager());


        // The order of these calls sets the page and tab order, with LIVE as page 0.
        adapter.addFragment(NafedAuctionListFragment.newInstance(1, this.auctionType), "LIVE");
        adapter.addFragment(NafedAuctionListFragment.newInstance(2, this.auctionType), "UPCOMING");
        adapter.addFragment(NafedAuctionListFragment.newInstance(3, this.auctionType), "COMPLETED");


        viewPager.setAdapter(adapter);
    }

}
