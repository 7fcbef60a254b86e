/*
 * Shows one vehicle of a CIS entry as read-only, using the vehicle_data parcelable. The vehicle
 * fills disabled fields for gate pass, vehicle number, slip, weights, bag count and weighbridge.
 * It also fills three Glide images, a vertical list of stacks and a five-column grid of stack
 * documents. onCreate binds the views, disables input, builds both adapters over the activity's
 * empty lists, and then calls populateFields, which fills those lists in place and updates the
 * adapters. The StackListAdapter.StackListener callbacks are left empty.
 */
package com.dorralix.starnova.activity.cis_entry;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.StackModel;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.views.AutoCompleteTextViewPlusFilterable;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.AttachmentAdapter;
import unnamed.BaseActivity2;
import unnamed.NumberFormatUtils;
import unnamed.StackAdapter3;
import unnamed.StackListAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;

public class VehicleViewCISActivity extends BaseActivity2 implements StackListAdapter.StackListener {

    public EditTextPlus gatePassField, vehicleNoField, slipNoField;
    public EditTextPlus grossWeightField, tareWeightField, netWeightField;
    public EditTextPlus noOfBagsField;
    public AutoCompleteTextViewPlusFilterable weighbridgeField;
    public VehicleModel vehicle;
    /**
     * Starts empty, and populateFields appends the vehicle's stacks to it instead of replacing it,
     * because stackAdapter was built from this reference.
     */
    public ArrayList<StackModel> stacks = new ArrayList<>();
    public ArrayList<Attachment> attachments = new ArrayList<>();

