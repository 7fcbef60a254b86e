/*
 * Shows one GTS entry read-only, taken from the "gts_online_data" intent extra, and lets the user
 * push its locally held photos up while they are still pending. populateFields draws everything
 * from the gtsData field: the text fields, three single images and a grid of physical-copy
 * attachments, preferring a server URL over a local file for each. Tapping an upload icon or a
 * grid item uploads the file through uploadFileToS3 with uploadCallback. That callback reloads
 * gtsData via refreshGtsData and posts the attachments once nothing is pending. The submit button
 * is the manual path to the same post, and hideSubmitAction hides it after posting.
 */
package com.dorralix.starnova.activity.gts_entry;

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
import unnamed.PostCompletionCallback;
import unnamed.UploadCompletionCallback;
import unnamed.VehicleAdapter2;
import androidx.recyclerview.widget.DefaultItemAnimator;

public class InwardViewActivity extends BaseActivity2 implements VehicleAdapter2.VehicleActionListener, PhysicalCopyAdapter.PhysicalCopyListener {
    /**
     * Starts empty and stays so if the extra is missing. Otherwise onCreate replaces it with the
     * entry's own list, which may be null.
     */
    public ArrayList<VehicleModel> vehicles = new ArrayList<>();
    public VehicleAdapter2 vehicleAdapter;
    public RecyclerView vehiclesRecyclerView;
    public TextViewPlus vehicleDetailHeader;
    public TextViewPlus submitButton;

    public AutoCompleteTextViewPlus warehouseField;
    public AutoCompleteTextViewPlus godownField;
    public AutoCompleteTextViewPlus depositorField;
    public AutoCompleteTextViewPlus commodityField;
    public AutoCompleteTextViewPlus varietyField;
    public EditTextPlus physicalGtsNoField;

    public RecyclerView attachmentsRecyclerView;

    public ImageView gtsCopyImage;
    public ImageView uploadGtsCopyIcon;
    public ImageView managerPicImage;
    public ImageView uploadManagerPicIcon;
    public ImageView stackStencilImage;
    public ImageView uploadStackStencilIcon;
    public PhysicalCopyAdapter attachmentAdapter;
    /**
     * Backing list for the attachment grid. populateFields clears and refills this same list on
     * each redraw, so repeated redraws do not pile up duplicate tiles.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();

    public LinearLayout physicalCopyHeading;

    /**
     * The entry on screen. Every handler reads from it, and refreshGtsData swaps it for the stored
     * copy.
     */
    public GTSPostModel gtsData;

    /**
     * Runs after each upload. It first reloads the entry from AppDatabaseHelper, so the icons and submit
     * button reflect the new state.
     */
    public UploadCompletionCallback uploadCallback = new UploadCompletionCallback() {
        @Override
        public void onUploadFinished() {
            // Reloading first means the check below uses the local id of the fresh copy, and the
            // screen is redrawn before any post starts if a stored copy was found.
            refreshGtsData();
            // Posts only when getGtsAttachmentList returns an empty list for this entry and
            // isPhysicalDocUploaded is false, the same pair of tests populateFields uses for the
            // submit button. For example, if the list still holds one entry after an upload
            // nothing is posted; once it holds none, the post runs.
            if (AppDatabaseHelper.getInstance().getGtsAttachmentList(gtsData.getLocalGTSID()).size() == 0 && !AppDatabaseHelper.getInstance().isPhysicalDocUploaded(gtsData.getLocalGTSID())) {
                postGtsAttachments(gtsData, hideSubmitAction);
            }
        }
    };

