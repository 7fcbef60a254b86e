/*
 * Lets the user review a stock lot and record its assaying result. onCreate fills read-only fields
 * from appData's stock details, shows an editable parameter list when the stock has parameters,
 * and lists its vehicles. A save click passes a 750 ms debounce and reaches submit. submit checks
 * the parameters for errors, puts the remarks, stock id and parameter values into requestParams,
 * and sends them with postAssayingData. Once the success dialog is dismissed, appData goes back to
 * the caller with RESULT_OK; an error only shows a dialog and leaves the screen open.
 */
package com.dorralix.starnova.activity.procurement;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.CommentResponse;
import com.dorralix.starnova.model.CommodityParam;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AnimatedActivity;
import unnamed.AppUtils;
import unnamed.CommodityParamAdapter2;
import unnamed.DateUtils2;
import unnamed.DebugLog;
import unnamed.MessageDialog2;
import unnamed.ResponseCallback;
import unnamed.VehicleTypeAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The adapter's change callback, onParamsChanged, is left empty, so parameter edits are read only
 * when submit collects them.
 */
public class AssayingDetailsActivity extends AnimatedActivity implements CommodityParamAdapter2.ParamsChangeListener {
    public RecyclerView paramsRecyclerView;
    public LinearLayoutManager paramsLayoutManager;
    public CommodityParamAdapter2 paramsAdapter;
    public ArrayList<CommodityParam> params = new ArrayList<>();
    /**
     * The same map is reused on every submit. Each call overwrites its keys, so a repeated save
     * sends the latest values.
     */
    public HashMap<String, Object> requestParams = new HashMap<>();
    public EditTextPlus packagingInput;
    public RecyclerView vehiclesRecyclerView;

    public TextViewPlus commodityView;
    public TextViewPlus bagsView;
    public TextViewPlus packagingView;
    public TextViewPlus lotIdView;
    public TextViewPlus dateView;
    public TextViewPlus clientNameView;
    public TextViewPlus weightView;
    public TextViewPlus createdDateView;

    /**
     * A static hop that lets the success dialog's dismiss listener reach returnDataAndFinish.
     */
    public static void finishWithData(AssayingDetailsActivity activity) {
        activity.returnDataAndFinish();
    }

