/*
 * Shows one stock lot from the shared appData and, unless its stock type is 0, lets the user set a
 * reserve price, remarks and a time slot for an auction, then submit it. onCreate fills the
 * read-only details, the parameter and vehicle lists and the slot dropdown. Picking a slot records
 * selectedTimeSlot and warns when that slot has already started today. Save runs
 * validateAndSubmit, which re-checks every input, fills requestParams and calls postAuction. A
 * successful reply shows a dialog; dismissing it hands appData back to the caller with RESULT_OK
 * and closes the screen.
 */
package com.dorralix.starnova.activity.procurement;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.AuctionDetailResponse;
import com.dorralix.starnova.model.CommodityParam;
import com.dorralix.starnova.model.RequestType;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.AnimatedActivity;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.AuctionSlotAdapter;
import unnamed.CommodityParamAdapter2;
import unnamed.DateUtils2;
import unnamed.DebugLog;
import unnamed.MessageDialog2;
import unnamed.PreferenceUtils;
import unnamed.ResponseCallback;
import unnamed.VehicleTypeAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class CreateAuctionDetailsActivity extends AnimatedActivity implements CommodityParamAdapter2.ParamsChangeListener {
    public TextViewPlus commodityName, clientName;
    public TextViewPlus lotIdText, packagingText, weightText, bagsText, priceUnitText;
    public TextViewPlus updatedDate, createdDate, headerTitle;
    public EditTextPlus packagingField, priceField;
    public EditTextPlus auctionDateField;
    public AutoCompleteTextViewPlus auctionSlotSpinner;
    public RecyclerView vehiclesList, parametersList;
    public LinearLayoutManager layoutManager;
    public CommodityParamAdapter2 parametersAdapter;
    public TextInputLayoutPlus priceLayout;
    public TextInputLayoutPlus auctionSlotLayout, auctionDateLayout;

    /**
     * Called by CommodityParamAdapter2, which gets this activity as its listener; the screen takes
     * no action on parameter changes, in line with the adapter being set non-editable in onCreate.
     */
    @Override
    public void onParamsChanged() {

    }

    public Calendar calendar;
    /**
     * Replaced by the stock details' list when that list is non-empty; otherwise it stays this
     * empty list.
     */
    public ArrayList<CommodityParam> commodityParams = new ArrayList<>();
    /**
     * A single map is kept for the activity's life; each valid submit overwrites the same six keys
     * before posting.
     */
    public HashMap<String, Object> requestParams = new HashMap<>();

    @Override
    public void onClick(View v) {
        // Ignore clicks within 750 ms of the previous one
        if (SystemClock.elapsedRealtime() - lastPollTime < 750) {
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        }
        // Only accepted clicks update the stamp, so taps at 0, 500 and 1000 ms run the first and
        // third: 500 is under 750, while 1000 minus 0 is over it.
        lastPollTime = SystemClock.elapsedRealtime();
        // The navigation arrow and Cancel close the screen without setting a result; the
        // download-terms row and Save both go through validation and submission.
        switch (v.getId()) {
            case R.id.iv_navigation:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ll_download_terms:
            case R.id.tv_save:
                validateAndSubmit();
                break;
        }
    }

    /**
     * Hands the shared appData back under the "app_data" extra with RESULT_OK; in this file it is
     * reached only from the success dialog's dismiss listener.
     */
    public final void returnResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("app_data", appData);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_auction_details);

        // Captured once when the screen opens; it gives the auction date, while both slot-expiry
        // checks compare against the time of the tap. An 11:00 slot picked or saved at 11:15 is
        // expired.
        calendar = Calendar.getInstance();
        headerTitle = (TextViewPlus) findView(R.id.tv_header_title);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        parametersList = (RecyclerView) findView(R.id.rv_parameters);
        // setNestedScrollingEnabled(false) leaves scrolling to the enclosing page, so the list
        // moves with the rest of the details.
        parametersList.setLayoutManager(layoutManager);
        parametersList.setNestedScrollingEnabled(false);
        // Parameters are shown only when the stock details carry a non-empty list, and the adapter
        // is made read-only; otherwise the assaying-report section is hidden.
        if(appData.getStockDetails().getParam_value() != null && !appData.getStockDetails().getParam_value().isEmpty()){
            commodityParams = appData.getStockDetails().getParam_value();
            parametersAdapter = new CommodityParamAdapter2(commodityParams, this);
            parametersAdapter.setEditable(false);
            parametersList.setAdapter(parametersAdapter);
        }else {
            (findView(R.id.ll_assaying_report)).setVisibility(View.GONE);
        }

        vehiclesList = (RecyclerView) findView(R.id.rv_vehicles);
        vehiclesList.setNestedScrollingEnabled(false);
        // This local manager shadows the field, which keeps the parameter list's manager; each
        // RecyclerView needs its own LayoutManager instance, because one manager cannot be
        // attached to two lists.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        vehiclesList.setLayoutManager(layoutManager);
        // Any exception while building the vehicle adapter is only logged, which leaves the list
        // without an adapter and its section still visible.
        try {
            if(appData.getStockDetails().getTrucks() != null && !appData.getStockDetails().getTrucks().isEmpty()){
                VehicleTypeAdapter vehicleAdapter = new VehicleTypeAdapter(appData.getStockDetails().getTrucks());
                vehiclesList.setAdapter(vehicleAdapter);
            }else {
                (findView(R.id.ll_vehicles)).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        TextViewPlus tncText = (TextViewPlus) findView(R.id.tv_tnc);
        lotIdText = (TextViewPlus) findView(R.id.tv_lot_id);
        updatedDate = (TextViewPlus) findView(R.id.tv_date);
        createdDate = (TextViewPlus) findView(R.id.tv_created_date);
        clientName = (TextViewPlus) findView(R.id.tv_client_name);
        commodityName = (TextViewPlus) findView(R.id.tv_commodity);
        packagingField = (EditTextPlus) findView(R.id.et_packaging);
        weightText = (TextViewPlus) findView(R.id.tv_weight);
        packagingText = (TextViewPlus) findView(R.id.tv_packaging);
        bagsText = (TextViewPlus) findView(R.id.tv_bags);
        // timeSlots now points at the stock's list, but the adapter was built on the earlier empty
        // list, so setItems is what gives it these slots.
        timeSlots = appData.getStockDetails().getTime_slots();
        timeSlotAdapter.setItems(timeSlots);
        priceField = (EditTextPlus) findView(R.id.et_price);
        priceLayout = (TextInputLayoutPlus) findView(R.id.til_price);
        priceField.setTextChangeListener(priceLayout);
        auctionDateLayout = (TextInputLayoutPlus) findView(R.id.til_auction_date);
        auctionSlotLayout = (TextInputLayoutPlus) findView(R.id.til_auction_slot);
        auctionDateField = (EditTextPlus) findView(R.id.et_auction_date);
        auctionSlotSpinner = (AutoCompleteTextViewPlus) findView(R.id.ac_auction_slot);
        auctionDateField.setTextChangeListener(auctionDateLayout);
        auctionSlotSpinner.setTextChangeListener(auctionSlotLayout);
        auctionSlotSpinner.setAdapter(timeSlotAdapter);

        lotIdText.setText("Lot ID: " + appData.getStock().getWrsr_no());
        clientName.setText(appData.getStockDetails().getClient_name());
        commodityName.setText(appData.getStockDetails().getCom_name());
        weightText.setText(appData.getStockDetails().getQty() + " " + appData.getStockDetails().getCom_unit());
        packagingText.setText(appData.getStockDetails().getBag_name());
        // Appending "" turns the value into a String, so setText treats it as text; a bare int
        // would select TextView's resource-ID overload instead.
        bagsText.setText(appData.getStockDetails().getBags_count() + "");
        priceUnitText = (TextViewPlus) findView(R.id.tv_price_unit);
        priceUnitText.setText("PER " + appData.getStockDetails().getBid_unit());

        // Each timestamp is parsed with DATE_TIME_FORMAT and shown in LONG_DATE_FORMAT; a value
        // that fails to parse is logged, and the label keeps its layout text.
        try {
            updatedDate.setText("Updated: " + DateUtils2.LONG_DATE_FORMAT
                    .format(DateUtils2.DATE_TIME_FORMAT.parse(String.valueOf(appData.getStockDetails().getUpdated_date()))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            createdDate.setText("Created: " + DateUtils2.LONG_DATE_FORMAT
                    .format(DateUtils2.DATE_TIME_FORMAT.parse(String.valueOf(appData.getStockDetails().getCreated_date()))));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        findView(R.id.tv_save).setOnClickListener(this);
        findView(R.id.tv_cancel).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);

        // Later code only checks that this field is non-empty; its text is never parsed back, and
        // slot expiry uses calendar instead.
        auctionDateField.setText(DateUtils2.DATE_TIME_12H_FORMAT.format(calendar.getTime()));
        // The field is prefilled with the stock's stored price, so the reserve-price check passes
        // unless the user clears it.
        priceField.setText(appData.getStockDetails().getPrice() + "");

        auctionSlotSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Expiry is checked only when the date field has text; when it is empty, the
                    // date layout gets the error instead.
                    if (AppUtils.isNotEmpty(getTextOrNull(auctionDateField))) {
                        Date slotTime = DateUtils2.CLOCK_SECONDS_FORMAT.parse(timeSlots.get(position).getStart_time());
                        // Move the slot's start time onto today's date
                        Calendar slotCalendar = Calendar.getInstance();
                        // For example, a start time of 14:00:00 keeps its hour and minute and
                        // becomes 14:00 on today's date once the three sets below run.
                        slotCalendar.setTime(slotTime);
                        slotCalendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                        slotCalendar.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
                        slotCalendar.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                        // Calendar.MONTH is zero-based, so January is logged as 0.
                        DebugLog.logWarning("Slot Date "
                                + slotCalendar.get(Calendar.YEAR) + " "
                                + slotCalendar.get(Calendar.MONTH) + " "
                                + slotCalendar.get(Calendar.DATE) + " "
                                + slotCalendar.get(Calendar.HOUR_OF_DAY) + " "
                                + slotCalendar.get(Calendar.MINUTE));
                        // Expired only when the captured moment is today and the current time lies
                        // after the slot start. At 14:20 a 14:00 slot gives +20 minutes and is
                        // rejected; an exactly equal time gives zero and passes.
                        if (DateUtils.isToday(calendar.getTimeInMillis()) && (System.currentTimeMillis() - slotCalendar.getTimeInMillis() > 0)) {
                            auctionSlotLayout.setError("Time Slot Expired");
                        }
                    } else {
                        auctionDateLayout.setError("Select Auction Date");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The slot is stored even when it was flagged as expired or the date was missing,
                // so validateAndSubmit is the check that actually blocks submission.
                selectedTimeSlot = timeSlots.get(position);
            }
        });
        // Stock type 0 hides the auction inputs, the buttons and the remarks and renames the
        // header, which leaves a view-only lot screen.
        if (appData.getStockType() == 0) {
            (findView(R.id.ll_auction_data)).setVisibility(View.GONE);
            (findView(R.id.ll_buttons)).setVisibility(View.GONE);
            (findView(R.id.ll_remarks)).setVisibility(View.GONE);
            headerTitle.setText("Lot Details");
        }
        // Focusing the root layout keeps the input fields from starting focused when the screen
        // opens.
        findView(R.id.root_layout).requestFocus();
    }

    /**
     * Field initializers run when the activity object is constructed, before onCreate, so
     * timeSlotAdapter already exists when onCreate calls setItems and setAdapter.
     */
    public ArrayList<RequestType> timeSlots = new ArrayList<>();
    public AuctionSlotAdapter timeSlotAdapter = new AuctionSlotAdapter(timeSlots);
    /**
     * This stays null until a slot is tapped, and submission is refused while it is null.
     */
    public RequestType selectedTimeSlot;

    /**
     * Every check runs even after an earlier one fails, so all errors show at once; any exception
     * is logged, and then nothing is posted and the layout does not shake.
     */
    public void validateAndSubmit() {
        try {
            boolean isValid = true;
            // Only emptiness is checked; the text is not parsed as a number and is sent exactly as
            // typed.
            if (!AppUtils.isNotEmpty(getTextOrNull(priceField))) {
                priceLayout.setError("Enter reserve price");
                isValid = false;
            }
            if (selectedTimeSlot == null) {
                auctionSlotLayout.setError("Select time slot");
                isValid = false;
            } else {
                // The slot is shifted onto today again because time may have passed since it was
                // picked. A 14:00 slot chosen at 13:50 but saved at 14:05 fails here.
                Date slotTime = DateUtils2.CLOCK_SECONDS_FORMAT.parse(selectedTimeSlot.getStart_time());
                Calendar slotCalendar = Calendar.getInstance();
                slotCalendar.setTime(slotTime);
                slotCalendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                slotCalendar.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
                slotCalendar.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                if (DateUtils.isToday(calendar.getTimeInMillis()) && (System.currentTimeMillis() - slotCalendar.getTimeInMillis() > 0)) {
                    auctionSlotLayout.setError("Time Slot Expired");
                    isValid = false;
                }
            }
            if (isValid) {
                // The remarks value is read from the et_packaging field.
                requestParams.put("remarks", getTextOrNull(packagingField));
                requestParams.put("price", getTextOrNull(priceField));
                requestParams.put("stock_id", appData.getStock().getStock_id());
                // mandi_id and pc_id come from preferences and default to null when unset.
                requestParams.put("mandi_id", PreferenceUtils.getOrDefault("mandi_id", null));
                requestParams.put("pc_id", PreferenceUtils.getOrDefault("pc_id", null));
                // The RequestType object itself goes into the map; how it is encoded is left to
                // ApiClient.postForm.
                requestParams.put("time_slot", selectedTimeSlot);
                postAuction(requestParams);
            } else {
                shakeRootLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress indicator is hidden on success, error and finish; onError shows a generic
     * failure message to the user.
     */
    public void postAuction(HashMap<String, Object> params) {
        // The endpoint is built on Constants.HOST_URL_HTTPS.
        String url = Constants.HOST_URL_HTTPS + "farmer/abcFarmerAuction.php";
        showLoading();
        ApiClient.getInstance().postForm(url, params, new ApiRequest(new ResponseCallback() {
                @Override
                public void onSuccess(int statusCode, Object response) {
                    hideLoading();
                    // The reply text is parsed as JSON, and a null result falls through to the
                    // generic failure dialog below.
                    AuctionDetailResponse baseResponse = AppUtils.fromJson(response.toString(), AuctionDetailResponse.class);
                    if (baseResponse != null) {
                        // An error flagged by the server shows the server's own message and keeps
                        // the screen open, so the user can change the inputs and submit again.
                        if (baseResponse.isError()) {
                            MessageDialog2 dialog = new MessageDialog2(CreateAuctionDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Error");
                            dialog.setContentText(baseResponse.getMessage());
                            dialog.show();
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(CreateAuctionDetailsActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText("Success");
                            dialog.setContentText("Auction Created successfully");
                            // The result is returned only after the user dismisses the success
                            // dialog; an exception there is logged, and the screen then stays
                            // open.
                            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    try {
                                        returnResultAndFinish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(CreateAuctionDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Error");
                        dialog.setContentText("Failed to Process Request");
                        dialog.show();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    hideLoading();
                    MessageDialog2 dialog = new MessageDialog2(CreateAuctionDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Error");
                    dialog.setContentText("Failed to Process Request");
                    dialog.show();
                }

                @Override
                public void onFinish() {
                    hideLoading();
                    MessageDialog2 dialog = new MessageDialog2(CreateAuctionDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Error");
                    dialog.setContentText("Failed to Process Request");
                    dialog.show();
                }
            }
        ));
    }
}
