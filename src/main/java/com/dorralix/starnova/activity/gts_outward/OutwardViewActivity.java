/*
 * Shows a read-only view of one outward GTS record, passed in as the gts_online_data extra, with
 * its vehicles and physical-copy attachments, and lets the user retry sending files that still sit
 * on the device. onCreate binds and disables every field, sets up the attachment grid and the
 * vehicle list, then calls populateForm. populateForm fills the views from gtsPostModel and
 * decides whether the submit button shows. Tapping a local attachment or the GTS-copy upload icon
 * passes the file to uploadFileToS3 with attachmentCallback. That callback reloads the record from
 * AppDatabaseHelper, redraws the form and, once the database holds no attachment rows for the
 * record and the physical document is not flagged uploaded, calls postGtsAttachments with
 * hideSubmitAction.
 */
package com.dorralix.starnova.activity.gts_outward;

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
import com.dorralix.starnova.activity.gts_entry.VehicleViewActivity;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.GTSAttachmentModel;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.PhysicalCopyAdapter;
import unnamed.BaseActivity2;
import unnamed.NumberFormatUtils;
import unnamed.PostCompletionCallback;
import unnamed.UploadCompletionCallback;
import unnamed.VehicleAdapter2;
import androidx.recyclerview.widget.DefaultItemAnimator;

public class OutwardViewActivity extends BaseActivity2 implements VehicleAdapter2.VehicleActionListener, PhysicalCopyAdapter.PhysicalCopyListener {

    /**
     * Every form field is display-only: onCreate disables each one, and populateForm writes into
     * them.
     */
    public AutoCompleteTextViewPlus warehouseField, wrSrNoField, commodityField, varietyField;
    public TextViewPlus vehicleDetailHeader, submitButton;
    public EditTextPlus bagsAvailableField, qtyAvailableField, withdrawBagsField, withdrawQtField, physicalGtsNoField,clientNameField, godownField;
    public RecyclerView vehiclesRecycler, attachmentsRecycler;
    public VehicleAdapter2 vehicleAdapter;
    public PhysicalCopyAdapter attachmentAdapter;
    public ImageView gtsCopyImage;
    public ImageView uploadGtsCopyImage;
    /**
     * Replaced in onCreate by the model's vehicle list. It can end up null if the model has none,
     * which is why the later header check tests for null.
     */
    public ArrayList<VehicleModel> vehicles = new ArrayList<>();
    /**
     * Backs attachmentAdapter. populateForm clears and refills this list in place rather than
     * swapping in a new one, so the adapter's reference stays valid.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();
    public GTSPostModel gtsPostModel;
    public LinearLayout physicalCopyHeading;
    /**
     * These static accessors let the anonymous attachmentCallback reach the outer activity's
     * reload method, model and submit callback.
     */
    public static void refreshGtsData(OutwardViewActivity activity) {
        activity.reloadGtsFromStore();
    }
    public static GTSPostModel getGtsPostModel(OutwardViewActivity activity) {
        return activity.gtsPostModel;
    }

    public static PostCompletionCallback getHideSubmitAction(OutwardViewActivity activity) {
        return activity.hideSubmitAction;
    }

    /**
     * Runs after a file handed to uploadFileToS3 finishes. It first reloads the record so the
     * check below sees the updated database state.
     */
    public UploadCompletionCallback attachmentCallback = new UploadCompletionCallback() {
        @Override
        public void onUploadFinished() {
            refreshGtsData(OutwardViewActivity.this);
            // The condition matches the submit-button test in populateForm but drops the check
            // that the local id is above 0. For example, 0 attachment rows and no
            // physical-document flag triggers the post, while even one remaining row does not.
            if(AppDatabaseHelper.getInstance().getGtsAttachments(getGtsPostModel(OutwardViewActivity.this).getLocalGTSID()).size()==0
                    && !AppDatabaseHelper.getInstance().isPhysicalDocUploaded(getGtsPostModel(OutwardViewActivity.this).getLocalGTSID())){
                postGtsAttachments(getGtsPostModel(OutwardViewActivity.this), getHideSubmitAction(OutwardViewActivity.this));
            }
        }
    };

    /**
     * Given to postGtsAttachments as its completion action. The lambda reads submitButton only
     * when it runs, after onCreate has assigned it.
     */
    public PostCompletionCallback hideSubmitAction = () -> submitButton.setVisibility(View.GONE);


