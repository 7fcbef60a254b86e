/*
 * Collects one mandi price entry and posts it to the server. The choices run in a chain. The user
 * first picks a mandi on a separate screen, which this activity opens with the fetched mandi list
 * and reads back in onActivityResult. That pick loads the mandi's commodities, and picking a
 * commodity loads its varieties. Picking a variety supplies the allowed market price range. Each
 * earlier pick clears and disables everything after it, so a variety can never belong to a
 * commodity from another mandi. submitPrice checks the selections and price range in a fixed order
 * and then posts the form.
 */
package com.dorralix.starnova.activity.mandi_price;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.CommodityNameModel;
import com.dorralix.starnova.model.CommodityNameResponse;
import com.dorralix.starnova.model.MandiNameModel;
import com.dorralix.starnova.model.MandiNameResponse;
import com.dorralix.starnova.model.MandiPriceListingResponse;
import com.dorralix.starnova.model.VarietyNameModel;
import com.dorralix.starnova.model.VarietyNameResponse;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.CommodityNameAdapter;
import unnamed.DateUtils2;
import unnamed.MessageDialog2;
import unnamed.ResponseCallback;
import unnamed.VarietyNameAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Holds the chain's state in fields. selectedMandiName/Id, selectedCommodity and selectedVariety,
 * plus minRate/maxRate from the variety, are all read later by submitPrice.
 */
public class MandiPriceFormActivity extends BaseActivity2 {

    //VIEWS
    public LinearLayout rootLayout;
    public LinearLayout mandiLayout; // ll_mandi
    public AutoCompleteTextViewPlus commodityInput;
    public AutoCompleteTextViewPlus varietyInput;
    public EditText firmTypeInput; // mandi
    public EditText minPriceInput;
    public EditText maxPriceInput;
    public EditText arrivalInput;
    public TextView dateLabel;
    // DATA
    public ArrayList<CommodityNameModel> commodities = new ArrayList<>();
    public ArrayList<VarietyNameModel> varieties = new ArrayList<>();
    public CommodityNameAdapter commodityAdapter;
    public VarietyNameAdapter varietyAdapter;
    /**
     * Starts as an empty model rather than null, so submitPrice can call its getters before any
     * pick. An empty name means nothing is chosen.
     */
    public CommodityNameModel selectedCommodity = new CommodityNameModel();
    /**
     * Same empty-placeholder rule as selectedCommodity, and reset to a fresh empty model whenever
     * an earlier choice changes.
     */
    public VarietyNameModel selectedVariety = new VarietyNameModel();

