/*
 * Shows one warehouse record passed in through the launching Intent and opens four follow-up
 * screens from it. onCreate binds the views and registers this activity as click listener for the
 * back icon and the four section rows. It then reads the parcelable into warehouseDetail and fills
 * the text and progress views from it. onClick checks connectivity first, then either starts the
 * stock history screen directly or calls one of three fetch methods. Each fetch requests JSON from
 * the server, parses it, and starts the matching screen with the parsed list when that list is not
 * empty.
 */
package com.dorralix.starnova.activity.foco;

import unnamed.PreferenceUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.foco.AgreementResponse;
import com.dorralix.starnova.model.foco.BSRResponse;
import com.dorralix.starnova.model.foco.BillingResponse;
import com.dorralix.starnova.model.foco.WarehouseDetailModel;
import com.dorralix.starnova.views.TextViewPlus;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.MessageDialog2;
import unnamed.NetworkUtils;
import unnamed.NumberFormatUtils;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class FocoWarehouseDetailActivity extends BaseActivity2 {
    /**
     * The four tappable section rows; each reaches onClick with its own id.
     */
    public LinearLayout agreementLayout, billingLayout, currentDetailsLayout, stockHistoryLayout;
    /**
     * Set in bindDetails to the used share of total capacity, as a whole percent.
     */
    public ProgressBar statsProgressBar;
    public TextViewPlus totalCapacityView, usedCapacityView, warehouseNameView, locationBranchView, warehouseTypeSubtypeView, addressView, stateView,
        ncdexAccreditedView, licencedView, factoryWarehousesView;
    /**
     * Set once in onCreate from the Intent extra. It stays null when the extra is absent or
     * unreadable, which makes bindDetails a no-op and reduces the four section taps to the
     * connectivity check alone.
     */
    public WarehouseDetailModel warehouseDetail;

    @Override
    public void onClick(View view) {
        // Each section case keeps the same order: an error dialog when offline, otherwise action
        // only if warehouseDetail was loaded.
        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.ll_agreement_detail:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else if (warehouseDetail != null && PreferenceUtils.contains("token")) {
                    fetchAgreement(warehouseDetail);
                }
                break;
            case R.id.ll_stock_history:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else if (warehouseDetail != null) {
                    Intent intent = new Intent(this, FocoStockHistoryActivity.class);
                    intent.putExtra("warehouse_id", warehouseDetail.getWh_pid());
                    startActivity(intent);
                }
                break;
            case R.id.ll_current_details:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else if (warehouseDetail != null) {
                    fetchCurrentStock(warehouseDetail);
                }
                break;
            case R.id.ll_billing:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else if (warehouseDetail != null) {
                    fetchBilling(warehouseDetail);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foco_warehouse_detail);
        findView(R.id.iv_navigation).setOnClickListener(this);
        statsProgressBar = (ProgressBar)findViewById(R.id.stats_progressbar);
        TextViewPlus totalRatioView = (TextViewPlus)findView(R.id.tv_total_ratio);
        totalCapacityView = (TextViewPlus)findView(R.id.tv_total_capacity);
        usedCapacityView = (TextViewPlus)findView(R.id.tv_used_capacity);
        warehouseNameView = (TextViewPlus)findView(R.id.tv_warehouse_name);
        locationBranchView = (TextViewPlus)findView(R.id.tv_location_branch);
        warehouseTypeSubtypeView = (TextViewPlus)findView(R.id.tv_warehouse_type_subtype);
        addressView = (TextViewPlus)findView(R.id.tv_address);
        stateView = (TextViewPlus)findView(R.id.tv_state);
        ncdexAccreditedView = (TextViewPlus)findView(R.id.tv_ncdex_accredited);
        licencedView = (TextViewPlus)findView(R.id.tv_licenced);
        factoryWarehousesView = (TextViewPlus)findView(R.id.tv_factory_warehouses);
        agreementLayout = (LinearLayout)findView(R.id.ll_agreement_detail);
        billingLayout = (LinearLayout)findView(R.id.ll_billing);
        currentDetailsLayout = (LinearLayout)findView(R.id.ll_current_details);
        stockHistoryLayout = (LinearLayout)findView(R.id.ll_stock_history);
        // These rows use this activity as listener, so their ids must match the cases in onClick.
        agreementLayout.setOnClickListener(this);
        billingLayout.setOnClickListener(this);
        currentDetailsLayout.setOnClickListener(this);
        stockHistoryLayout.setOnClickListener(this);
        // getParcelableExtra returns null for a missing extra, and any exception from unparcelling
        // is only logged, so the screen still opens with empty fields.
        try {
            warehouseDetail = getIntent().getParcelableExtra("warehouse_data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after the views above are looked up, since it writes to them.
        bindDetails();
    }
    public void bindDetails() {
        if (warehouseDetail != null) {
            try {
                // The name line reads as name followed by the id in parentheses; the next two
                // lines join their fields with " - " and "/".
                warehouseNameView.setText(warehouseDetail.getWarehouse_name() + " (" + warehouseDetail.getWh_pid() + ")");
                locationBranchView.setText(warehouseDetail.getLocation_name() + " - " + warehouseDetail.getBranch_name());
                warehouseTypeSubtypeView.setText(warehouseDetail.getWarehouse_type_name() + "/" + warehouseDetail.getWarehouse_subtype_name());
                addressView.setText(warehouseDetail.getWarehouse_address());
                stateView.setText(warehouseDetail.getState_name());
                // For the ncdex_accredited flag, 1 shows Yes and 2 shows No; any other value
                // leaves the view as it is.
                if (warehouseDetail.getNcdex_accredited() == 1) {
                    ncdexAccreditedView.setText("Yes");
                } else if (warehouseDetail.getNcdex_accredited() == 2) {
                    ncdexAccreditedView.setText("No");
                }
                // The licence flag uses 0 for No, unlike the accreditation flag above; other
                // values leave the view unchanged.
                if (warehouseDetail.getIs_licenced() == 1) {
                    licencedView.setText("Yes");
                } else if (warehouseDetail.getIs_licenced() == 0) {
                    licencedView.setText("No");
                }
                // Only 0 reads as No; any nonzero value shows Yes.
                if (warehouseDetail.getFactory_wh() == 0) {
                    factoryWarehousesView.setText("No");
                }else {
                    factoryWarehousesView.setText("Yes");
                }
                // Kept in its own try so a capacity failure is logged without undoing the text
                // already set above.
                try {
                    usedCapacityView.setText(NumberFormatUtils.formatNumber(String.valueOf(warehouseDetail.getUsed_capacity())) + " MT");
                    // The total-capacity view shows free space, total minus used, clamped at zero:
                    // a total of 1000 with 1200 used gives -200, shown as 0 MT.
                    float freeCapacity = warehouseDetail.getTotal_capacity() - warehouseDetail.getUsed_capacity();
                    if (freeCapacity < 0) {
                        freeCapacity = 0;
                    }
                    totalCapacityView.setText(NumberFormatUtils.formatNumber(String.valueOf(freeCapacity)) + " MT");
                    // The used share of total, scaled to percent and truncated by the int cast,
                    // drives the progress bar.
                    int percentage = (int)((warehouseDetail.getUsed_capacity() / warehouseDetail.getTotal_capacity()) * 100);
                    statsProgressBar.setProgress(percentage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds the request URL from the warehouse id and the stored token, or an empty string if
     * none is stored, then shows the loading indicator. A parsed, non-empty data list opens the
     * agreement screen with that list. A null parse result or an empty list shows a generic error
     * dialog.
     */
    public final void fetchAgreement(final WarehouseDetailModel warehouseDetail) {
        String url = Constants.HOST_URL_HTTP + "newWarehouseMaster.php?godownData=1&whpid=" + warehouseDetail.getWh_pid() + "&token=" + PreferenceUtils.getOrDefault("token", "");
        showLoading();
        // The callback runs after this method returns. hideLoading is called from success, error
        // and finish, so the indicator is cleared whichever of them fires.
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object responseData) {
                hideLoading();
                // A null or non-String body is ignored apart from hiding the loading indicator.
                if (responseData != null && responseData instanceof String) {
                    AgreementResponse agreementResponse = AppUtils.fromJson(responseData.toString(), AgreementResponse.class);
                    // A null parse result and an empty data list lead to the same error dialog.
                    if (agreementResponse != null) {
                        if (agreementResponse.getData() != null && !agreementResponse.getData().isEmpty()) {
                            Intent intent = new Intent(FocoWarehouseDetailActivity.this, FocoAgreementActivity.class);
                            intent.putExtra("agreement_data", agreementResponse.getData());
                            startActivity(intent);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(FocoWarehouseDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong!");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(FocoWarehouseDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong!");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                // Errors only clear the loading indicator; no message is shown to the user.
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }
    /**
     * Requests the first page, start 0 with 20 rows, of stock data for this warehouse. On success
     * it passes the list, the warehouse id and the server's total record count to the current
     * stock screen.
     */
    public final void fetchCurrentStock(final WarehouseDetailModel warehouseDetail) {
        String url = Constants.HOST_URL_HTTP + "wrGenerationMaster.php?lessbsrdata=1"
            + "&wpid=" + warehouseDetail.getWh_pid()
            + "&start=0"
            + "&length=20";
        showLoading();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object responseData) {
                hideLoading();
                if (responseData != null && responseData instanceof String) {
                    BSRResponse bsrResponse = AppUtils.fromJson(responseData.toString(), BSRResponse.class);
                    if (bsrResponse != null) {
                        if (bsrResponse.getData() != null && !bsrResponse.getData().isEmpty()) {
                            Intent intent = new Intent(FocoWarehouseDetailActivity.this, FocoCurrentStockActivity.class);
                            intent.putExtra("bsr_data", bsrResponse.getData());
                            // Reads the parameter, which shadows the field; onClick passes the
                            // field itself, so both refer to the same object.
                            intent.putExtra("warehouse_id", warehouseDetail.getWh_pid());
                            intent.putExtra("total_record_count", bsrResponse.getRecordsTotal());
                            startActivity(intent);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(FocoWarehouseDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong!");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(FocoWarehouseDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong!");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }
    /**
     * Follows the same flow as fetchCurrentStock but sets the billing flag. The first 20 rows, the
     * warehouse id and the total count go to the billing screen.
     */
    public final void fetchBilling(final WarehouseDetailModel warehouseDetail) {
        String url = Constants.HOST_URL_HTTP + "wrGenerationMaster.php?billing=1"
            + "&wpid=" + warehouseDetail.getWh_pid()
            + "&start=0"
            + "&length=20";
        showLoading();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object responseData) {
                hideLoading();
                if (responseData != null && responseData instanceof String) {
                    BillingResponse billingResponse = AppUtils.fromJson(responseData.toString(), BillingResponse.class);
                    if (billingResponse != null) {
                        if (billingResponse.getData() != null && !billingResponse.getData().isEmpty()) {
                            Intent intent = new Intent(FocoWarehouseDetailActivity.this, FocoBillingActivity.class);
                            intent.putExtra("billing_data", billingResponse.getData());
                            intent.putExtra("warehouse_id", warehouseDetail.getWh_pid());
                            intent.putExtra("total_record_count", billingResponse.getRecordsTotal());
                            startActivity(intent);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(FocoWarehouseDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong!");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(FocoWarehouseDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong!");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                // As with the other fetches, an error only hides the indicator.
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }
}
