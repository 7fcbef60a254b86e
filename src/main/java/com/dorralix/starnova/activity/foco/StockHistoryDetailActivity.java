/*
 * Shows one stock history entry passed in through the launching Intent. onCreate looks up the six
 * text views, reads the parcelable, then hands it to bindStockHistory, which writes the date,
 * number, type, bag count and weight. A null entry leaves every field as the layout defines it.
 */
package com.dorralix.starnova.activity.foco;

import android.os.Bundle;
import android.view.View;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.StockHistoryModel;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.Date;

import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.NumberFormatUtils;

public class StockHistoryDetailActivity extends BaseActivity2 {
    public TextViewPlus dateView, entryNoView, bagsView, weightView, typeView, typeLabelView;
    public StockHistoryModel stockHistory;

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
        setContentView(R.layout.stock_history_detail);
        findView(R.id.iv_navigation).setOnClickListener(this);
        dateView = (TextViewPlus)findView(R.id.tv_date);
        entryNoView = (TextViewPlus)findView(R.id.tv_gts_entry_no);
        bagsView = (TextViewPlus)findView(R.id.tv_bags);
        weightView = (TextViewPlus)findView(R.id.tv_weight);
        typeView = (TextViewPlus)findView(R.id.tv_type);
        typeLabelView = (TextViewPlus)findView(R.id.tv_type_label);
        try {
            // A missing extra gives null and a thrown exception is only logged, so stockHistory
            // may be null below.
            stockHistory = getIntent().getParcelableExtra("stock_history_detail_data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindStockHistory(stockHistory);
    }
    /**
     * A create date that fails to parse in the ISO format leaves only the date blank.
     */
    public void bindStockHistory(StockHistoryModel stockHistory) {
        if (stockHistory != null) {
            // Any failure after the date block is logged and keeps the fields already set before
            // it.
            try {
                try {
                    Date convertedDate = DateUtils2.ISO_DATE_FORMAT.parse(stockHistory.getCreate_date());
                    dateView.setText(DateUtils2.DAY_MONTH_YEAR_FORMAT.format(convertedDate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The label and the type value both come from getType, so a type of Inward labels
                // the number as Inward No.
                typeLabelView.setText(stockHistory.getType() + " No.");
                entryNoView.setText(String.valueOf(stockHistory.getNo()));
                typeView.setText(stockHistory.getType());
                bagsView.setText(String.valueOf(stockHistory.getNumber_of_bags()));
                // Only the weight is grouped to 2 decimals and suffixed with MT; the number and
                // bag count are shown as plain String.valueOf text.
                weightView.setText(NumberFormatUtils.formatGrouped(String.valueOf(stockHistory.getWeight_in_mt()), 2) + " MT");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