    /**
     * Puts appData into the result Intent under "app_data" with RESULT_OK, so the screen that
     * started this one can read it in its result callback.
     */
    public final void returnDataAndFinish() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("app_data", appData);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    public void submit() {
        try {
            // paramsAdapter is created in onCreate only when the stock has parameters. Without
            // one, the remarks and stock id are sent with an empty parameter list.
            if (paramsAdapter != null && paramsAdapter.hasErrors()) {
                hideLoading();
                showMessage(findView(R.id.root_layout), "Please correct commodity parameters");
                return;
            }

            String remarks = getTextOrNull(packagingInput);
            requestParams.put("remarks", remarks);
            // stock_id is read from appData.getStock(), while the on-screen fields come from
            // getStockDetails().
            requestParams.put("stock_id", appData.getStock().getStock_id());

            if (paramsAdapter != null && paramsAdapter.hasErrors()) {
                hideLoading();
                return;
            }
            requestParams.put("params", paramsAdapter != null ? paramsAdapter.collectValues() : params);

            postAssayingData(requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // A click within 750 ms of the last accepted click is dropped. For example, after a click
        // accepted at 10,000 ms, a tap at 10,500 ms (gap 500) is ignored. lastPollTime changes
        // only on accepted clicks, so a tap at 10,800 ms (gap 800) goes through.
        if (SystemClock.elapsedRealtime() - lastPollTime < 750) {
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        } else {
            lastPollTime = SystemClock.elapsedRealtime();
        }
        switch (view.getId()) {
            case R.id.tv_save:
            case R.id.ll_download_terms:
                submit();
                break;

            case R.id.iv_navigation:
            case R.id.tv_cancel:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_assaying_details);

        paramsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        paramsRecyclerView = (RecyclerView) findView(R.id.rv_parameters);
        paramsRecyclerView.setLayoutManager(paramsLayoutManager);
        paramsRecyclerView.setNestedScrollingEnabled(false);

        // Only a non-null, non-empty parameter list gets an editable adapter. Otherwise the
        // assaying report section is hidden and paramsAdapter stays null, which submit checks for.
        if (appData.getStockDetails().getParam_value() != null && !appData.getStockDetails().getParam_value().isEmpty()) {
            params = appData.getStockDetails().getParam_value();
            paramsAdapter = new CommodityParamAdapter2(params, this);
            paramsAdapter.setEditable(true);
            paramsRecyclerView.setAdapter(paramsAdapter);
        } else {
            findView(R.id.ll_assaying_report).setVisibility(View.GONE);
        }

        vehiclesRecyclerView = (RecyclerView) findView(R.id.rv_vehicles);
        vehiclesRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager vehicleLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        vehiclesRecyclerView.setLayoutManager(vehicleLayoutManager);

        try {
            // The vehicle list is shown only when trucks are present. If reading them throws, the
            // exception is printed and the list is left without an adapter.
            if (appData.getStockDetails().getTrucks() != null && !appData.getStockDetails().getTrucks().isEmpty()) {
                VehicleTypeAdapter vehicleTypeAdapter = new VehicleTypeAdapter(appData.getStockDetails().getTrucks());
                vehiclesRecyclerView.setAdapter(vehicleTypeAdapter);
            } else {
                findView(R.id.ll_vehicles).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextViewPlus tncView = (TextViewPlus) findView(R.id.tv_tnc);

        lotIdView = (TextViewPlus) findView(R.id.tv_lot_id);
        dateView = (TextViewPlus) findView(R.id.tv_date);
        createdDateView = (TextViewPlus) findView(R.id.tv_created_date);
        clientNameView = (TextViewPlus) findView(R.id.tv_client_name);
        commodityView = (TextViewPlus) findView(R.id.tv_commodity);
        packagingInput = (EditTextPlus) findView(R.id.et_packaging);
        weightView = (TextViewPlus) findView(R.id.tv_weight);
        packagingView = (TextViewPlus) findView(R.id.tv_packaging);
        bagsView = (TextViewPlus) findView(R.id.tv_bags);

        lotIdView.setText("Lot ID: " + appData.getStock().getWrsr_no());
        clientNameView.setText(appData.getStockDetails().getClient_name());
        commodityView.setText(appData.getStockDetails().getCom_name());
        // Quantity and unit are joined with a space; for example, qty 250 and unit "kg" show as
        // "250 kg".
        weightView.setText(appData.getStockDetails().getQty() + " " + appData.getStockDetails().getCom_unit());
        packagingView.setText(appData.getStockDetails().getBag_name());
        // Appending "" turns the value into a String so setText gets text; an int argument would
        // pick the resource-id overload instead.
        bagsView.setText(appData.getStockDetails().getBags_count() + "");

        try {
            // The stored timestamp is parsed with DATE_TIME_FORMAT and shown again in the 12-hour
            // format. If parsing fails, the view keeps its layout text and the rest of onCreate
            // still runs.
            dateView.setText("Updated: " + DateUtils2.DATE_TIME_12H_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(String.valueOf(appData.getStockDetails().getUpdated_date()))));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            createdDateView.setText("Created: " + DateUtils2.DATE_TIME_12H_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(String.valueOf(appData.getStockDetails().getCreated_date()))));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        packagingInput = (EditTextPlus) findView(R.id.et_packaging);

        findView(R.id.tv_save).setOnClickListener(this);
        findView(R.id.tv_cancel).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);
    }

    /**
     * Shows the loading indicator and sends requestParams to the farmer stock endpoint through
     * putSecure. The response text is then parsed into a CommentResponse.
     */
    public void postAssayingData(HashMap<String, Object> requestParams) {
        String url = Constants.HOST_URL_HTTPS + "farmer/abcFarmerStock.php";
        showLoading();

        ApiClient.getInstance().putSecure(url, requestParams, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideLoading();

                // A null result here, from a body that cannot be parsed, falls through to the
                // untitled-message "Failed to Process Request" dialog below.
                CommentResponse commentResponse = AppUtils.fromJson(response.toString(), CommentResponse.class);

                if (commentResponse != null) {
                    // When the server sets its error flag, its own message is shown and the screen
                    // stays open for another try.
                    if (commentResponse.isError()) {
                        MessageDialog2 errorDialog = new MessageDialog2(AssayingDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
                        errorDialog.setTitle("Error");
                        errorDialog.setMessage(commentResponse.getMessage());
                        errorDialog.show();
                    } else {
                        MessageDialog2 messageDialog = new MessageDialog2(AssayingDetailsActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                        messageDialog.setTitle("Success");
                        messageDialog.setMessage("Assaying done successfully");
                        // Finishing waits until the dialog is dismissed, so the user sees the
                        // confirmation before the result goes back.
                        messageDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finishWithData(AssayingDetailsActivity.this);
                            }
                        });
                        messageDialog.show();
                    }
                } else {
                    MessageDialog2 errorDialog = new MessageDialog2(AssayingDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
                    errorDialog.setTitle("Failed to Process Request");
                    errorDialog.show();
                }
            }

            // Errors hide the loading indicator and show a generic failure dialog.
            @Override
            public void onError(int errorCode, String errorMessage) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(AssayingDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Error");
                dialog.setMessage("Failed to Process Request");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }

    @Override
    public void onParamsChanged() {
    }
}
