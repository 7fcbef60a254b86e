/*
 * Shows one kind of auction list: the int extra "type" picks the header title and is passed on to
 * NafedAuctionsFragment, which fills the screen without a back stack entry. The navigation icon
 * acts as the back button.
 */
package com.dorralix.starnova.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorralix.starnova.R;

import unnamed.BaseActivity2;
import unnamed.NafedAuctionsFragment;

public class NafedAuctionsActivity extends BaseActivity2 {

    public int auctionType;
    public TextView headerTextView;

    public final void setHeaderTitle(String title) {
        headerTextView.setText(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nafed_auctions);

        try {
            // Defaults to 1, the "Nafed Milling Auctions" title, when the extra is absent. If
            // reading throws, the exception is printed and auctionType keeps its default of 0.
            auctionType = getIntent().getIntExtra("type", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        findView(R.id.iv_navigation).setOnClickListener(this);

        headerTextView = (TextView) findView(R.id.tv_header_title);
        // Values other than 1 to 5, such as 0, set no title, so the header keeps its layout text,
        // but the value still goes to the fragment.
        switch (auctionType) {
            case 1:
                setHeaderTitle("Nafed Milling Auctions");
                break;
            case 4:
                setHeaderTitle("Nafed Yankee Auctions");
                break;
            case 2:
                setHeaderTitle("Nafed Trading Auctions");
                break;
            case 5:
                setHeaderTitle("Agribazaar Auctions");
                break;
            case 3:
                setHeaderTitle("Nafed PSS Auctions");
                break;
        }
        replaceFragmentNoBackStack(NafedAuctionsFragment.newInstance(auctionType));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
        }
    }
}
