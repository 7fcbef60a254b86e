/*
 * Lists a client's farm lands under the client's name, mobile, Aadhaar and address, and opens
 * AreaMapV3Activity either to add a farm or to open one tapped in the list. onCreate reads the
 * client and the starting land list from appData, binds them, and hands farmList to the adapter.
 * When the map screen returns RESULT_OK, fetchFarmLands reloads the lands from the server by the
 * client's crf master id and refills farmList in place before the adapter is told to redraw.
 */
package com.dorralix.starnova.activity.farmer_registration;

import unnamed.InsetDividerDecoration;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.AreaMapV3Activity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.AppData;
import com.dorralix.starnova.model.Client;
import com.dorralix.starnova.model.FarmLand;
import com.dorralix.starnova.model.FarmLandResponse;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.FarmLandAdapter;
import unnamed.MessageDialog2;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class FarmMappingListingActivity extends BaseActivity2 implements FarmLandAdapter.FarmLandClickListener {

    /**
     * Starts as an empty list, so the adapter still gets a non-null list when appData is null or
     * reading it throws.
     */
    public ArrayList<FarmLand> farmList = new ArrayList<>();
    public RecyclerView farmsRecycler;
    public FarmLandAdapter adapter;
    public TextViewPlus nameText;
    public TextViewPlus mobileText;
    public TextViewPlus aadhaarText;
    public TextViewPlus addressText;
    public TextViewPlus addFarmView;

    public Client client;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farm_mapping_listing_activity);

        findView(R.id.iv_navigation).setOnClickListener(this);

        // With no appData, client stays null, so bindClientDetails leaves the header views as laid
        // out and onActivityResult never fetches.
        if (appData != null) {
            try {
                client = appData.getClientDetail();
                farmList = appData.getFarmList();
                if (farmList == null) {
                    farmList = new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        nameText = (TextViewPlus) findView(R.id.tv_name);
        mobileText = (TextViewPlus) findView(R.id.tv_mobile);
        aadhaarText = (TextViewPlus) findView(R.id.tv_aadhaar);
        addressText = (TextViewPlus) findView(R.id.tv_address);
        addFarmView = (TextViewPlus) findView(R.id.tv_add_new_farm);
        addFarmView.setOnClickListener(this);
        farmsRecycler = (RecyclerView) findView(R.id.rv_farms);
        farmsRecycler.addItemDecoration(new InsetDividerDecoration(this,
                R.dimen.m10dp,R.dimen.m0dp));
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,false);
        farmsRecycler.setLayoutManager(mLayoutManager);
        adapter = new FarmLandAdapter(farmList,this);
        farmsRecycler.setAdapter(adapter);

        bindClientDetails();
    }

    public final void bindClientDetails() {
        if (client != null) {
            nameText.setText(client.getApplicant_name());
            mobileText.setText(client.getContact());
            aadhaarText.setText(client.getAadhaar());
            addressText.setText(client.getAddress());
        }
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
        } else if (id == R.id.tv_add_new_farm) {
            // The whole current appData goes to the map screen under request code 1003; taps on an
            // existing farm use the same code, and onActivityResult does not tell the two apart.
            startActivityForResultWithData(1003,appData, AreaMapV3Activity.class);
        }
    }

    /**
     * Shows the loader, then asks the server for the farmer info of crfMasterId; for example, an
     * id of 42 is appended as preHarvest/getFarmerInfo/42 after Constants.CRF_HOST_URL.
     */
    public final void fetchFarmLands(int crfMasterId) {
        String url = Constants.CRF_HOST_URL + "preHarvest/getFarmerInfo/" + crfMasterId;
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int status, Object response) {
                hideLoading();
                // A response that is not a String, or that parses but has no data or no land info,
                // leaves farmList and the list on screen unchanged.
                if (response instanceof String) {
                    FarmLandResponse res = AppUtils.fromJson(response.toString(), FarmLandResponse.class);
                    if (res == null) {
                        MessageDialog2 dialog = new MessageDialog2(FarmMappingListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    } else if (res.getData() != null && res.getData().getLandInfo() != null) {
                        // The list is cleared and refilled rather than reassigned, so the object
                        // handed to the adapter in onCreate is the one that changes before
                        // notifyDataSetChanged.
                        farmList.clear();
                        farmList.addAll(res.getData().getLandInfo());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(FarmMappingListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(FarmMappingListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }));
    }

    @Override
    public void onFarmLandClick(FarmLand land) {
        // A new AppData carries only the tapped land and the client, so the map screen gets
        // nothing else from this screen's appData.
        AppData data = new AppData();
        data.setFarmLand(land);
        data.setClientDetail(appData.getClientDetail());
        startActivityForResultWithData(1003,data,AreaMapV3Activity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers a reload, whatever the request code; a cancelled map screen
        // leaves the list as it is.
        if (resultCode == RESULT_OK) {
            if (client != null) {
                fetchFarmLands(client.getCrf_master_id());
            }
        }
    }
}
