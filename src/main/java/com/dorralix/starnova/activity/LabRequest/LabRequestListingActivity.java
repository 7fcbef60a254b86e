/*
 * Shows lab requests in a vertical list and reloads them from the server each time the screen
 * resumes. Tapping a request chains two GET requests: fetchCommodity looks up the commodity by the
 * request's id, then openQualityParameters loads its quality parameters. LabRequestView opens only
 * when both return data, and it receives the commodity and the parameter list as extras. The
 * loading indicator is shown once before the first request and hidden by the second, so it spans
 * the whole chain. The new-registration panel opens LabRequestActivity, and both entry points
 * check connectivity first.
 */
package com.dorralix.starnova.activity.LabRequest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.LabRequest;
import com.dorralix.starnova.model.LabRequestResponse;
import com.dorralix.starnova.model.QualityParameterResponse;
import com.dorralix.starnova.model.SearchCommodity;
import com.dorralix.starnova.model.SearchCommodityResponse;

import java.util.ArrayList;

import unnamed.MessageDialog2;
import unnamed.BaseActivity2;
import unnamed.NetworkUtils;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.LabRequestAdapter;
import unnamed.ResponseCallback;
import unnamed.AppUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class LabRequestListingActivity extends BaseActivity2 implements LabRequestAdapter.OnItemClickListener, View.OnClickListener {
    public LabRequestAdapter requestAdapter;
    /**
     * Backing list for requestAdapter. It is changed in place and followed by notifyDataSetChanged
     * rather than reassigned, since the adapter was built with this instance.
     */
    public ArrayList<LabRequest> requests = new ArrayList<>();
    public RecyclerView registrationList;
    public LinearLayout newRegistrationLayout;

    /**
     * Attaches the adapter to the empty requests list before any data arrives. The list stays
     * empty until loadLabRequests in onResume fills it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_request_listing);
        registrationList = (RecyclerView) findView(R.id.rv_registration_updates);
        newRegistrationLayout = (LinearLayout) findView(R.id.ll_new_registration);
        newRegistrationLayout.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 
          RecyclerView.VERTICAL, false);
        registrationList.setLayoutManager(linearLayoutManager);
        requestAdapter = new LabRequestAdapter(requests, this);
        registrationList.setAdapter(requestAdapter);
        findView(R.id.iv_navigation).setOnClickListener(this);
    }

    /**
     * Loading here rather than in onCreate refreshes the list each time the user returns, for
     * example from LabRequestActivity or LabRequestView.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadLabRequests();
    }

    /**
     * Replaces the rows only when the parsed response has no error flag and a non-empty values
     * list. A non-String body, a null parse result, an error flag or an empty list all leave the
     * rows already shown in place. hideLoading is called in each callback.
     */
    public final void loadLabRequests(){
        String url = Constants.CRF_HOST_URL + "labMobile/getLabRequestList";
        showLoading();
        ApiClient.getInstance().getRequest(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object responseData) {
                hideLoading();
                if (responseData instanceof String) {
                    LabRequestResponse requestResponse = AppUtils.fromJson((String) responseData,
                      LabRequestResponse.class);
                    if (requestResponse != null) {
                        if (!requestResponse.isError()) {
                            if (requestResponse.getData() != null && requestResponse.getData().getValues() != null &&
                              !requestResponse.getData().getValues().isEmpty()) {
                                requests.clear();
                                requests.addAll(requestResponse.getData().getValues());
                                requestAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int requestCode, String message) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }

    /**
     * A null request is ignored. When offline, an error dialog is shown and no request is sent.
     */
    @Override
    public void onItemClick(LabRequest request) {
        if (request != null) {
            if (!NetworkUtils.isConnected()) {
                MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("No Internet Connection");
                dialog.setContentText("Please check your connection and try again!");
                dialog.show();
            } else {
                fetchCommodity(request);
            }
        }
    }


    /**
     * Sends the request's id as the value query parameter and uses only the first element of the
     * returned values. On that path loading stays visible, because openQualityParameters hides it
     * when its own response arrives. A null parse result or empty values instead hide loading and
     * show a generic error dialog.
     */
    public final void fetchCommodity(LabRequest labRequest) {
        showLoading();
        String url = Constants.CRF_HOST_URL + "labMobile/searchCommodity/424?value=" + labRequest.getId();
        ApiClient.getInstance().getRequest(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object responseData) {
                if (responseData instanceof String) {
                    SearchCommodityResponse response = AppUtils.fromJson((String) responseData,
                      SearchCommodityResponse.class);
                    if (response == null) {
                        hideLoading();
                        MessageDialog2 dialog = new MessageDialog2(LabRequestListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    } else if (!response.isError()){
                        if (response.getData() != null && response.getData().getValues() != null &&
                          !response.getData().getValues().isEmpty()) {
                            openQualityParameters(response.getData().getValues().get(0), labRequest);
                        } else {
                            hideLoading();
                            MessageDialog2 dialog = new MessageDialog2(LabRequestListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int requestCode, String message) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(LabRequestListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(LabRequestListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        }));
    }


    /**
     * commodity is not used by this request. It is carried through so it can be sent on together
     * with the parameter list. The screen opens only when the response parses, has no error flag
     * and has non-empty values.
     */
    public final void openQualityParameters(SearchCommodity commodity, LabRequest labRequest) {
        String url = Constants.CRF_HOST_URL + "labMobile/getQualityParameterList/" + labRequest.getId();
        ApiClient.getInstance().getRequest(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object responseData) {
                hideLoading();
                if (responseData instanceof String) {
                    QualityParameterResponse response = AppUtils.fromJson((String) responseData,
                      QualityParameterResponse.class);
                    if (response == null) {
                        MessageDialog2 dialog = new MessageDialog2(LabRequestListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    } else if (!response.isError()){
                        if (response.getData() != null && response.getData().getValues() != null &&
                          !response.getData().getValues().isEmpty()) {
                            // The keys commodity_data and quality_params_data must match the ones
                            // LabRequestView reads in onCreate, where the list is read back with
                            // getParcelableArrayListExtra.
                            Intent intent = new Intent(LabRequestListingActivity.this, LabRequestView.class);
                            intent.putExtra("commodity_data", commodity);
                            intent.putExtra("quality_params_data", response.getData().getValues());
                            startActivity(intent);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(LabRequestListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int requestCode, String message) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(LabRequestListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(LabRequestListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            // Opens the lab request form only when connected. Otherwise it shows the same offline
            // dialog as onItemClick.
            case R.id.ll_new_registration:
                if (!NetworkUtils.isConnected()) {
                    MessageDialog2 dialog = new MessageDialog2(LabRequestListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    openActivity(LabRequestActivity.class);
                }
                break;
        }
    }
}
