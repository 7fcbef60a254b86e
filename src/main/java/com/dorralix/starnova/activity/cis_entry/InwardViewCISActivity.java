/*
 * Shows one submitted CIS entry as read-only. The parcelable under gts_online_data fills disabled
 * text fields, three Glide images, a five-column grid of physical-copy attachments and a vertical
 * list of vehicles. onCreate reads the extra, marks each vehicle so its delete icon is hidden,
 * builds both adapters over the activity's own lists, then calls populateFields. populateFields
 * appends to the attachments list the adapter was given. Tapping a vehicle opens
 * VehicleViewCISActivity with that vehicle under vehicle_data.
 */
package com.dorralix.starnova.activity.cis_entry;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.AttachmentAdapter;
import unnamed.BaseActivity2;
import unnamed.VehicleAdapter2;
import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Passed as the listener to VehicleAdapter2, so vehicle taps come back through onVehicleClicked
 * and delete taps through onDeleteClicked.
 */
public class InwardViewCISActivity extends BaseActivity2 implements VehicleAdapter2.VehicleActionListener {

    /**
     * Starts empty and is replaced by the entry's vehicle list. If the extra is missing, it stays
     * this empty list. If the entry holds a null list, it becomes null, and the later empty check
     * handles both cases.
     */
    public ArrayList<VehicleModel> vehicleList = new ArrayList<>();
    /**
     * Filled by populateFields from the entry's physical copies. This same list object is handed
     * to attachmentAdapter.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();
    public AutoCompleteTextViewPlus warehouseField, depositorField, godownField, commodityField, varietyField;
    public EditTextPlus physicalGtsNoField;
    public TextViewPlus vehicleDetailHeader;

    public RecyclerView vehiclesRecycler, attachmentsRecycler;
    public VehicleAdapter2 vehicleAdapter;
    public AttachmentAdapter attachmentAdapter;
    public GTSPostModel gtsPostData;
    public ImageView gtsCopyImage, managerPicImage, stencilImage;
    public LinearLayout physicalCopyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inward_view_cis_activity_layout);

        findView(R.id.iv_navigation).setOnClickListener(this);
        vehicleDetailHeader = (TextViewPlus) findView(R.id.tv_vehicle_detail_header);
        TextViewPlus headerTitle = (TextViewPlus) findView(R.id.tv_header_title);
        gtsCopyImage = (ImageView) findView(R.id.iv_gts_copy);
        managerPicImage = (ImageView) findView(R.id.iv_manager_pic);
        stencilImage = (ImageView) findView(R.id.iv_stack_stencil);
        physicalCopyLayout = (LinearLayout) findView(R.id.ll_physical_copy_heading);
        attachmentsRecycler = (RecyclerView) findView(R.id.rv_multiple_attachments);

        // A missing extra or vehicle list logs a stack trace instead of stopping onCreate. The
        // screen then shows without that data, and populateFields skips all work when gtsPostData
        // is null.
        try {
            gtsPostData = getIntent().getParcelableExtra("gts_online_data");
            vehicleList = gtsPostData.getVehicle_stack_details();
            // Each vehicle gets setHideDeleteIcon(true) before the adapter is built, so the flag
            // is already set when rows are first bound.
            for (int position = 0; position < vehicleList.size(); position++) {
                vehicleList.get(position).setHideDeleteIcon(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayout rootLayout = (LinearLayout) findView(R.id.root_layout);
        vehiclesRecycler = (RecyclerView) findView(R.id.rv_vehicles_details);
        warehouseField = (AutoCompleteTextViewPlus) findView(R.id.at_warehouse);
        godownField = (AutoCompleteTextViewPlus) findView(R.id.at_godown_no);
        depositorField = (AutoCompleteTextViewPlus) findView(R.id.at_depositor);
        commodityField = (AutoCompleteTextViewPlus) findView(R.id.at_commodity);
        varietyField = (AutoCompleteTextViewPlus) findView(R.id.at_variety);
        physicalGtsNoField = (EditTextPlus) findView(R.id.et_physical_gts_no);
        // Every input is disabled because this screen only displays saved values.
        warehouseField.setEnabled(false);
        godownField.setEnabled(false);
        depositorField.setEnabled(false);
        commodityField.setEnabled(false);
        commodityField.setEnabled(false);
        varietyField.setEnabled(false);
        physicalGtsNoField.setEnabled(false);

        // Five attachment thumbnails per row.
        GridLayoutManager attachmentsLayoutManager = new GridLayoutManager(InwardViewCISActivity.this, 5);
        attachmentsRecycler.setLayoutManager(attachmentsLayoutManager);
        attachmentAdapter = new AttachmentAdapter(attachments, null);
        RecyclerView.ItemAnimator attachmentsAnimator = new DefaultItemAnimator();
        // Add and remove animations last 500 ms, the same values the vehicle list uses below.
        attachmentsAnimator.setAddDuration(500);
        attachmentsAnimator.setRemoveDuration(500);
        attachmentsRecycler.setItemAnimator(attachmentsAnimator);
        attachmentsRecycler.setAdapter(attachmentAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InwardViewCISActivity.this, RecyclerView.VERTICAL, false);
        vehiclesRecycler.setLayoutManager(linearLayoutManager);
        vehicleAdapter = new VehicleAdapter2(vehicleList, this);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        vehiclesRecycler.setItemAnimator(itemAnimator);
        vehiclesRecycler.setAdapter(vehicleAdapter);

        try {
            // A null or empty vehicle list replaces the header with a waiting message rather than
            // leaving the section unexplained.
            if (vehicleList == null || vehicleList.isEmpty()) {
                vehicleDetailHeader.setText("Please wait , while we are uploading vehicles");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs last, so every field reference and both adapters already exist when values are
        // applied.
        populateFields();
    }

    /**
     * Does nothing when the extra could not be read. Each text field is set only when its value is
     * non-empty, so blank values keep the layout's default text.
     */
    public final void populateFields() {
        if (gtsPostData != null) {
            if (AppUtils.isNotEmpty(gtsPostData.getWarehouse_name())) {
                warehouseField.setText(gtsPostData.getWarehouse_name());
            }

            if (AppUtils.isNotEmpty(gtsPostData.getGodown_no())) {
                godownField.setText(gtsPostData.getGodown_no());
            }

            if (AppUtils.isNotEmpty(gtsPostData.getDepositor_name())) {
                depositorField.setText(gtsPostData.getDepositor_name());
            }

            if (AppUtils.isNotEmpty(gtsPostData.getCommodity_name())) {
                commodityField.setText(gtsPostData.getCommodity_name());
            }

            if (AppUtils.isNotEmpty(gtsPostData.getVariety_name())) {
                varietyField.setText(gtsPostData.getVariety_name());
            }

            if (AppUtils.isNotEmpty(gtsPostData.getPhysical_cis_no())) {
                physicalGtsNoField.setText(gtsPostData.getPhysical_cis_no());
            }

            // Each image loads asynchronously. The placeholder shows while loading and stays if
            // the load fails.
            Glide
                    .with(gtsCopyImage.getContext())
                    .load(gtsPostData.getGtsCopy())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder)
                    )
                    .into(gtsCopyImage);