    public RecyclerView stackRecycler, attachmentsRecycler;
    public StackAdapter3 stackAdapter;
    public AttachmentAdapter attachmentAdapter;
    public ImageView gatePassImage, vehicleImage, weighbridgeImage;
    public ImageView crossGatePassImage, crossVehicleImage, crossSlipImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_view_activity_layout);

        findView(R.id.iv_navigation).setOnClickListener(this);
        // Only reading the extra is guarded. populateFields calls vehicle's getters directly, so
        // it assumes vehicle was set here.
        try {
            vehicle = getIntent().getParcelableExtra("vehicle_data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        gatePassField = (EditTextPlus) findView(R.id.et_gate_pass);
        vehicleNoField = (EditTextPlus) findView(R.id.et_vehicle_number);
        slipNoField = (EditTextPlus) findView(R.id.et_slip_no);
        grossWeightField = (EditTextPlus) findView(R.id.et_gross_weight);
        tareWeightField = (EditTextPlus) findView(R.id.et_trare_weight);
        netWeightField = (EditTextPlus) findView(R.id.et_net_weight);
        noOfBagsField = (EditTextPlus) findView(R.id.et_no_of_bags);
        weighbridgeField = (AutoCompleteTextViewPlusFilterable) findView(R.id.at_Weighbridge);

        // Every field is disabled, so the screen only shows stored values.
        gatePassField.setEnabled(false);
        vehicleNoField.setEnabled(false);
        slipNoField.setEnabled(false);
        grossWeightField.setEnabled(false);
        tareWeightField.setEnabled(false);
        netWeightField.setEnabled(false);
        noOfBagsField.setEnabled(false);
        weighbridgeField.setEnabled(false);

        stackRecycler = (RecyclerView) findView(R.id.rv_stack);
        attachmentsRecycler = (RecyclerView) findView(R.id.rv_multiple_attachments);
        gatePassImage = (ImageView) findView(R.id.iv_gate_pass);
        vehicleImage = (ImageView) findView(R.id.iv_vehicle_no);
        weighbridgeImage = (ImageView) findView(R.id.iv_slip_no);
        gatePassImage.setOnClickListener(this);
        vehicleImage.setOnClickListener(this);
        weighbridgeImage.setOnClickListener(this);

        crossGatePassImage = (ImageView) findView(R.id.iv_cross_gate_pass);
        crossVehicleImage = (ImageView) findView(R.id.iv_cross_vehicle_no);
        crossSlipImage = (ImageView) findView(R.id.iv_cross_slip_no);
        crossGatePassImage.setOnClickListener(this);
        crossVehicleImage.setOnClickListener(this);
        crossSlipImage.setOnClickListener(this);

        // Five stack-document thumbnails per row.
        GridLayoutManager attachmentsLayoutManager = new GridLayoutManager(VehicleViewCISActivity.this, 5);
        attachmentsRecycler.setLayoutManager(attachmentsLayoutManager);
        attachmentAdapter = new AttachmentAdapter(attachments, null);
        RecyclerView.ItemAnimator attachmentsAnimator = new DefaultItemAnimator();
        attachmentsAnimator.setAddDuration(500);
        attachmentsAnimator.setRemoveDuration(500);
        attachmentsRecycler.setItemAnimator(attachmentsAnimator);
        attachmentsRecycler.setAdapter(attachmentAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VehicleViewCISActivity.this, RecyclerView.VERTICAL, false);
        stackRecycler.setLayoutManager(linearLayoutManager);
        stackAdapter = new StackAdapter3(stacks);
        // Add and remove animations last 500 ms, matching the attachment grid.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        stackRecycler.setItemAnimator(itemAnimator);
        stackRecycler.setAdapter(stackAdapter);
        // This must run after both adapters exist, since populateFields adds stacks and then calls
        // stackAdapter.notifyDataSetChanged(), and hands attachments to attachmentAdapter.
        populateFields();
    }

    /**
     * Text fields and images are filled only when their values are non-empty. A missing image URL
     * skips Glide entirely, so that ImageView keeps its layout default rather than the
     * placeholder.
     */
    public final void populateFields() {
        if (AppUtils.isNotEmpty(vehicle.getGate_pass_no())) {
            gatePassField.setText(vehicle.getGate_pass_no());
        }
        if (AppUtils.isNotEmpty(vehicle.getGate_pass_image())) {
            // The placeholder shows while the image loads and stays if the load fails.
            Glide
                    .with(gatePassImage.getContext())
                    .load(vehicle.getGate_pass_image())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder)
                    )
                    .into(gatePassImage);

        }
        if (AppUtils.isNotEmpty(vehicle.getVehicle_no())) {
            vehicleNoField.setText(vehicle.getVehicle_no());
        }

        if (AppUtils.isNotEmpty(vehicle.getVehicle_image())) {
            Glide
                    .with(vehicleImage.getContext())
                    .load(vehicle.getVehicle_image())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder)
                    )
                    .into(vehicleImage);
        }

        if (AppUtils.isNotEmpty(vehicle.getWeighbridge_slip_no())) {
            slipNoField.setText(vehicle.getWeighbridge_slip_no());
        }
        if (AppUtils.isNotEmpty(vehicle.getWeighbridge_image())) {
            Glide
                    .with(weighbridgeImage.getContext())
                    .load(vehicle.getWeighbridge_image())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder)
                    )
                    .into(weighbridgeImage);

        }

        // The three weights are always written, even when zero, without the empty check the other
        // fields use. Each value goes through String.valueOf before formatGrouped with 3, so the
        // formatter receives text rather than a number.
        grossWeightField.setText(NumberFormatUtils.formatGrouped(String.valueOf(vehicle.getGross_weight()), 3));
        tareWeightField.setText(NumberFormatUtils.formatGrouped(String.valueOf(vehicle.getTare_weight()), 3));
        netWeightField.setText(NumberFormatUtils.formatGrouped(String.valueOf(vehicle.getNet_weight()), 3));

        if (AppUtils.isNotEmpty(vehicle.getNo_of_bags())) {
            noOfBagsField.setText(vehicle.getNo_of_bags());
        }

        if (AppUtils.isNotEmpty(vehicle.getWeighbridge_name())) {
            weighbridgeField.setText(vehicle.getWeighbridge_name());
        }

        // A null stack list leaves the list empty. Otherwise, for example, three stack details are
        // appended and notifyDataSetChanged makes the adapter draw three rows from the same list.
        if (vehicle.getStack_details() != null) {
            stacks.addAll(vehicle.getStack_details());
            stackAdapter.notifyDataSetChanged();
        }

        // Example: two stack documents become two Attachment entries with status 1 and two grid
        // cells. Unlike the entry screen, no heading is shown or hidden here.
        if (vehicle.getStackDocument() != null && !vehicle.getStackDocument().isEmpty()) {
            for (int index = 0; index < vehicle.getStackDocument().size(); index++) {
                Attachment attachment = new Attachment();
                attachment.setAttachmentPath(vehicle.getStackDocument().get(index).getDocument());
                attachment.setStatus(1);
                attachments.add(attachment);
            }
            attachmentAdapter.setAttachments(attachments);
        }
    }

    @Override
    public void onDeleteStack(int position) {

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled.
        switch (v.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAddDocumentType(int position) {

    }
}