    /**
     * Returns at once when there is no model. Each text field is written only when its value is
     * non-empty, so a blank value leaves the field's current text. Both quantity fields go through
     * NumberFormatUtils.formatGrouped with 3 as its second argument.
     */
    public final void populateForm()
    {
        if (gtsPostModel == null) return;

        if (AppUtils.isNotEmpty(gtsPostModel.getWarehouse_name()))
        {
            warehouseField.setText(gtsPostModel.getWarehouse_name());
        }

        if (AppUtils.isNotEmpty(gtsPostModel.getFk_wr_sr_no()))
        {
            wrSrNoField.setText(gtsPostModel.getFk_wr_sr_no());
        }

        if (AppUtils.isNotEmpty(gtsPostModel.getCommodity_name()))
        {
            commodityField.setText(gtsPostModel.getCommodity_name());
        }

        if (AppUtils.isNotEmpty(gtsPostModel.getVariety_name()))
        {
            varietyField.setText(gtsPostModel.getVariety_name());
        }

        if (AppUtils.isNotEmpty(gtsPostModel.getBags_avl_for_withdrawal()))
        {
            bagsAvailableField.setText(gtsPostModel.getBags_avl_for_withdrawal());
        }

        if (AppUtils.isNotEmpty(gtsPostModel.getQty_avl_for_withdrawal()))
        {
            qtyAvailableField.setText(NumberFormatUtils.formatGrouped(gtsPostModel.getQty_avl_for_withdrawal(), 3));
        }

        if (AppUtils.isNotEmpty(gtsPostModel.getWithdrawal_bags()))
        {
            withdrawBagsField.setText(gtsPostModel.getWithdrawal_bags());
        }

        if (AppUtils.isNotEmpty(gtsPostModel.getWithdrawal_qty()))
        {
            withdrawQtField.setText(NumberFormatUtils.formatGrouped(gtsPostModel.getWithdrawal_qty(), 3));
        }

        if (AppUtils.isNotEmpty(gtsPostModel.getReference_id())) {
            physicalGtsNoField.setText(gtsPostModel.getReference_id());
        }

        if (AppUtils.isNotEmpty(gtsPostModel.getClient_name())) {
            clientNameField.setText(gtsPostModel.getClient_name());
        }

        if (AppUtils.isNotEmpty(gtsPostModel.getGodown_no())) {
            godownField.setText(gtsPostModel.getGodown_no());
        }

        // A server-side copy URL takes priority. Only without one does the local GTS-copy
        // attachment decide the upload icon and the preview.
        if (AppUtils.isNotEmpty(gtsPostModel.getGtsCopy()))
        {
            Glide.with(gtsCopyImage.getContext()).load(gtsPostModel.getGtsCopy())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder))
                    .into(gtsCopyImage);
        }
        else if(gtsPostModel.getGtsCopyAttachment()!=null)
        {
            // Status 0 shows the upload icon; any other status hides it.
            if(gtsPostModel.getGtsCopyAttachment().getStatus() == 0){
                uploadGtsCopyImage.setVisibility(View.VISIBLE);
            }
            else {
                uploadGtsCopyImage.setVisibility(View.GONE);
            }

            if(AppUtils.isNotEmpty(gtsPostModel.getGtsCopyAttachment().getAttachmentPath()))
            {
                String filePath = gtsPostModel.getGtsCopyAttachment().getAttachmentPath().replace("file://", "");
                File file = new File(filePath);
                if(file.exists())
                {
                    Glide.with(gtsCopyImage.getContext()).load(file)
                            .into(gtsCopyImage);
                }
            }


        }


        // Server documents count as already uploaded (status 1). This branch clears the list
        // before filling it.
        if (gtsPostModel.getPhysicalCopy() != null && !gtsPostModel.getPhysicalCopy().isEmpty()) {
            physicalCopyHeading.setVisibility(View.VISIBLE);
            attachments.clear();
            for(int i = 0; i<gtsPostModel.getPhysicalCopy().size();i++){
                Attachment attachment = new Attachment();
                attachment.setAttachmentPath(gtsPostModel.getPhysicalCopy().get(i).getDocument());
                attachment.setStatus(1);
                attachments.add(attachment);
            }
            attachmentAdapter.setAttachments(attachments);

        } else if (gtsPostModel.getPhysicalCopyAttachmentList() != null) {
            if(!gtsPostModel.getPhysicalCopyAttachmentList().isEmpty()) {
                attachments.clear();
                for (int i = 0; i < gtsPostModel.getPhysicalCopyAttachmentList().size(); i++) {
                    String filePath = gtsPostModel.getPhysicalCopyAttachmentList().get(i).getAttachment().getAttachmentPath().toString().replace("file://", "");
                    File file = new File(filePath);
                    if (file.exists()) {
                        Attachment attachment = new Attachment();
                        attachment.setAttachmentPath(file.getAbsolutePath());
                        // Status and id are copied so that onAttachmentClicked can look up the
                        // upload state by id.
                        attachment.setStatus(gtsPostModel.getPhysicalCopyAttachmentList().get(i).getAttachment().getStatus());
                        attachment.setAttachmentId(gtsPostModel.getPhysicalCopyAttachmentList().get(i).getAttachment().getAttachmentId());
                        attachments.add(attachment);
                    }
                }
                attachmentAdapter.notifyDataSetChanged();
            }
        }else {
            physicalCopyHeading.setVisibility(View.GONE);
        }

        ArrayList<GTSAttachmentModel> list = AppDatabaseHelper.getInstance().getGtsAttachments(gtsPostModel.getLocalGTSID());
        // Submit shows only for a record with a local id above 0, no attachment rows left and no
        // physical-document flag. For example, id 7 with 0 rows and no flag shows it, while id 0
        // or any remaining row hides it.
        if (gtsPostModel.getLocalGTSID() > 0 && list.size() == 0 && !AppDatabaseHelper.getInstance().isPhysicalDocUploaded(gtsPostModel.getLocalGTSID())) {
            submitButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
        }

    }

    /**
     * Looks the record up again by cdf_no, passes it through loadGtsAttachments and redraws the
     * form. If the lookup finds nothing, the current model and form stay as they are. gtsPostModel
     * must be non-null before this is called.
     */
    public final void reloadGtsFromStore() {
        GTSPostModel reloadedGts = AppDatabaseHelper.getInstance().getGtsByCdfNo(gtsPostModel.getCdf_no());
        if (reloadedGts != null) {
            gtsPostModel = loadGtsAttachments(reloadedGts);
            populateForm();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.tv_submit:
                // Shown only when nothing is left to upload, so the attachments are posted now.
                postGtsAttachments(gtsPostModel, hideSubmitAction);
                break;
            case R.id.iv_upload_gts_copy:
                // With no local path the tap does nothing. If the database already marks the
                // attachment uploaded, or the file is gone, the form is reloaded instead, which
                // refreshes the icon.
                if (gtsPostModel.getGtsCopyAttachment() != null && AppUtils.isNotEmpty(gtsPostModel.getGtsCopyAttachment().getAttachmentPath())) {
                    String filePath = gtsPostModel.getGtsCopyAttachment().getAttachmentPath().replace("file://", "");
                    File file = new File(filePath);
                    if (AppDatabaseHelper.getInstance().isAttachmentUploaded(gtsPostModel.getGtsCopyAttachment().getAttachmentId()) || !file.exists()) {
                        reloadGtsFromStore();
                        break;
                    }
                    uploadFileToS3(file, gtsPostModel.getGtsCopyAttachment(), attachmentCallback);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outward_view_activity_layout);

        findView(R.id.iv_navigation).setOnClickListener(this);
        submitButton = (TextViewPlus) findView(R.id.tv_submit);
        submitButton.setOnClickListener(this);

        vehicleDetailHeader = (TextViewPlus)findView(R.id.tv_vehicle_detail_header);
        TextViewPlus headerTitle = (TextViewPlus) findView(R.id.tv_header_title);
        gtsCopyImage = (ImageView) findView(R.id.iv_gts_copy);
        ImageView managerPic = (ImageView) findView(R.id.iv_manager_pic);
        ImageView stackStencil = (ImageView) findView(R.id.iv_stack_stencil);
        uploadGtsCopyImage = (ImageView) findView(R.id.iv_upload_gts_copy);
        uploadGtsCopyImage.setOnClickListener(this);
        physicalCopyHeading = (LinearLayout) findView(R.id.ll_physical_copy_heading);

        attachmentsRecycler = (RecyclerView) findView(R.id.rv_multiple_attachments);


        try {
            // If the extra is missing, gtsPostModel stays null and the exception is caught here,
            // so populateForm later returns without filling anything and vehicles keeps its
            // initial empty list.
            gtsPostModel = getIntent().getParcelableExtra("gts_online_data");
            vehicles = gtsPostModel.getVehicle_stack_details();
            for (int i = 0; i < vehicles.size(); i++) {
                // Vehicle rows are view-only on this screen, so each one hides its delete icon.
                vehicles.get(i).setHideDeleteIcon(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }




        LinearLayout rootLayout = (LinearLayout) findView(R.id.root_layout);

        vehiclesRecycler = (RecyclerView)findView(R.id.rv_vehicles_details);

        warehouseField = (AutoCompleteTextViewPlus) findView(R.id.at_warehouse);
        wrSrNoField = (AutoCompleteTextViewPlus) findView(R.id.at_wr_sr);
        commodityField = (AutoCompleteTextViewPlus) findView(R.id.at_commodity);
        varietyField = (AutoCompleteTextViewPlus) findView(R.id.at_variety);

        bagsAvailableField = (EditTextPlus) findView(R.id.et_bags_available);
        qtyAvailableField = (EditTextPlus) findView(R.id.et_qt_available);
        withdrawBagsField = (EditTextPlus) findView(R.id.et_withdraw_bags);
        withdrawQtField = (EditTextPlus) findView(R.id.et_withdraw_qt);
        physicalGtsNoField = (EditTextPlus) findView(R.id.et_physical_gts_no);
        clientNameField = (EditTextPlus)findView(R.id.et_client_name);
        godownField = (EditTextPlus)findView(R.id.et_godown);

        warehouseField.setEnabled(false);
        wrSrNoField.setEnabled(false);
        commodityField.setEnabled(false);
        clientNameField.setEnabled(false);
        godownField.setEnabled(false);
        varietyField.setEnabled(false);
        bagsAvailableField.setEnabled(false);
        qtyAvailableField.setEnabled(false);
        withdrawBagsField.setEnabled(false);
        withdrawQtField.setEnabled(false);
        physicalGtsNoField.setEnabled(false);

        // The attachment grid shows five thumbnails per row.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        attachmentsRecycler.setLayoutManager(layoutManager);
        attachmentAdapter = new PhysicalCopyAdapter(attachments, this);
        final DefaultItemAnimator animatedItemAnimator = new DefaultItemAnimator();
        animatedItemAnimator.setAddDuration(500L);
        animatedItemAnimator.setRemoveDuration(500L);
        attachmentsRecycler.setItemAnimator(animatedItemAnimator);
        attachmentsRecycler.setAdapter(attachmentAdapter);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        vehiclesRecycler.setLayoutManager(layoutManager1);
        vehicleAdapter = new VehicleAdapter2(vehicles, this);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500L);
        itemAnimator.setRemoveDuration(500L);
        vehiclesRecycler.setItemAnimator(itemAnimator);
        vehiclesRecycler.setAdapter(vehicleAdapter);

        try{
            // A null or empty vehicle list replaces the header with a waiting message; a non-empty
            // list keeps the header text from the layout.
            if(vehicles!=null && !vehicles.isEmpty()){

            }else {
                vehicleDetailHeader.setText("Please wait , while we are uploading vehicles");

            }
        }catch (Exception e){
            e.printStackTrace();
        }



        // Runs last because populateForm writes into the fields and the attachment adapter created
        // above.
        populateForm();
    }

    /**
     * Opens VehicleViewActivity with the tapped vehicle and the whole model, under the same
     * gts_online_data key this activity reads.
     */
    @Override
    public void onVehicleClicked(VehicleModel vehicleModel, int position) {

            Intent intent = new Intent(OutwardViewActivity.this, VehicleViewActivity.class);
            intent.putExtra("vehicle_data", vehicleModel);
            intent.putExtra("gts_online_data",gtsPostModel);
            startActivity(intent);
    }

    /**
     * Acts only when the attachment's file exists on the device. If the database already marks it
     * uploaded, the form is reloaded; otherwise the file goes to uploadFileToS3. A null path or a
     * missing file does nothing.
     */
    @Override
    public void onAttachmentClicked(Attachment attachment) {
                if (attachment.getAttachmentPath() != null) {
                String filePath = attachment.getAttachmentPath().replace("file://", "");
                File file = new File(filePath);
                if (file.exists()) {
                    if (AppDatabaseHelper.getInstance().isAttachmentUploaded(attachment.getAttachmentId()) || !file.exists()) {
                        reloadGtsFromStore();
                        return;
                    }
                    uploadFileToS3(file, attachment, attachmentCallback);
                }
            }
            return;
    }

    /**
     * Required by VehicleAdapter2.VehicleActionListener. Nothing is deleted from this view, since
     * onCreate hides every delete icon.
     */
    @Override
    public void onDeleteClicked(int position) {

    }
}
