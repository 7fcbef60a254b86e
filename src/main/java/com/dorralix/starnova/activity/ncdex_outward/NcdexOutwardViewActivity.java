/*
 * Shows a single outward GTS record read-only. The record comes as the Parcelable extra
 * "gts_online_data" on the launching Intent. onCreate binds disabled inputs and two RecyclerViews,
 * then populateFields copies the model into them, chooses the GTS copy image source and rebuilds
 * the physical-copy list. It also asks AppDatabaseHelper whether to show submit. Tapping a local
 * attachment that isn't recorded as uploaded calls uploadFileToS3 with uploadCallback, which
 * reloads the record and may then call postGtsAttachments; hideSubmitCallback hides submit
 * afterwards. gtsPostModel and the attachments list are shared state that later calls replace or
 * refill.
 */
package com.dorralix.starnova.activity.ncdex_outward;

import androidx.recyclerview.widget.DefaultItemAnimator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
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
import com.dorralix.starnova.model.GTSAttachmentModel;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.PhysicalCopyAdapter;
import unnamed.BaseActivity2;
import unnamed.AppDatabaseHelper;
import unnamed.NumberFormatUtils;
import unnamed.PostCompletionCallback;
import unnamed.UploadCompletionCallback;
import unnamed.VehicleAdapter2;

public class NcdexOutwardViewActivity extends BaseActivity2 implements VehicleAdapter2.VehicleActionListener, PhysicalCopyAdapter.PhysicalCopyListener {

    public RecyclerView vehiclesRecycler, attachmentsRecycler;
    public PhysicalCopyAdapter physicalCopyAdapter;
    public VehicleAdapter2 vehicleAdapter;
    /**
     * Replaced in onCreate by the model's own vehicle list, so VehicleAdapter2 shows that list. It
     * stays this empty list if reading the extra throws first.
     */
    public ArrayList<VehicleModel> vehicles = new ArrayList<>();
    /**
     * The same instance is handed to PhysicalCopyAdapter, and populateFields clears and refills it
     * in place, so the adapter always reads the current entries.
     */
    public ArrayList<Attachment> attachments=new ArrayList<>();
    /**
     * Null when the Intent carries no such extra. reloadPostModel replaces it with the database
     * copy.
     */
    public GTSPostModel gtsPostModel;

    public ImageView gtsCopyImage;
    public ImageView uploadGtsCopyIcon;
    public AutoCompleteTextViewPlus warehouseInput, commodityInput, withdrawalTypeInput, cmspIdInput;

    public EditTextPlus bagsAvailableInput, qtyAvailableInput, withdrawBagsInput, withdrawQtyInput,
            physicalGtsNoInput, clientNameInput;

