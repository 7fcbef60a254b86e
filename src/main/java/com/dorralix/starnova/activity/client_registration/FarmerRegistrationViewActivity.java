/*
 * Displays one farmer's registration record, received as the parcelable "farmer_data" intent
 * extra, by copying its text fields into the screen's inputs and loading its attached document
 * images with Glide. Everything is filled once in onCreate, so the screen shows the record as it
 * stood when the activity started. The images are loaded only when the record carries exactly
 * three documents, each routed to the image view that matches its type. Back navigation is the
 * only click action.
 */
package com.dorralix.starnova.activity.client_registration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.FarmerDetailModel;
import com.dorralix.starnova.model.UploadDoc;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

import unnamed.AppLogger;
import unnamed.BaseActivity2;

public class FarmerRegistrationViewActivity extends BaseActivity2 {
    public EditTextPlus nameInput;
    public EditTextPlus aadhaarInput;
    public EditTextPlus mobileInput;
    public EditTextPlus addressInput;
    public EditTextPlus stateInput;
    public EditTextPlus pinCodeInput;
    public EditTextPlus ifscInput;
    public EditTextPlus cityInput;
    public EditTextPlus panInput;
    public EditTextPlus bankNameInput;
    public EditTextPlus accountNoInput;
    public EditTextPlus dobInput;
    public EditTextPlus landAcresInput;
    public EditTextPlus landAddressInput;
    public EditTextPlus accountTypeInput;

    public ImageView bankAttachmentView;
    public ImageView aadhaarAttachmentView;
    public ImageView landAttachmentView;

    public FarmerDetailModel farmerDetail = new FarmerDetailModel();

    public ArrayList<UploadDoc> uploadDocs = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Clicks within 750 ms of the last accepted click are dropped. For example, if a click is
        // accepted at 10,000 ms, one at 10,500 ms is discarded (500 < 750) and one at 10,800 ms
        // goes through. The timestamp moves only on accepted clicks, so a stream of rapid taps
        // cannot keep extending the window.
        if (SystemClock.elapsedRealtime() - lastPollTime < 750L) {
            AppLogger.logWarning("********** Click Discarded **********");
            return;
        }
        lastPollTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.iv_navigation: {
                onBackPressed();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farmer_registration_view_layout);
        findView(R.id.iv_navigation).setOnClickListener(this);

        try {
            // Any exception while reading the extra or its document list is printed and not
            // rethrown. If it happens before the second assignment, uploadDocs keeps its empty
            // default, so no images are loaded.
            farmerDetail = getIntent().getParcelableExtra("farmer_data");
            uploadDocs = farmerDetail.getDocs();
        } catch (Exception e) {
            e.printStackTrace();
        }

        nameInput = findView(R.id.et_farmer_name);
        aadhaarInput = findView(R.id.et_aadhaar_no);
        mobileInput = findView(R.id.et_mobile_no);
        dobInput = findView(R.id.et_dob);
        addressInput = findView(R.id.et_registered_address);
        EditTextPlus districtInput = findView(R.id.et_district);
        stateInput = findView(R.id.et_state);
        cityInput = findView(R.id.et_city);
        panInput = findView(R.id.et_pan_card_no);
        bankNameInput = findView(R.id.et_bank_name);
        EditTextPlus bankBranchInput = findView(R.id.et_bank_branch);
        accountNoInput = findView(R.id.et_account_no);
        pinCodeInput = findView(R.id.et_pin_code);
        ifscInput = findView(R.id.et_ifsc_code);
        accountTypeInput = findView(R.id.et_account_type);
        landAcresInput = findView(R.id.et_land_in_acres);
        landAddressInput = findView(R.id.et_land_address);

        bankAttachmentView = findView(R.id.iv_bank_attachmment);
        aadhaarAttachmentView = findView(R.id.iv_aadhaar_attachment);
        landAttachmentView = findView(R.id.iv_land_attachment);

        nameInput.setText(farmerDetail.getName());
        aadhaarInput.setText(farmerDetail.getAadhaar_no());
        mobileInput.setText(farmerDetail.getMobile_no());
        dobInput.setText(farmerDetail.getDob());
        addressInput.setText(farmerDetail.getRegistered_address());
        pinCodeInput.setText(farmerDetail.getPincode());
        stateInput.setText(farmerDetail.getState());
        cityInput.setText(farmerDetail.getCity());
        landAcresInput.setText(farmerDetail.getLand_size());
        landAddressInput.setText(farmerDetail.getLand_address());
        panInput.setText(farmerDetail.getPancard());
        ifscInput.setText(farmerDetail.getIfsc());
        bankNameInput.setText(farmerDetail.getBank_name());
        accountNoInput.setText(farmerDetail.getAc_no());
        accountTypeInput.setText(farmerDetail.getAc_type());

        // A document list of any length other than three skips every image load, so all three
        // views keep what the layout gives them.
        if (uploadDocs != null && uploadDocs.size() == 3) {
            for (int i = 0; i < uploadDocs.size(); i++) {

                // The type is lower-cased before comparing, so "Bank" and "BANK" both match. If
                // two documents share a type, the later one's load targets the same view and
                // replaces the earlier one.
                if (uploadDocs.get(i).getDoc_type().toLowerCase().equals("bank")) {
                    // The placeholder is shown while the image loads and stays if the load fails.
                    Glide.with(bankAttachmentView.getContext())
                            .load(uploadDocs.get(i).getDoc_path())
                            .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder))
                            .into(bankAttachmentView);
                }

                if (uploadDocs.get(i).getDoc_type().toLowerCase().equals("aadhaar")) {
                    Glide.with(aadhaarAttachmentView.getContext())
                            .load(uploadDocs.get(i).getDoc_path())
                            .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder))
                            .into(aadhaarAttachmentView);
                }

                if (uploadDocs.get(i).getDoc_type().toLowerCase().equals("land")) {
                    Glide.with(landAttachmentView.getContext())
                            .load(uploadDocs.get(i).getDoc_path())
                            .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder))
                            .into(landAttachmentView);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
