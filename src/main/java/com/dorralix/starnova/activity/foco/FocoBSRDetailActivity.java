/*
 * Fills a detail screen for one BSR record, which arrives as a Parcelable under "bsr_detail_data"
 * as sent by the current-stock list. onCreate binds every text view before reading the record,
 * then hands it to showModel, which writes each field. Dates are converted from ISO form to
 * day-month-year, and the closing pledge value goes through NumberFormatUtils before display.
 */
package com.dorralix.starnova.activity.foco;

import android.os.Bundle;
import android.view.View;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.foco.BSRModel;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.Date;

import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.NumberFormatUtils;

public class FocoBSRDetailActivity extends BaseActivity2 {

	public BSRModel model;

	public TextViewPlus cisNoText;
	public TextViewPlus cisDateText;
	public TextViewPlus wrDateText;
	public TextViewPlus stateText;
	public TextViewPlus branchText;
	public TextViewPlus godownText;
	public TextViewPlus commodityText;
	public TextViewPlus varietyText;
	public TextViewPlus numberOfBagsText;
	public TextViewPlus stockBalanceText;
	public TextViewPlus closingPledgeText;

	//region BaseActivity override
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foco_bsr_detail);

		findViewById(R.id.iv_navigation).setOnClickListener(this);

		cisNoText = findViewById(R.id.tv_cis_no_id);
		cisDateText = findViewById(R.id.tv_cis_date);
		wrDateText = findViewById(R.id.tv_wrsr_date);
		stateText = findViewById(R.id.tv_state);
		branchText = findViewById(R.id.tv_branch);
		godownText = findViewById(R.id.tv_godown_no);
		commodityText = findViewById(R.id.tv_commodity);
		varietyText = findViewById(R.id.tv_variety);
		numberOfBagsText = findViewById(R.id.tv_opening_stock);
		stockBalanceText = findViewById(R.id.tv_stock_balance);
		closingPledgeText = findViewById(R.id.tv_closing);

		// If reading the extra throws, model stays null, and showModel then leaves every field as
		// the layout defines it.
		try {
			model = getIntent().getParcelableExtra("bsr_detail_data");

		} catch (Exception e) {
			e.printStackTrace();
		}

		showModel(model);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iv_navigation) {
			onBackPressed();
		}
	}
	//endregion


	//region Update UI

	public void showModel(BSRModel model) {
		// A null record is ignored, so no view is touched.
		if (model != null) {
			// Each date has its own try, so a date that fails to parse stays blank while the
			// other fields are still shown.
			try {
				// String.valueOf turns the value into text, since an int passed straight to
				// setText would be looked up as a string resource id.
				cisNoText.setText(String.valueOf(model.getCis_no_id()));
				try {
					Date cisDate = DateUtils2.ISO_DATE_FORMAT.parse(model.getCis_date());
					cisDateText.setText(DateUtils2.DAY_MONTH_YEAR_FORMAT.format(cisDate));
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					Date wrDate = DateUtils2.ISO_DATE_FORMAT.parse(model.getWr_date());
					wrDateText.setText(DateUtils2.DAY_MONTH_YEAR_FORMAT.format(wrDate));
				} catch (Exception e) {
					e.printStackTrace();
				}

				stateText.setText(model.getState());
				branchText.setText(model.getBranch());
				godownText.setText(String.valueOf(model.getGodown_no()));
				commodityText.setText(model.getCommodity_name());
				varietyText.setText(model.getVariety_name());

				stockBalanceText.setText(String.valueOf(model.getStock_balance_bags()));
				// The value is made into a String first because formatNumber is given a String
				// here.
				closingPledgeText.setText(String.valueOf(NumberFormatUtils.formatNumber(String.valueOf(model.getClosing_pledge_value()))));
				numberOfBagsText.setText(String.valueOf(model.getNumber_of_bags()));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	//endregion
}
