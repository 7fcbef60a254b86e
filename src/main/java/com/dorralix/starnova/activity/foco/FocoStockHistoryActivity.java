/*
 * Hosts two tabbed pages of stock history for one warehouse, "Funded" and "Non Funded", each a
 * fragment built with the warehouse id from the intent. The tab strip is linked to the pager, so
 * tapping a tab and swiping stay in step, and the order of addFragment sets the tab order.
 */
package com.dorralix.starnova.activity.foco;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dorralix.starnova.R;
import com.dorralix.starnova.views.TabLayoutPlus;

import unnamed.BaseActivity2;
import unnamed.FundedStockHistoryFragment;
import unnamed.StockHistoryFragment;
import unnamed.TabPagerAdapter;

public class FocoStockHistoryActivity extends BaseActivity2 {

	public ViewPager viewPager;
	public TabPagerAdapter pagerAdapter;
	public TabLayoutPlus tabLayout;
	public int warehouseId = 0;

	//region BaseActivity override
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foco_stock_history);

		findViewById(R.id.iv_navigation).setOnClickListener(this);

		try {
			// Without the extra the id is 0, and both fragments are still created with that value.
			warehouseId = getIntent().getIntExtra("warehouse_id", 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		viewPager = findViewById(R.id.vp_entries);
		// With two pages, a limit of 2 keeps both fragments alive off screen, so they are not
		// rebuilt when the user swipes between tabs.
		viewPager.setOffscreenPageLimit(2);

		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		pagerAdapter.addFragment(FundedStockHistoryFragment.newInstance(warehouseId), "Funded");
		pagerAdapter.addFragment(StockHistoryFragment.newInstance(warehouseId), "Non Funded");
		viewPager.setAdapter(pagerAdapter);

		tabLayout = findViewById(R.id.transaction_tabs);
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iv_navigation) {
			onBackPressed();
		}
	}
	//endregion
}
