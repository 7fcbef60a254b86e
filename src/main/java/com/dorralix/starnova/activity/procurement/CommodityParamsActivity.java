/*
 * Shows the commodity parameters carried in appData as a vertical list under a title from appData,
 * and closes when the navigation icon is clicked.
 */
package com.dorralix.starnova.activity.procurement;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.CommodityParam;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

import unnamed.BaseActivity2;
import unnamed.CommodityParamAdapter;

public class CommodityParamsActivity extends BaseActivity2 {
    public RecyclerView paramsRecyclerView;
    public LinearLayoutManager layoutManager;
    public ArrayList<CommodityParam> commodityParams;
    public TextViewPlus titleView;

    @Override
    public void onClick(View view) {
        // The base class handles the click first; after that, this screen finishes if the
        // navigation icon was clicked.
        super.onClick(view);

        if (view.getId() == R.id.iv_navigation) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_params_list);

        layoutManager = new LinearLayoutManager(CommodityParamsActivity.this, LinearLayoutManager.VERTICAL, false);
        paramsRecyclerView = (RecyclerView) findView(R.id.rv_quality_parameters);
        paramsRecyclerView.setLayoutManager(layoutManager);

        titleView = (TextViewPlus) findView(R.id.tv_title);

        // A failure while setting the title is only printed, so the parameter list still loads.
        try {
            titleView.setText(appData.getActivityTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The rows come directly from the commodityParams list in appData, which is handed to the
        // adapter as is.
        commodityParams = appData.getCommodityParams();
        CommodityParamAdapter adapter = new CommodityParamAdapter(commodityParams);
        paramsRecyclerView.setAdapter(adapter);

        findView(R.id.iv_navigation).setOnClickListener(this);
    }
}
