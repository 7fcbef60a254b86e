/*
 * Hosts a two-page registration form, basic details then bank details, in a ViewPager whose tabs
 * are built from the same pager. currentStep follows whichever page is selected, and goToStep lets
 * callers move the pager by index. The back arrow in the header only goes back.
 */
package com.dorralix.starnova.activity.farmer_registration;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dorralix.starnova.R;
import com.dorralix.starnova.views.TabLayoutPlus;

import unnamed.BaseActivity2;
import unnamed.RegistrationBankDetailsFragment;
import unnamed.RegistrationBasicDetailsFragment;
import unnamed.TabPagerAdapter;

public class RegistrationFormActivity extends BaseActivity2 {

    public TabLayoutPlus tabLayout;
    public ViewPager viewPager;
    public String pageTitle;
    public TabPagerAdapter adapter;
    public int currentStep;
    /**
     * Id of the registration that the basic details step created; the bank details step posts for it.
     */
    public String registrationId;

    /**
     * step is a page index: 0 for basic details, 1 for bank details.
     */
    public void goToStep(int step){
        // setCurrentItem fires onPageSelected when the page actually changes, so currentStep
        // follows these moves as well as swipes; ViewPager clamps an index below 0 or past the
        // last page to the nearest page.
        viewPager.setCurrentItem(step);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_form_activity_layout);

        findView(R.id.iv_navigation).setOnClickListener(this);

        viewPager = (ViewPager)findView(R.id.vp_entries);
        viewPager.setOffscreenPageLimit(0);

        adapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of these two calls fixes the page indices that goToStep and currentStep use:
        // basic details is 0 and bank details is 1.
        adapter.addFragment(RegistrationBasicDetailsFragment.newInstance(),"Basic Details");
        adapter.addFragment(RegistrationBankDetailsFragment.newInstance(),"Bank Details");
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This is not called for the initial page, so currentStep relies on its default 0
                // matching the first tab.
                currentStep = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout = (TabLayoutPlus)findView(R.id.transaction_tabs);
        // Tabs are set up after the adapter is attached, so the pager already holds both pages
        // when the tabs are built from it.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_navigation) {
            onBackPressed();
        }
    }
}
