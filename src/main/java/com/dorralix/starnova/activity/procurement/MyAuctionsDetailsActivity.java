/*
 * Shows auction details: onCreate sets a fixed "Auction Details" title, builds
 * AuctionDetailsFragment from the activity's appData and places it with
 * replaceFragmentNoBackStack. Only the navigation icon is wired to this activity's onClick, which
 * finishes the screen.
 */
package com.dorralix.starnova.activity.procurement;

import android.os.Bundle;
import android.view.View;

import com.dorralix.starnova.R;
import com.dorralix.starnova.views.TextViewPlus;

import unnamed.AuctionDetailsFragment;
import unnamed.BaseActivity2;

public class MyAuctionsDetailsActivity extends BaseActivity2 {

    public TextViewPlus titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_details_new);

        titleView = (TextViewPlus) findView(R.id.tv_title);
        findView(R.id.iv_navigation).setOnClickListener(this);

        try {
            titleView.setText("Auction Details");
        } catch (Exception e) {
            e.printStackTrace();
        }

        AuctionDetailsFragment fragment = AuctionDetailsFragment.newInstance(appData);
        replaceFragmentNoBackStack(fragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_navigation:
                finish();
                break;
        }
    }
}
