/*
 * Hosts a three-step lab request form as ViewPager pages under a TabLayout: a search page, a basic
 * details page and a test details page. onCreate looks up the views and fills the pager through
 * setupViewPager. It then links the tabs to the pager, and only after that calls setupTabs,
 * because the tabs it customises are created from the adapter. Taps on the tabs are swallowed, so
 * the tabs act as a step indicator, while setCurrentPage moves the pager.
 */
package com.dorralix.starnova.activity.LabRequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorralix.starnova.R;
import com.dorralix.starnova.model.AppData;

import unnamed.BaseActivity2;
import unnamed.TabPagerAdapter;
import unnamed.BasicDetailFragment;
import unnamed.SearchFragment;
import unnamed.TestDetailFragment;

public class LabRequestActivity extends BaseActivity2 implements View.OnClickListener {
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public AppData labRequestData = new AppData();

    /**
     * Replaces each tab's label with an inflated custom_tab TextView that has its own text and a
     * left selector drawable. Indexes 0 to 2 must match the order fragments are added in
     * setupViewPager. If a tab is missing, getTabAt returns null and the call throws. The
     * exception is printed, and the tabs after that point keep their default labels.
     */
    public final void setupTabs() {
        try {
            View tabOne = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.custom_tab, null);
            ((TextView) tabOne).setText("CIS No. ");
            ((TextView) tabOne).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_1_selector, 0, 0, 0);
            tabLayout.getTabAt(0).setCustomView(tabOne);

            View tabTwo = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.custom_tab, null);
            ((TextView) tabTwo).setText("Basic Details");
            ((TextView) tabTwo).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_2_selector, 0, 0, 0);

            tabLayout.getTabAt(1).setCustomView(tabTwo);

            View tabThree = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.custom_tab, null);
            ((TextView) tabThree).setText("Test Details");
            ((TextView) tabThree).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_3_selector, 0, 0, 0);
            tabLayout.getTabAt(2).setCustomView(tabThree);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adapter order fixes the page positions: 0 is search, 1 is basic details, 2 is test details.
     * The titles given here are shown by setupWithViewPager until setupTabs swaps in custom views.
     */
    public final void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(SearchFragment.newInstance(), "CIS Number");
        pagerAdapter.addFragment(BasicDetailFragment.newInstance(), "Basic Details");
        pagerAdapter.addFragment(TestDetailFragment.newInstance(), "Test Details");
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Animates to position using the same 0-based page order as setupViewPager. The tab indicator
     * follows because the tabs are linked to this pager.
     */
    public void setCurrentPage(int position) {
        viewPager.setCurrentItem(position, true);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lab_request_activity);
        findView(R.id.iv_navigation).setOnClickListener(this);

        viewPager = (ViewPager) findView(R.id.viewpager);
        tabLayout = (TabLayout) findView(R.id.tab_layout);
        // A limit of 3 is more than the two neighbours any of the three pages can have. So every
        // fragment stays alive, and keeps what was entered, while moving between steps.
        viewPager.setOffscreenPageLimit(3);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
        // Consume touches on the tabs so pages are only changed through setCurrentPage
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        for(int i = 0; i < linearLayout.getChildCount(); i++) {
            View tabView = linearLayout.getChildAt(i);
            tabView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }
}