    public PostCompletionCallback hideSubmitAction = new PostCompletionCallback() {
        @Override
        public void onPostComplete() {

            // Once the post completes the button is gone, so the same post cannot be started again
            // from this screen.
            submitButton.setVisibility(View.GONE);

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inward_view_activity_layout);

        findView(R.id.iv_navigation).setOnClickListener(this);

        submitButton = (TextViewPlus) findView(R.id.tv_submit);
        submitButton.setOnClickListener(this);

        vehicleDetailHeader = (TextViewPlus) findView(R.id.tv_vehicle_detail_header);
        TextViewPlus headerTitle = (TextViewPlus) findView(R.id.tv_header_title);
        gtsCopyImage = (ImageView) findView(R.id.iv_gts_copy);
        managerPicImage = (ImageView) findView(R.id.iv_manager_pic);
        stackStencilImage = (ImageView) findView(R.id.iv_stack_stencil);
        uploadGtsCopyIcon = (ImageView) findView(R.id.iv_upload_gts_copy);
        uploadManagerPicIcon = (ImageView) findView(R.id.iv_upload_manager_pic);
        uploadStackStencilIcon = (ImageView) findView(R.id.iv_upload_stack_stencil);

        // All three icons route to onClick, which uploads the matching attachment.
        uploadGtsCopyIcon.setOnClickListener(this);
        uploadManagerPicIcon.setOnClickListener(this);
        uploadStackStencilIcon.setOnClickListener(this);

        physicalCopyHeading = (LinearLayout) findView(R.id.ll_physical_copy_heading);
        attachmentsRecyclerView = (RecyclerView) findView(R.id.rv_multiple_attachments);

        try {
            // If the extra is missing, calling getVehicle_stack_details on null throws and the
            // catch leaves vehicles as the initial empty list. If the entry has no vehicle list,
            // vehicles becomes null and the size() call in the loop throws instead.
            gtsData = getIntent().getParcelableExtra("gts_online_data");
            vehicles = gtsData.getVehicle_stack_details();
            for (int i = 0; i < vehicles.size(); i++) {
                // Delete icons are hidden for every vehicle, as vehicles are shown here without
                // editing.
                vehicles.get(i).setHideDeleteIcon(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayout rootLayout = (LinearLayout) findView(R.id.root_layout);
        vehiclesRecyclerView = (RecyclerView) findView(R.id.rv_vehicles_details);

        warehouseField = (AutoCompleteTextViewPlus) findView(R.id.at_warehouse);
        godownField = (AutoCompleteTextViewPlus) findView(R.id.at_godown_no);
        depositorField = (AutoCompleteTextViewPlus) findView(R.id.at_depositor);
        commodityField = (AutoCompleteTextViewPlus) findView(R.id.at_commodity);
        varietyField = (AutoCompleteTextViewPlus) findView(R.id.at_variety);
        physicalGtsNoField = (EditTextPlus) findView(R.id.et_physical_gts_no);

        // Every form field is disabled because the screen only displays the entry.
        warehouseField.setEnabled(false);
        godownField.setEnabled(false);
        depositorField.setEnabled(false);
        commodityField.setEnabled(false);
        commodityField.setEnabled(false);
        varietyField.setEnabled(false);
        physicalGtsNoField.setEnabled(false);

        // The attachment grid shows five tiles per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        attachmentsRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the attachments field itself. populateFields later refills that list
        // and then calls setAttachments or notifyDataSetChanged.
        attachmentAdapter = new PhysicalCopyAdapter(attachments, this);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500L);
        itemAnimator.setRemoveDuration(500L);
        attachmentsRecyclerView.setItemAnimator(itemAnimator);
        attachmentsRecyclerView.setAdapter(attachmentAdapter);

        LinearLayoutManager imageLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        vehiclesRecyclerView.setLayoutManager(imageLayoutManager);

        vehicleAdapter = new VehicleAdapter2(vehicles, this);
        RecyclerView.ItemAnimator mItemAnimator = new DefaultItemAnimator();
        mItemAnimator.setAddDuration(500L);
        mItemAnimator.setRemoveDuration(500L);
        vehiclesRecyclerView.setItemAnimator(mItemAnimator);
        vehiclesRecyclerView.setAdapter(vehicleAdapter);

        try {
            // Covers both cases from the try block above, a null list from an entry without
            // vehicles and an empty one, by showing a waiting message in the header.
            if (vehicles == null || vehicles.isEmpty()) {
                vehicleDetailHeader.setText("Please wait , while we are uploading vehicles");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs last because it uses attachmentAdapter and the image views, all of which are set up
        // above.
        populateFields();

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.tv_submit:
                // Shown only when nothing is left to upload, so the attachments are posted now.
                postGtsAttachments(gtsData, hideSubmitAction);
                break;
            case R.id.iv_upload_gts_copy:
                if (gtsData.getGtsCopyAttachment() != null && AppUtils.isNotEmpty(gtsData.getGtsCopyAttachment().getAttachmentPath())) {
                    String filePathString = gtsData.getGtsCopyAttachment().getAttachmentPath().replace("file://", "");
                    File file = new File(filePathString);
                    // Uploads only when AppDatabaseHelper does not yet mark this attachment as
                    // uploaded and the file is still on disk. Otherwise the tap just reloads the
                    // entry so the icons catch up with the stored state.
                    if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(gtsData.getGtsCopyAttachment().getAttachmentId()) && file.exists()) {
                        uploadFileToS3(file, gtsData.getGtsCopyAttachment(), uploadCallback);
                    } else {
                        refreshGtsData();
                    }
                }
                break;
            case R.id.iv_upload_manager_pic:
                // Same flow as the GTS copy; here the path only needs to be non-null.
                if (gtsData.getManagerAttachemnt() != null && gtsData.getManagerAttachemnt().getAttachmentPath() != null) {
                    String filePathString = gtsData.getManagerAttachemnt().getAttachmentPath().replace("file://", "");
                    File file = new File(filePathString);
                    if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(gtsData.getManagerAttachemnt().getAttachmentId()) && file.exists()) {
                        uploadFileToS3(file, gtsData.getManagerAttachemnt(), uploadCallback);
                    } else {
                        refreshGtsData();
                    }
                }
                break;

            case R.id.iv_upload_stack_stencil:

                if (gtsData.getStackStencilAttachment() != null && gtsData.getStackStencilAttachment().getAttachmentPath() != null) {
                    String filePathString = gtsData.getStackStencilAttachment().getAttachmentPath().toString().replace("file://", "");
                    File file = new File(filePathString);
                    if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(gtsData.getStackStencilAttachment().getAttachmentId()) && file.exists()) {
                        uploadFileToS3(file, gtsData.getStackStencilAttachment(), uploadCallback);
                    } else {
                        refreshGtsData();
                    }
                }
                break;
        }
    }

