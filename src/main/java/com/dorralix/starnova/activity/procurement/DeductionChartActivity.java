/*
 * Lists the commodity deduction parameters held in the shared appData, reusing the news-list
 * layout and its RecyclerView, with a title also taken from appData; the navigation arrow goes
 * back.
 */
package com.dorralix.starnova.activity.procurement;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.CommodityDeductionParam;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

import unnamed.BaseActivity2;
import unnamed.DeductionParamAdapter;

public class DeductionChartActivity extends BaseActivity2 {
    public DeductionParamAdapter deductionAdapter;
    public ArrayList<CommodityDeductionParam> deductionParams;
    public RecyclerView deductionList;
    public LinearLayoutManager layoutManager;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_navigation:
                // The arrow behaves like the system back button.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets appData's list itself, read once here; this screen neither adds to it
        // nor refreshes it.
        deductionParams = appData.getCommodityDeductionParams();
        setContentView(R.layout.activity_news_list);
        deductionList = (RecyclerView) findView(R.id.rv_news_list);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        deductionList.setLayoutManager(layoutManager);
        deductionAdapter = new DeductionParamAdapter(deductionParams);
        deductionList.setAdapter(deductionAdapter);
        // A failure reading or setting the title is only logged, and the layout's own title text
        // stays in place.
        try {
            ((TextViewPlus) findView(R.id.tv_title)).setText(appData.getActivityTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        findView(R.id.iv_navigation).setOnClickListener(this);
    }
}
