/*
 * Shows the user's auctions: it sets up a screen with a title bar and a back icon, then places a
 * MyAuctionsFragment built from appData into it with no back stack entry.
 */
package com.dorralix.starnova.activity.procurement;

import android.os.Bundle;
import android.view.View;

import com.dorralix.starnova.R;
import com.dorralix.starnova.views.TextViewPlus;

import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.MyAuctionsFragment;

public class ActivityMyAuctions extends BaseActivity2 {

    public TextViewPlus titleView;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_navigation) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sell_details_new);

        titleView = (TextViewPlus) findView(R.id.tv_title);

        findView(R.id.iv_navigation).setOnClickListener(this);

        try {
            // A title passed in through appData is used first, and an empty one falls back to
            // "Your Auctions". Any exception here is only logged, so the fragment below still
            // loads.
            if (AppUtils.isNotEmpty(appData.getActivityTitle())) {
                titleView.setText(appData.getActivityTitle());
            } else {
                titleView.setText("Your Auctions");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        replaceFragmentNoBackStack(MyAuctionsFragment.newInstance(appData));
    }
}