    public TextViewPlus submitButton, vehicleDetailHeader;
    public LinearLayout physicalCopyHeading;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ncdex_outward_view_activity_layout);

        findView(R.id.iv_navigation).setOnClickListener(this);

        submitButton = (TextViewPlus) findView(R.id.tv_submit);
        submitButton.setOnClickListener(this);

        vehicleDetailHeader = (TextViewPlus) findView(R.id.tv_vehicle_detail_header);

        TextViewPlus headerTitle = (TextViewPlus) findView(R.id.tv_header_title);

        gtsCopyImage = (ImageView) findView(R.id.iv_gts_copy);
        ImageView managerPicImage = (ImageView) findView(R.id.iv_manager_pic);
        ImageView stackStencilImage = (ImageView) findView(R.id.iv_stack_stencil);
        uploadGtsCopyIcon = (ImageView) findView(R.id.iv_upload_gts_copy);
        uploadGtsCopyIcon.setOnClickListener(this);

        physicalCopyHeading = (LinearLayout) findView(R.id.ll_physical_copy_heading);

        attachmentsRecycler = (RecyclerView) findView(R.id.rv_multiple_attachments);

        // A missing extra makes the getVehicle_stack_details call throw a NullPointerException,
        // which is caught here. gtsPostModel then stays null and populateFields does nothing. A
        // null vehicle list also throws, in size(), leaving vehicles null.
        try {
            gtsPostModel = getIntent().getParcelableExtra("gts_online_data");
            vehicles = gtsPostModel.getVehicle_stack_details();
            for (int i = 0; i < vehicles.size(); i++) {
                // Each vehicle row hides its delete icon, matching the empty onDeleteClicked
                // below.
                vehicles.get(i).setHideDeleteIcon(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout rootLayout = (LinearLayout) findView(R.id.root_layout);

        vehiclesRecycler = (RecyclerView) findView(R.id.rv_vehicles_details);

        warehouseInput = (AutoCompleteTextViewPlus) findView(R.id.at_warehouse);
        commodityInput = (AutoCompleteTextViewPlus) findView(R.id.at_commodity);
        bagsAvailableInput = (EditTextPlus) findView(R.id.et_bags_available);
        qtyAvailableInput = (EditTextPlus) findView(R.id.et_qt_available);
        withdrawBagsInput = (EditTextPlus) findView(R.id.et_withdraw_bags);
        withdrawQtyInput = (EditTextPlus) findView(R.id.et_withdraw_qt);
        physicalGtsNoInput = (EditTextPlus) findView(R.id.et_physical_gts_no);
        clientNameInput = (EditTextPlus) findView(R.id.et_client_name);
        withdrawalTypeInput = (AutoCompleteTextViewPlus) findView(R.id.at_withdrwal_type);
        cmspIdInput = (AutoCompleteTextViewPlus) findView(R.id.at_cmsp_id);

        // Every input is disabled, so the form only displays the record.
        warehouseInput.setEnabled(false);
        commodityInput.setEnabled(false);
        clientNameInput.setEnabled(false);
        withdrawalTypeInput.setEnabled(false);
        cmspIdInput.setEnabled(false);
        bagsAvailableInput.setEnabled(false);
        qtyAvailableInput.setEnabled(false);
        withdrawBagsInput.setEnabled(false);
        withdrawQtyInput.setEnabled(false);
        physicalGtsNoInput.setEnabled(false);

        // Attachments are laid out five per row.
        attachmentsRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        physicalCopyAdapter = new PhysicalCopyAdapter(attachments, this);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        attachmentsRecycler.setItemAnimator(itemAnimator);
        attachmentsRecycler.setAdapter(physicalCopyAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        vehiclesRecycler.setLayoutManager(linearLayoutManager);
        vehicleAdapter = new VehicleAdapter2(vehicles, this);
        // A fresh DefaultItemAnimator is built for the vehicle list rather than reusing the
        // attachment list's instance. Both use 500 ms add and remove animations.
        itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        vehiclesRecycler.setItemAnimator(itemAnimator);

        vehiclesRecycler.setAdapter(vehicleAdapter);

        try {
            // Checks for null as well as empty, because vehicles can be null after the failure
            // case above.
            if (vehicles == null || vehicles.isEmpty()) {
                vehicleDetailHeader.setText("Please wait , while we are uploading vehicles");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after both adapters exist, since populateFields calls into physicalCopyAdapter.
        populateFields();

    }

    public final void populateFields() {

        // With no model, every view keeps its layout defaults.
        if (gtsPostModel != null) {
            if (AppUtils.isNotEmpty(gtsPostModel.getWarehouse_name())) {
                warehouseInput.setText(gtsPostModel.getWarehouse_name());
            }

            if (AppUtils.isNotEmpty(gtsPostModel.getCommodity_name())) {
                commodityInput.setText(gtsPostModel.getCommodity_name());
            }

            // Bag counts are shown as stored. Quantities pass through
            // NumberFormatUtils.formatGrouped with argument 3.
            if (AppUtils.isNotEmpty(gtsPostModel.getTotal_qty())) {
                bagsAvailableInput.setText(gtsPostModel.getTotal_qty());
            }

            if (AppUtils.isNotEmpty(gtsPostModel.getAvailable_qty())) {
                qtyAvailableInput.setText(NumberFormatUtils.formatGrouped(gtsPostModel.getAvailable_qty(), 3));
            }

            if (AppUtils.isNotEmpty(gtsPostModel.getWithdrawal_bags())) {
                withdrawBagsInput.setText(gtsPostModel.getWithdrawal_bags());
            }

            if (AppUtils.isNotEmpty(gtsPostModel.getWithdrawal_quantity())) {
                withdrawQtyInput.setText(NumberFormatUtils.formatGrouped(gtsPostModel.getWithdrawal_quantity(), 3));
            }

            if (AppUtils.isNotEmpty(gtsPostModel.getReference_id())) {
                physicalGtsNoInput.setText(gtsPostModel.getReference_id());
            }

            if (AppUtils.isNotEmpty(gtsPostModel.getDepositor_name())) {
                clientNameInput.setText(gtsPostModel.getDepositor_name());
            }

            // Type 1 shows "TWH" and 2 shows "Partial". Any other integer, such as 0 or 3, shows
            // "Rejected". A null or non-numeric value makes parseInt throw a
            // NumberFormatException, which nothing here catches.
            if(Integer.parseInt(gtsPostModel.getType_of_twh() )==1){
                withdrawalTypeInput.setText("TWH");
            }
            else if(Integer.parseInt( gtsPostModel.getType_of_twh())==2){
                withdrawalTypeInput.setText("Partial");
            } else {
                withdrawalTypeInput.setText("Rejected");
            }

            if (AppUtils.isNotEmpty(gtsPostModel.getCmsp_id())) {
                cmspIdInput.setText(gtsPostModel.getCmsp_id());
            }

            // A remote copy URL takes precedence and is loaded with Glide, showing ic_placeholder
            // while loading and on error. The local attachment is consulted only when that URL is
            // empty.
            if (AppUtils.isNotEmpty(gtsPostModel.getGtsCopy())) {
                Glide
                        .with(gtsCopyImage.getContext())
                        .load(gtsPostModel.getGtsCopy())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder))
                        .into(gtsCopyImage);
            } else if (gtsPostModel.getGtsCopyAttachment() != null) {
                // Status 0 exposes the upload icon; any other status hides it.
                if (gtsPostModel.getGtsCopyAttachment().getStatus() == 0) {
                    uploadGtsCopyIcon.setVisibility(View.VISIBLE);
                } else {
                    uploadGtsCopyIcon.setVisibility(View.GONE);
                }
                if (AppUtils.isNotEmpty(gtsPostModel.getGtsCopyAttachment().getAttachmentPath())) {
                    String filePath = gtsPostModel.getGtsCopyAttachment().getAttachmentPath().replace("file://", "");
                    File f = new File(filePath);
                    if (f.exists()) {
                        Picasso.with(gtsCopyImage.getContext())
                                .load(f)
                                .into(gtsCopyImage);
                    }
                }
            }


            // Server-side physical copies win. Each document becomes an Attachment with status 1
            // and no id set here. The local list is used only when the server list is null or
            // empty.
            if (gtsPostModel.getPhysicalCopy() != null && !gtsPostModel.getPhysicalCopy().isEmpty()) {
                physicalCopyHeading.setVisibility(View.VISIBLE);
                attachments.clear();
                for(int i=0;i<gtsPostModel.getPhysicalCopy().size();i++){
                    Attachment attachment=new Attachment();
                    attachment.setAttachmentPath(gtsPostModel.getPhysicalCopy().get(i).getDocument());
                    attachment.setStatus(1);
                    attachments.add(attachment);
                }
                physicalCopyAdapter.setAttachments(attachments);

            } else if(gtsPostModel.getPhysicalCopyAttachmentList()!=null){

                // A non-null but empty local list changes nothing, and the heading keeps whatever
                // visibility it already had.
                if(!gtsPostModel.getPhysicalCopyAttachmentList().isEmpty()) {
                    attachments.clear();
                    for (int i = 0; i < gtsPostModel.getPhysicalCopyAttachmentList().size(); i++) {
                        // Local entries whose files no longer exist are skipped, so the grid can
                        // hold fewer items than the stored list.
                        String filePath = gtsPostModel.getPhysicalCopyAttachmentList().get(i).getAttachment().getAttachmentPath().toString().replace("file://", "");
                        File f = new File(filePath);
                        if (f.exists()) {
                            Attachment attachment = new Attachment();
                            attachment.setAttachmentPath(f.getAbsolutePath());
                            attachment.setStatus(gtsPostModel.getPhysicalCopyAttachmentList().get(i).getAttachment().getStatus());
                            attachment.setAttachmentId(gtsPostModel.getPhysicalCopyAttachmentList().get(i).getAttachment().getAttachmentId());
                            attachments.add(attachment);
                        }
                    }
                    // Needed because the shared list was mutated in place, not replaced.
                    physicalCopyAdapter.notifyDataSetChanged();
                }
            }else{
                physicalCopyHeading.setVisibility(View.GONE);
            }

            // Submit appears only when the local id is positive, the attachment list for that id
            // is empty and isPhysicalDocUploaded returns false. For example, id 5 with no rows and
            // nothing uploaded shows it, while id 0 always hides it.
            ArrayList<GTSAttachmentModel> gtsAttachments = AppDatabaseHelper.getInstance().getGtsAttachmentList(gtsPostModel.getLocalGTSID());
            if (gtsPostModel.getLocalGTSID() > 0 && gtsAttachments.size() == 0
                    && !AppDatabaseHelper.getInstance().isPhysicalDocUploaded(gtsPostModel.getLocalGTSID())) {
                submitButton.setVisibility(View.VISIBLE);
            } else {
                submitButton.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Re-reads the record from AppDatabaseHelper by its CDF number and redraws; if the store has no
     * match, the current model and screen stay as they are.
     */
    public final void reloadPostModel() {
        GTSPostModel refreshGtsPostModel = AppDatabaseHelper.getInstance().getGtsByCdfNo(gtsPostModel.getCdf_no());
        if (refreshGtsPostModel != null) {
            // The reloaded record passes through loadGtsAttachments before becoming the current
            // model. populateFields then redoes the whole binding, including submit visibility.
            gtsPostModel = loadGtsAttachments(refreshGtsPostModel);
            populateFields();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;

            case R.id.tv_submit:
                // Shown only when nothing is left to upload, so the attachments are posted now.
                postGtsAttachments(gtsPostModel, hideSubmitCallback);
                break;

            case R.id.iv_upload_gts_copy:
                // Does nothing unless a GTS copy attachment with a non-empty path exists.
                if (gtsPostModel.getGtsCopyAttachment() != null && AppUtils.isNotEmpty(gtsPostModel.getGtsCopyAttachment().getAttachmentPath())) {
                    String filePath = gtsPostModel.getGtsCopyAttachment().getAttachmentPath().replace("file://", "");
                    File f = new File(filePath);
                    // Uploads only when the database doesn't mark this attachment id as uploaded
                    // and the file still exists. Otherwise it reloads, which refreshes the icon
                    // from the stored status.
                    if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(gtsPostModel.getGtsCopyAttachment().getAttachmentId()) && f.exists()) {
                        uploadFileToS3(f, gtsPostModel.getGtsCopyAttachment(), uploadCallback);
                    } else {
                        reloadPostModel();
                    }
                }
                break;
        }
    }

    // Once no local attachments are pending, post the GTS record itself
    public UploadCompletionCallback uploadCallback = new UploadCompletionCallback() {
        @Override
        public void onUploadFinished() {
            // Reloading first lets the check below read the database state as of this upload. If
            // the CDF lookup returns null, the old model is kept.
            reloadPostModel();

            ArrayList<GTSAttachmentModel> gtsAttachments = AppDatabaseHelper.getInstance().getGtsAttachmentList(gtsPostModel.getLocalGTSID());

            // Same database conditions as the submit button, minus the positive-id test, so the
            // post is triggered automatically after the last upload.
            if (gtsAttachments.size() == 0 && !AppDatabaseHelper.getInstance().isPhysicalDocUploaded(gtsPostModel.getLocalGTSID())) {
                postGtsAttachments(gtsPostModel, hideSubmitCallback);
            }
        }
    };

    /**
     * Runs after postGtsAttachments completes, and only hides the button; nothing re-queries the
     * database here.
     */
    public PostCompletionCallback hideSubmitCallback = new PostCompletionCallback() {
        @Override
        public void onPostComplete() {
            submitButton.setVisibility(View.GONE);
        }
    };

    @Override
    public void onVehicleClicked(VehicleModel vehicle, int pos) {
        // The detail screen gets both the tapped vehicle and the whole record, the latter under
        // the same "gts_online_data" key this screen reads.
        Intent intent = new Intent(this, NcdexOutwardVehicleViewActivity.class);
        intent.putExtra("vehicle_data", vehicle);
        intent.putExtra("gts_online_data", gtsPostModel);
        startActivity(intent);
    }

    @Override
    public void onDeleteClicked(int position) {

    }


    @Override
    public void onAttachmentClicked(Attachment attachment) {
        // Attachments with a null path, or whose path doesn't name an existing local file, are
        // ignored without feedback.
        if(attachment.getAttachmentPath()!=null) {
            String filePath = attachment.getAttachmentPath().replace("file://", "");
            File f = new File(filePath);
            if (f.exists()) {
                // Same rule as the GTS copy icon: upload if not recorded as uploaded, otherwise
                // reload so the grid reflects stored statuses.
                if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(attachment.getAttachmentId()) && f.exists()) {
                    uploadFileToS3(f, attachment, uploadCallback);
                } else {
                    reloadPostModel();
                }
            }
        }
    }
}