    /**
     * Null means no mandi has been chosen. It is the first check in submitPrice.
     */
    public String selectedMandiName = null;
    /**
     * Sent as fk_mandi_id. It stays 0 until a mandi comes back from the selection screen.
     */
    public int selectedMandiId = 0;
    /**
     * The market bounds from the chosen variety. They stay 0.0 until a variety is picked, but
     * submitPrice checks the variety before using them.
     */
    public double minRate;
    public double maxRate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mandi_price_form_activity);
        findView(R.id.ll_submit).setOnClickListener(this);
        findView(R.id.ll_cancel).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);
        commodityInput = (AutoCompleteTextViewPlus) findView(R.id.at_commodity);
        varietyInput = (AutoCompleteTextViewPlus) findView(R.id.at_variety);
        firmTypeInput = (EditText) findView(R.id.et_firm_type);
        RelativeLayout varietyLayout = (RelativeLayout) findView(R.id.rl_variety);
        mandiLayout = (LinearLayout) findView(R.id.ll_mandi);
        minPriceInput = (EditText) findView(R.id.et_min_price);
        maxPriceInput = (EditText) findView(R.id.et_max_price);
        arrivalInput = (EditText) findView(R.id.et_arrival);
        rootLayout = (LinearLayout) findView(R.id.root_layout);
        dateLabel = (TextView) findView(R.id.tv_date);
        mandiLayout.setOnClickListener(this);
        // Both inputs stay disabled until their fetch returns a non-empty list, which forces the
        // mandi, then commodity, then variety order.
        commodityInput.setEnabled(false);
        varietyInput.setEnabled(false);
        commodityAdapter = new CommodityNameAdapter(commodities);
        commodityInput.setAdapter(commodityAdapter);
        commodityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new commodity cancels any variety chosen for the old one. The variety list,
                // placeholder and text are cleared and the input is disabled before the new
                // varieties are requested.
                selectedCommodity = commodityAdapter.getItemAt(position);
                varieties.clear();
                varietyAdapter.notifyDataSetChanged();
                selectedVariety = null;
                selectedVariety = new VarietyNameModel();
                varietyInput.setText(null);
                varietyInput.setEnabled(false);
                fetchVarieties(selectedCommodity);
            }
        });
        varietyAdapter = new VarietyNameAdapter(varieties);
        varietyInput.setAdapter(varietyAdapter);
        varietyInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedVariety = varietyAdapter.getVarietyAt(position);
                // The rates come as strings. A value that is not numeric throws
                // NumberFormatException here, inside the click handler.
                minRate = Double.parseDouble(selectedVariety.getMin_market_rate());
                maxRate = Double.parseDouble(selectedVariety.getMax_market_rate());
            }
        });
        // Stamps the label once at creation with the current date and time.
        updateDateLabel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests the commodities traded at the given mandi by its id. A non-empty result replaces
     * the commodity list in place and enables the input. An empty list leaves the input disabled
     * and shows no message. A null, error-flagged or data-less payload shows an error dialog.
     */
    public final void fetchCommodities(MandiNameModel mandiNameModel) {
        String url = Constants.HOST_URL_HTTP + "commodityVarityMandiPriceMaster.php?action=commodityByMandi&id=" + mandiNameModel.getId();
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                hideLoading();
                if (response != null && response instanceof String) {
                    CommodityNameResponse commodityNameResponse = AppUtils.fromJson(response.toString(), CommodityNameResponse.class);
                    if (commodityNameResponse == null || commodityNameResponse.isError()) {
                        MessageDialog2 messageDialog2 = new MessageDialog2(MandiPriceFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setTitle("Something went wrong");
                        messageDialog2.show();
                    } else {
                        if (commodityNameResponse.getData() != null) {
                            // An empty list falls through silently, so the commodity field stays
                            // disabled for a mandi with no commodities.
                            if (commodityNameResponse.getData().size() != 0) {
                                commodityInput.setEnabled(true);
                                // The commodity adapter was constructed with this same list
                                // object, so it is refilled in place rather than replaced.
                                commodities.clear();
                                commodities.addAll(commodityNameResponse.getData());
                            }
                        } else {
                            MessageDialog2 messageDialog2 = new MessageDialog2(MandiPriceFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                            messageDialog2.setTitle("Something went wrong");
                            messageDialog2.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int requestCode, String errorMessage) {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(MandiPriceFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setTitle("Something went wrong");
                messageDialog2.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(MandiPriceFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setTitle("Something went wrong");
                messageDialog2.show();
            }
        }));
    }

    /**
     * Same pattern as fetchCommodities, keyed by the commodity's com_id. It fills the variety list
     * and enables the variety input only for a non-empty result.
     */
    public final void fetchVarieties(CommodityNameModel commodityNameModel) {
        String url = Constants.HOST_URL_HTTP + "commodityVarityMandiPriceMaster.php?action=varietyBycommodity&com_id=" + commodityNameModel.getCom_id();
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                hideLoading();
                if (response != null && response instanceof String) {
                    VarietyNameResponse varietyNameResponse = AppUtils.fromJson(response.toString(), VarietyNameResponse.class);
                    if (varietyNameResponse == null || varietyNameResponse.isError()) {
                        MessageDialog2 messageDialog2 = new MessageDialog2(MandiPriceFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setTitle("Something went wrong");
                        messageDialog2.show();
                    } else {
                        if (varietyNameResponse.getData() != null) {
                            if (varietyNameResponse.getData().size() != 0) {
                                varietyInput.setEnabled(true);
                                varieties.clear();
                                varieties.addAll(varietyNameResponse.getData());
                            }
                        } else {
                            MessageDialog2 messageDialog2 = new MessageDialog2(MandiPriceFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                            messageDialog2.setTitle("Something went wrong");
                            messageDialog2.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int requestCode, String errorMessage) {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(MandiPriceFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setTitle("Something went wrong");
                messageDialog2.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(MandiPriceFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setTitle("Something went wrong");
                messageDialog2.show();
            }
        }));
    }

    /**
     * Requests the mandi list with no action parameter. Instead of filling a field, a valid result
     * launches SelectMandiActivity with the list. The user's choice comes back through
     * onActivityResult under REQUEST_MANDI_NAME.
     */
    public final void fetchMandis() {
        String url = Constants.HOST_URL_HTTP + "commodityVarityMandiPriceMaster.php?";
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                hideLoading();
                if (response != null && response instanceof String) {
                    MandiNameResponse mandiNameResponse = AppUtils.fromJson(response.toString(), MandiNameResponse.class);
                    if (mandiNameResponse == null || mandiNameResponse.isError()) {
                        MessageDialog2 messageDialog2 = new MessageDialog2(MandiPriceFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setTitle("Something went wrong");
                        messageDialog2.show();
                    } else {
                        if (mandiNameResponse.getData() != null) {
                            Intent intent = new Intent(MandiPriceFormActivity.this, SelectMandiActivity.class);
                            intent.putParcelableArrayListExtra("mandi_names_data", mandiNameResponse.getData());
                            startActivityForResult(intent, Constants.REQUEST_MANDI_NAME);
                        } else {
                            MessageDialog2 messageDialog2 = new MessageDialog2(MandiPriceFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                            messageDialog2.setTitle("Something went wrong");
                            messageDialog2.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int requestCode, String errorMessage) {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(MandiPriceFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setTitle("Something went wrong");
                messageDialog2.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(MandiPriceFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setTitle("Something went wrong");
                messageDialog2.show();
            }
        }));
    }

    /**
     * Validation runs in a fixed order and stops at the first failure: mandi, commodity, variety,
     * minimum price, maximum price, min-versus-max, and arrival quantity. Only then is the form
     * posted.
     */
    public final void submitPrice() {
        double minPrice = 0, maxPrice = 0;
        // A blank or non-numeric price leaves that value at 0. The later checks treat 0 as "not
        // entered". If the min field fails to parse, the max field is never read and also stays 0.
        try {
            minPrice = Double.parseDouble(textOf(minPriceInput));
            maxPrice = Double.parseDouble(textOf(maxPriceInput));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String arrivalQuantity = textOf(arrivalInput);
        if (selectedMandiName == null) {
            showMessage(rootLayout, "Please choose mandi");
            shakeRootLayout();
            return;
        }
        // The name checks rely on the empty placeholders: an unpicked commodity or variety has an
        // empty name.
        if (!AppUtils.isNotEmpty(selectedCommodity.getCommodity_name())) {
            showMessage(rootLayout, " Please choose commodity");
            shakeRootLayout();
            return;
        }
        if (!AppUtils.isNotEmpty(selectedVariety.getVariety_name())) {
            showMessage(rootLayout, " Please choose variety");
            shakeRootLayout();
            return;
        }
        // Minimum must satisfy minRate <= min < maxRate. With rates 20 and 50, a min of 20 passes,
        // 50 is rejected because it equals maxRate, and 0 gives the "enter minimum" message. These
        // price failures show a message but do not shake the layout.
        if (minPrice < minRate || minPrice >= maxRate || minPrice == 0) {
            if (minPrice == 0) {
                showMessage(rootLayout, "Please enter minimum price");
            } else {
                showMessage(rootLayout, "Incorrect minimum price. Please enter the price between  " + minRate + " & " + maxRate);
            }
            return;
        }
        // Maximum must satisfy minRate <= max <= maxRate, so unlike the minimum it may equal
        // maxRate. With rates 20 and 50, a max of 50 passes and 55 fails.
        if (maxPrice > maxRate || maxPrice < minRate || maxPrice == 0) {
            if (maxPrice == 0) {
                showMessage(rootLayout, "Please Enter maximum price");
            } else {
                showMessage(rootLayout, "Incorrect maximum price. Please enter the price between  " + minRate + " & " + maxRate);
            }
            return;
        }

        // Both values can be in range and still be reversed. For example, min 30 and max 25 pass
        // their own checks with rates 20 and 50 but are rejected here.
        if (maxPrice < minPrice) {
            showMessage(rootLayout, "Minimum price can not be greater then maximum price");
            return;
        }
        if (!AppUtils.isNotEmpty(arrivalQuantity)) {
            showMessage(rootLayout, "Invalid arrival quantity");
            shakeRootLayout();
            return;
        }
        Date today = Calendar.getInstance().getTime();
        String date = DateUtils2.ISO_DATE_FORMAT.format(today);
        String url = Constants.HOST_URL_HTTP + "commodityVarityMandiPriceMaster.php?action=cvPriceLog";
        // Form fields for the post. The mandi id comes from the selection screen, and the
        // commodity and variety ids come from the picked models.
        Map<String, Object> params = new HashMap<>();
        params.put("fk_mandi_id", selectedMandiId);
        params.put("fk_com_id", selectedCommodity.getCom_id());
        params.put("fk_variety_id", selectedVariety.getVariety_id());
        params.put("min_price", minPrice);
        params.put("max_price", maxPrice);
        params.put("arival_qty", arrivalQuantity);
        showLoading();
        // Posts the form to the same cvPriceLog action that AddMandiPriceActivity reads, and the
        // reply is parsed as a listing response.
        ApiClient.getInstance().postForm(url, params, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object value) {
                hideLoading();
                if (value instanceof String) {
                    MandiPriceListingResponse mandiPriceListingResponse = AppUtils.fromJson(value.toString(),
                            MandiPriceListingResponse.class);
                    if (mandiPriceListingResponse == null) {
                        MessageDialog2 dialog = new MessageDialog2(MandiPriceFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Error!");
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    } else {
                        // A server-side rejection shows the server's own message rather than the
                        // generic text.
                        if (mandiPriceListingResponse.isError()) {
                            MessageDialog2 messageDialog2 = new MessageDialog2(MandiPriceFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                            messageDialog2.setTitle("Failed!");
                            messageDialog2.setMessage(mandiPriceListingResponse.getMessage());
                            messageDialog2.show();
                        } else {
                            // Success requires a non-null data payload. With no data and no error
                            // flag, only the loading indicator is hidden.
                            if (mandiPriceListingResponse.getData() != null) {
                                MessageDialog2 dialog = new MessageDialog2(MandiPriceFormActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                dialog.setTitle("Success");
                                dialog.setMessage(mandiPriceListingResponse.getMessage());
                                // Confirming the success dialog closes the form.
                                // AddMandiPriceActivity then resumes and fetches its list again.
                                dialog.setOnActionListener(new MessageDialog2.DialogActionListener() {
                                    @Override
                                    public void onAction(MessageDialog2 successDialog) {
                                        finish();
                                        successDialog.dismiss();

                                    }
                                });
                                dialog.setMessage("" + mandiPriceListingResponse.getMessage());
                                dialog.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int requestCode, String errorMessage) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(MandiPriceFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();

            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(MandiPriceFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();

            }
        }));
    }

    /**
     * Fills the date label from the current clock using the day-month and 12-hour formats.
     */
    public final void updateDateLabel() {
        Date today = Calendar.getInstance().getTime();
        String dateText = DateUtils2.DAY_MONTH_SHORT_FORMAT.format(today);
        String time = DateUtils2.CLOCK_12H_FORMAT.format(today);
        dateLabel.setText("Updated date: " + dateText + ", " + time);
    }

    /**
     * Handles only an OK result for the mandi request. A cancelled selection leaves the current
     * mandi and chain untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.REQUEST_MANDI_NAME) {
                MandiNameModel mandiNameModel = (MandiNameModel) data.getParcelableExtra("mandi_name");
                // A new mandi invalidates the whole chain. Both lists, both placeholders and both
                // text fields are reset, and the variety input is disabled before the new mandi's
                // commodities are fetched.
                commodities.clear();
                varieties.clear();
                commodityAdapter.notifyDataSetChanged();
                varietyAdapter.notifyDataSetChanged();
                selectedCommodity = null;
                selectedCommodity = new CommodityNameModel();
                selectedVariety = null;
                selectedVariety = new VarietyNameModel();
                commodityInput.setText(null);
                varietyInput.setText(null);
                varietyInput.setEnabled(false);
                // The mandi name is shown in the read-only-style field and kept in
                // selectedMandiName, whose non-null value passes the first submit check.
                firmTypeInput.setText(mandiNameModel.getMandi_name());
                selectedMandiName = mandiNameModel.getMandi_name();
                selectedMandiId = mandiNameModel.getId();
                fetchCommodities(mandiNameModel);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_submit:
                submitPrice();
                break;
            case R.id.ll_cancel:
                onBackPressed();
                break;
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.ll_mandi:
                // Tapping the mandi row fetches the mandi list first. The selection screen opens
                // only after that request succeeds.
                fetchMandis();
                break;
        }
    }

    /**
     * Returns null only for a null view. Otherwise it returns the text as typed, which may be
     * empty.
     */
    public String textOf(EditText text) {
        if (text == null) {
            return null;
        }
        return text.getText().toString();
    }
}