            Glide
                    .with(managerPicImage.getContext())
                    .load(gtsPostData.getManagerPicwithStack())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder)
                    )
                    .into(managerPicImage);

            Glide
                    .with(stencilImage.getContext())
                    .load(gtsPostData.getStencilPhotograph())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder)
                    )
                    .into(stencilImage);

            // The physical-copy heading is shown only when there is at least one copy and is
            // hidden otherwise. Example: two documents give two Attachment entries with status 1,
            // and the grid then shows two cells.
            if (gtsPostData.getPhysicalCopy() != null && !gtsPostData.getPhysicalCopy().isEmpty()) {
                physicalCopyLayout.setVisibility(View.VISIBLE);

                for (int index = 0; index < gtsPostData.getPhysicalCopy().size(); index++) {
                    Attachment attachment = new Attachment();
                    attachment.setAttachmentPath(gtsPostData.getPhysicalCopy().get(index).getDocument());
                    attachment.setStatus(1);
                    this.attachments.add(attachment);
                }
                // attachments is the list the adapter was built with, so this call passes the same
                // list back to it, now filled.
                attachmentAdapter.setAttachments(attachments);
            } else {
                physicalCopyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDeleteClicked(int position) {

    }

    @Override
    public void onVehicleClicked(VehicleModel vehicle, int position) {
        Intent intent = new Intent(InwardViewCISActivity.this, VehicleViewCISActivity.class);
        intent.putExtra("vehicle_data", vehicle);
        startActivity(intent);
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
}