    /**
     * Redraws the screen from gtsData and is called from onCreate and from refreshGtsData. A null
     * gtsData leaves every view as laid out.
     */
    public final void populateFields() {
        if (gtsData != null) {
            if (AppUtils.isNotEmpty(gtsData.getWarehouse_name())) {
                warehouseField.setText(gtsData.getWarehouse_name());
            }
            if (AppUtils.isNotEmpty(gtsData.getGodown_no())) {
                godownField.setText(gtsData.getGodown_no());
            }
            if (AppUtils.isNotEmpty(gtsData.getDepositor_name())) {
                depositorField.setText(gtsData.getDepositor_name());
            }
            if (AppUtils.isNotEmpty(gtsData.getCommodity_name())) {
                commodityField.setText(gtsData.getCommodity_name());
            }
            if (AppUtils.isNotEmpty(gtsData.getVariety_name())) {
                varietyField.setText(gtsData.getVariety_name());
            }
            if (AppUtils.isNotEmpty(gtsData.getPhysical_cis_no())) {
                physicalGtsNoField.setText(gtsData.getPhysical_cis_no());
            }
            // A server URL wins: the image loads from it with a placeholder for loading and
            // failure, and the upload icon's visibility is left as it is. The local attachment is
            // used only when no URL is present.
            if (AppUtils.isNotEmpty(gtsData.getGtsCopy())) {
                Glide.with(gtsCopyImage.getContext())
                        .load(gtsData.getGtsCopy())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_placeholder)
                                .error(R.drawable.ic_placeholder)
                        )
                        .into(gtsCopyImage);
            } else if (gtsData.getGtsCopyAttachment() != null) {

                // A status of 0 shows the upload icon; any other status hides it.
                if (gtsData != null && gtsData.getGtsCopyAttachment().getStatus() == 0) {
                    uploadGtsCopyIcon.setVisibility(View.VISIBLE);

                } else {
                    uploadGtsCopyIcon.setVisibility(View.GONE);
                }

                if (AppUtils.isNotEmpty(gtsData.getGtsCopyAttachment().getAttachmentPath())) {
                    String filePathString = gtsData.getGtsCopyAttachment().getAttachmentPath().replace("file://", "");
                    File file = new File(filePathString);
                    // A missing local file leaves the image view as it was rather than clearing
                    // it.
                    if (file.exists()) {

                        Glide.with(gtsCopyImage.getContext())
                                .load(file)
                                .into(gtsCopyImage);

                    }
                }


            }


