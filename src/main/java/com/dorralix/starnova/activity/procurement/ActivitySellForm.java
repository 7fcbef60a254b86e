/*
 * Hosts a two-page sell form in a ViewPager, "DETAILS" followed by "ADDITIONAL PARAMETERS", with
 * tab labels and one bottom button. currentPage is written by the page-change listener and read by
 * onClick, and it decides what that button does. On the first page the button asks
 * SellDetailsFragment to submit, and on the second it asks SellParametersFragment. pagerAdapter
 * must exist before setupPager adds fragments to it, and the listener is attached only after the
 * adapter is set on the pager.
 */
package com.dorralix.starnova.activity.procurement;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.AppData;
import com.dorralix.starnova.model.Auction;
import com.dorralix.starnova.model.CommodityParam;
import com.dorralix.starnova.model.Template;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.BaseActivity2;
import unnamed.SellDetailsFragment;
import unnamed.SellParametersFragment;
import unnamed.TabPagerAdapter;

public class ActivitySellForm extends BaseActivity2 {

    public ViewPager viewPager;

    /**
     * Starts at 0 from this initializer because ViewPager does not report its first page through
     * onPageSelected when the listener is added. After that, the listener keeps it in step with
     * the pager.
     */
    public int currentPage = 0;
    public TabPagerAdapter pagerAdapter;
    public TextView submitButton;
    public HashMap<String, Object> formData = new HashMap<>();

    public TextView detailsTab;
    public TextView parametersTab;
    public View indicatorLine;
    public Template template;
    public ArrayList<CommodityParam> commodityParams = new ArrayList<>();
    public AppData sellData;
    public Auction sellDetails;

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Records the new index and relabels the bottom button: "CONTINUE" on the details page and
        // "SUBMIT REQUEST" from the parameters page on. It also enables the matching tab and, on
        // page 1, marks the indicator line as selected.
        @Override
        public void onPageSelected(int pageIndex) {
            currentPage = pageIndex;

            switch (pageIndex) {
                case 0:
                    detailsTab.setEnabled(true);
                    submitButton.setText("CONTINUE");
                    break;

                case 1:
                    indicatorLine.setSelected(true);
                    submitButton.setText("SUBMIT REQUEST");
                    parametersTab.setEnabled(true);
                    break;

                case 2:
                    submitButton.setText("SUBMIT REQUEST");
                    break;

                case 3:
                    submitButton.setText("SUBMIT REQUEST");
                    break;
            }
        }
    };

    /**
     * The order of addFragment calls fixes the indices that onClick casts to: index 0 holds
     * SellDetailsFragment and index 1 holds SellParametersFragment.
     */
    public final void setupPager(ViewPager viewPager) {
        pagerAdapter.addFragment(SellDetailsFragment.newInstance(sellData), "DETAILS");
        pagerAdapter.addFragment(SellParametersFragment.newInstance(), "ADDITIONAL PARAMETERS");
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * The null check lets this be called before onCreate has found the pager, in which case it
     * does nothing.
     */
    public void selectPage(int pageIndex) {
        if (viewPager != null) {
            viewPager.setCurrentItem(pageIndex);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                finish();
                break;

            case R.id.tv_details:
                selectPage(0);
                break;

            case R.id.tv_parameters:
                if (currentPage == 2) selectPage(1);
                break;

            case R.id.tv_remarks:
                if (currentPage == 3) selectPage(2);
                break;

            // The button hands off to the current page's fragment. For example, with currentPage 1
            // it calls submitSellForm on the item at index 1, and that cast is valid only because
            // setupPager added a SellParametersFragment there.
            case R.id.tv_submit:
                switch (currentPage) {
                    case 0:
                        ((SellDetailsFragment) pagerAdapter.getItem(0)).submitForm();
                        break;

                    case 1:
                        ((SellParametersFragment) pagerAdapter.getItem(1)).submitSellForm();
                        break;

                    case 2:
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_sell_home);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        viewPager = (ViewPager) findView(R.id.child_viewpager);
        // A limit of 3 covers both pages, so the pager keeps each form page alive while the user
        // switches tabs instead of recreating it.
        viewPager.setOffscreenPageLimit(3);

        detailsTab = (TextView) findView(R.id.tv_details);
        parametersTab = (TextView) findView(R.id.tv_parameters);

        findView(R.id.iv_navigation).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);

        indicatorLine = findView(R.id.line1);

        submitButton = (TextView) findView(R.id.tv_submit);
        submitButton.setOnClickListener(this);

        setupPager(viewPager);
        viewPager.addOnPageChangeListener(pageChangeListener);

        detailsTab.setOnClickListener(this);
        parametersTab.setOnClickListener(this);
    }
}