            // Same server-first, local-second order as the GTS copy.
            if (AppUtils.isNotEmpty(gtsData.getManagerPicwithStack())) {
                Glide.with(managerPicImage.getContext())
                        .load(gtsData.getManagerPicwithStack())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_placeholder)
                                .error(R.drawable.ic_placeholder)
                        )
                        .into(managerPicImage);
            } else if (gtsData.getManagerAttachemnt() != null) {

                if (gtsData != null && gtsData.getManagerAttachemnt().getStatus() == 0) {
                    uploadManagerPicIcon.setVisibility(View.VISIBLE);

                } else {
                    uploadManagerPicIcon.setVisibility(View.GONE);
                }

                if (gtsData.getManagerAttachemnt().getAttachmentPath() != null) {
                    String filePathString = gtsData.getManagerAttachemnt().getAttachmentPath().replace("file://", "");
                    File file = new File(filePathString);
                    if (file.exists()) {
                        Glide.with(managerPicImage.getContext())
                                .load(file)
                                .into(managerPicImage);
                    }
                }

            }


            // The stencil photo follows the same order.
            if (AppUtils.isNotEmpty(gtsData.getStencilPhotograph())) {
                Glide.with(stackStencilImage.getContext())
                        .load(gtsData.getStencilPhotograph())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_placeholder)
                                .error(R.drawable.ic_placeholder)
                        )
                        .into(stackStencilImage);
            } else if (gtsData.getStackStencilAttachment() != null) {

                if (gtsData != null && gtsData.getStackStencilAttachment().getStatus() == 0) {
                    uploadStackStencilIcon.setVisibility(View.VISIBLE);

                } else {
                    uploadStackStencilIcon.setVisibility(View.GONE);
                }

                if (gtsData.getStackStencilAttachment().getAttachmentPath() != null) {
                    String filePathString = gtsData.getStackStencilAttachment().getAttachmentPath().toString().replace("file://", "");
                    File file = new File(filePathString);
                    if (file.exists()) {

                        Glide.with(stackStencilImage.getContext())
                                .load(file)
                                .into(stackStencilImage);

                    }
                }


            }


            // Server copies take precedence. Each document path becomes an Attachment with status
            // 1 and no attachment id, and setAttachments hands the refilled list to the adapter.
            if (gtsData != null && gtsData.getPhysicalCopy() != null && !gtsData.getPhysicalCopy().isEmpty()) {
                physicalCopyHeading.setVisibility(View.VISIBLE);
                attachments.clear();
                for (int i = 0; i < gtsData.getPhysicalCopy().size(); i++) {
                    Attachment attachment = new Attachment();
                    attachment.setAttachmentPath(gtsData.getPhysicalCopy().get(i).getDocument());
                    attachment.setStatus(1);
                    attachments.add(attachment);
                }

                attachmentAdapter.setAttachments(attachments);
            } else if (gtsData != null && gtsData.getPhysicalCopyAttachmentList() != null) {
                if (!gtsData.getPhysicalCopyAttachmentList().isEmpty()) {
                    attachments.clear();
                    for (int i = 0; i < gtsData.getPhysicalCopyAttachmentList().size(); i++) {
                        String filePathString = gtsData.getPhysicalCopyAttachmentList().get(i).getAttachment().getAttachmentPath().toString().replace("file://", "");
                        File file = new File(filePathString);
                        if (file.exists()) {
                            Attachment uiAttachment = new Attachment();
                            uiAttachment.setAttachmentPath(file.getAbsolutePath());
                            uiAttachment.setStatus(gtsData.getPhysicalCopyAttachmentList().get(i).getAttachment().getStatus());
                            uiAttachment.setAttachmentId(gtsData.getPhysicalCopyAttachmentList().get(i).getAttachment().getAttachmentId());
                            attachments.add(uiAttachment);
                        }
                    }
                    attachmentAdapter.notifyDataSetChanged();
                }
            } else {
                // With neither list present the heading is hidden. The local branch above leaves
                // the heading's visibility unchanged.
                physicalCopyHeading.setVisibility(View.GONE);
            }


            // Queried even when the local id is 0 or less, but the result only matters once the id
            // test below passes.
            ArrayList<GTSAttachmentModel> tempAttachmentsList = AppDatabaseHelper.getInstance().getGtsAttachmentList(gtsData.getLocalGTSID());

            // The submit button appears only when all three hold: the entry is stored locally (id
            // above 0), AppDatabaseHelper returns an empty attachment list, and
            // isPhysicalDocUploaded is false. For example, local id 7 with one list entry left
            // keeps the button hidden.
            if (gtsData.getLocalGTSID() > 0 && tempAttachmentsList.size() == 0 && !AppDatabaseHelper.getInstance().isPhysicalDocUploaded(gtsData.getLocalGTSID())) {
                submitButton.setVisibility(View.VISIBLE);
            } else {
                submitButton.setVisibility(View.GONE);
            }

        }

    }


    @Override
    public void onVehicleClicked(VehicleModel vehicleModel, int position) {
        // The whole entry is passed along with the tapped vehicle, so VehicleViewActivity also
        // receives the surrounding GTS data.
        Intent intent = new Intent(this, VehicleViewActivity.class);
        intent.putExtra("vehicle_data", vehicleModel);
        intent.putExtra("gts_online_data", gtsData);
        startActivity(intent);
    }

    @Override
    public void onAttachmentClicked(Attachment attachment) {
        if (attachment.getAttachmentPath() != null) {
            String filePathString = attachment.getAttachmentPath().replace("file://", "");
            File file = new File(filePathString);
            if (file.exists()) {
                if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(attachment.getAttachmentId())) {
                    if (file.exists()) {
                        uploadFileToS3(file, attachment, uploadCallback);
                    }
                } else {
                    refreshGtsData();
                }
            }
        }
    }

    /**
     * No-op, since deleting vehicles is not offered on this screen.
     */
    @Override
    public void onDeleteClicked(int position) {

    }

    /**
     * Looks the entry up by server id in AppDatabaseHelper. If none is stored, the screen stays as it is.
     */
    public final void refreshGtsData() {
        // Matches on getGts_server_id. The stored copy goes through loadGtsAttachments before it
        // replaces gtsData and populateFields redraws from it.
        GTSPostModel exisitingGtsData = AppDatabaseHelper.getInstance().getGtsByServerId(gtsData.getGts_server_id());
        if (exisitingGtsData != null) {
            gtsData = loadGtsAttachments(exisitingGtsData);
            populateFields();
        }
    }
}
