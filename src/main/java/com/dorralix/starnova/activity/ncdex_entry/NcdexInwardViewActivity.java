/*
 * Shows one submitted NCDEX GTS entry read-only and finishes uploading any of its photos or
 * documents still held only on the device. onCreate takes the GTSPostModel from the
 * "gts_online_data" extra, disables every input, and sets up the vehicle list and the
 * physical-copy grid. It then calls populateViews, which fills fields and images from server
 * values when present and from local attachment files otherwise. Tapping an upload icon or a grid
 * item sends a local file that is not yet uploaded through uploadFileToS3. uploadCallback then
 * reloads the entry from the local database with refreshGts and, once nothing is pending, posts
 * the attachments, after which postCallback hides the submit button.
 */
package com.dorralix.starnova.activity.ncdex_entry;

import androidx.recyclerview.widget.DefaultItemAnimator;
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

import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.PhysicalCopyAdapter;
import unnamed.PostCompletionCallback;
import unnamed.UploadCompletionCallback;
import unnamed.VehicleAdapter2;

public class NcdexInwardViewActivity
    extends BaseActivity2 implements VehicleAdapter2.VehicleActionListener,
    PhysicalCopyAdapter.PhysicalCopyListener {

  public AutoCompleteTextViewPlus warehouseInput, depositorInput, commodityInput,
      supplierInput, cmspIdInput;
  public TextViewPlus vehicleDetailHeader;
  public RecyclerView vehicleRecycler;
  public ImageView gtsCopyImage, managerPicImage, stackStencilImage;
  public ImageView gtsCopyUploadIcon, managerUploadIcon, stencilUploadIcon;
  public RecyclerView attachmentRecycler;
  public LinearLayout physicalCopyHeading;

  public VehicleAdapter2 vehicleAdapter;

  public PhysicalCopyAdapter physicalCopyAdapter;

  public TextViewPlus submitButton;

  public EditTextPlus physicalGtsNoField;
  public GTSPostModel gtsModel;
  /**
   * Starts empty so the adapter still gets a list if reading the intent fails before this field is
   * replaced.
   */
  public ArrayList<VehicleModel> vehicles = new ArrayList<>();
  /**
   * Backing list for the physical-copy grid; populateViews clears and refills this same instance
   * rather than assigning a new one.
   */
  public ArrayList<Attachment> physicalCopyAttachments = new
      ArrayList<Attachment>();

  /**
   * Runs after each single upload. It reloads the entry first so the screen shows the new upload
   * state. When no GTS attachment rows remain for this local id and the physical document is not
   * yet marked uploaded, it posts the attachments itself, so the user never has to press submit
   * after the last upload.
   */
  public UploadCompletionCallback uploadCallback = new UploadCompletionCallback() {
    @Override
    public void onUploadFinished() {

      NcdexInwardViewActivity.this.refreshGts();

      ArrayList<GTSAttachmentModel> gtsAttachmentModels =
          AppDatabaseHelper.getInstance().getGtsAttachmentList
              (gtsModel.getLocalGTSID());

      if (gtsAttachmentModels.size() == 0 && !AppDatabaseHelper.getInstance().isPhysicalDocUploaded(gtsModel.getLocalGTSID())) {
        postGtsAttachments(gtsModel, postCallback);
      }
    }
  };

  /**
   * Hides the submit button once posting completes, so the same attachments cannot be posted again
   * from this screen.
   */
  public PostCompletionCallback postCallback = new PostCompletionCallback() {
    @Override
    public void onPostComplete() {
      submitButton.setVisibility(View.GONE);
    }
  };

  /**
   * Looks the entry up in the local database by its server id; if no row matches, gtsModel and the
   * screen stay as they were. Otherwise the reloaded model, with attachments loaded by
   * loadGtsAttachments, replaces gtsModel before the views are refilled.
   */
  public final void refreshGts() {

    GTSPostModel model = AppDatabaseHelper.getInstance().getGtsByServerId
        (gtsModel.getGts_server_id());
    if (model != null) {
      gtsModel = loadGtsAttachments(model);
      populateViews();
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
        postGtsAttachments(gtsModel, postCallback);
        break;
      case R.id.iv_upload_gts_copy:

        if (gtsModel.getGtsCopyAttachment() != null && AppUtils.isNotEmpty(gtsModel.getGtsCopyAttachment().getAttachmentPath())) {

          String fileName = gtsModel.getGtsCopyAttachment().getAttachmentPath().replace("file://", "");
          File doc = new File(fileName);
          // Uploads only when the database has not marked this attachment uploaded and the file
          // still exists. Otherwise the entry is reloaded, so the upload icon reflects the stored
          // state instead.
          if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(gtsModel.getGtsCopyAttachment()
              .getAttachmentId()) && doc.exists()) {
            uploadFileToS3(doc, gtsModel.getGtsCopyAttachment(), uploadCallback);
          } else {
            NcdexInwardViewActivity.this.refreshGts();
          }
        }
        break;
      case R.id.iv_upload_manager_pic:
        // Same upload-or-refresh rule as for the GTS copy, applied to the manager photo.
        if (gtsModel.getManagerAttachemnt() != null && gtsModel.getManagerAttachemnt().getAttachmentPath() != null) {
          String fileName = gtsModel.getManagerAttachemnt().getAttachmentPath().replace("file://", "");
          File doc = new File(fileName);
          if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(gtsModel.getManagerAttachemnt()
              .getAttachmentId()) && doc.exists()) {
            uploadFileToS3(doc, gtsModel.getManagerAttachemnt(), uploadCallback);
          } else {
            NcdexInwardViewActivity.this.refreshGts();
          }
        }
        break;
      case R.id.iv_upload_stack_stencil:
        // Same upload-or-refresh rule, applied to the stack stencil photo.
        if (gtsModel.getStackStencilAttachment() != null && gtsModel.getStackStencilAttachment().getAttachmentPath() != null) {

          String fileName = gtsModel.getStackStencilAttachment().getAttachmentPath().toString().replace("file://", "");
          File doc = new File(fileName);
          if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(gtsModel.getStackStencilAttachment()
              .getAttachmentId()) && doc.exists()) {
            uploadFileToS3(doc, gtsModel.getStackStencilAttachment(), uploadCallback);
          } else {
            NcdexInwardViewActivity.this.refreshGts();
          }
        }
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ncdex_inward_view_activity_layout);
    findView(R.id.iv_navigation).setOnClickListener(this);
    submitButton = (TextViewPlus) findView(R.id.tv_submit);
    submitButton.setOnClickListener(this);
    vehicleDetailHeader = (TextViewPlus) findView(R.id.tv_vehicle_detail_header);

    TextViewPlus headerTitle = (TextViewPlus) findView(R.id.tv_header_title);
    gtsCopyImage = (ImageView) findView(R.id.iv_gts_copy);
    managerPicImage = (ImageView) findView(R.id.iv_manager_pic);
    stackStencilImage = (ImageView) findView(R.id.iv_stack_stencil);
    gtsCopyUploadIcon = (ImageView) findView(R.id.iv_upload_gts_copy);
    managerUploadIcon = (ImageView) findView(R.id.iv_upload_manager_pic);
    stencilUploadIcon = (ImageView) findView(R.id.iv_upload_stack_stencil);

    gtsCopyUploadIcon.setOnClickListener(this);
    managerUploadIcon.setOnClickListener(this);
    stencilUploadIcon.setOnClickListener(this);
    physicalCopyHeading = (LinearLayout) findView(R.id.ll_physical_copy_heading);
    attachmentRecycler = (RecyclerView) findView(R.id.rv_multiple_attachments);

    try {
      // If the extra is missing, the resulting exception is caught below and gtsModel stays null.
      // vehicles then keeps its empty list, and populateViews does nothing.
      gtsModel = getIntent().getParcelableExtra("gts_online_data");
      vehicles = gtsModel.getVehicle_stack_details();

      // The screen is read-only, so each vehicle row is told to hide its delete icon before the
      // adapter is built.
      for (int i = 0; i < vehicles.size(); i++) {
        vehicles.get(i).setHideDeleteIcon(true);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    LinearLayout rootlayout = (LinearLayout) findView(R.id.root_layout);

    vehicleRecycler = (RecyclerView) findView(R.id.rv_vehicles_details);

    warehouseInput = (AutoCompleteTextViewPlus) findView(R.id.at_warehouse);
    depositorInput = (AutoCompleteTextViewPlus) findView(R.id.at_depositor);
    commodityInput = (AutoCompleteTextViewPlus) findView(R.id.at_commodity);
    physicalGtsNoField = (EditTextPlus) findView(R.id.et_physical_gts_no);
    cmspIdInput = (AutoCompleteTextViewPlus) findView(R.id.at_cmsp_id);
    supplierInput = (AutoCompleteTextViewPlus) findView(R.id.at_supplier);

    // All inputs are disabled because this screen only displays a saved entry.
    warehouseInput.setEnabled(false);
    depositorInput.setEnabled(false);
    commodityInput.setEnabled(false);
    commodityInput.setEnabled(false);
    physicalGtsNoField.setEnabled(false);
    cmspIdInput.setEnabled(false);
    supplierInput.setEnabled(false);

    // Physical copies are laid out five to a row.
    attachmentRecycler.setLayoutManager(new GridLayoutManager
        (this, 5));
    physicalCopyAdapter = new PhysicalCopyAdapter(physicalCopyAttachments, this);
    RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
    // 500 ms animation durations
    itemAnimator.setAddDuration(500L);
    itemAnimator.setRemoveDuration(500L);
    attachmentRecycler.setItemAnimator(itemAnimator);
    attachmentRecycler.setAdapter(physicalCopyAdapter);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this,
        RecyclerView.VERTICAL, false);
    vehicleRecycler.setLayoutManager(layoutManager);
    vehicleAdapter = new VehicleAdapter2(vehicles, this);
    RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
    animator.setAddDuration(500L);
    animator.setRemoveDuration(500L);
    vehicleRecycler.setItemAnimator(animator);
    vehicleRecycler.setAdapter(vehicleAdapter);

    try {
      // A null or empty vehicle list is taken to mean the vehicles are still being uploaded, and
      // the header says so.
      if (vehicles == null || vehicles.isEmpty()) {
        vehicleDetailHeader.setText("Please wait , while we are uploading vehicles");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    populateViews();
  }

  /**
   * Called from onCreate and again by refreshGts after uploads, so it rewrites fields and list
   * contents each time. It does nothing while gtsModel is null.
   */
  public final void populateViews() {

    if (gtsModel != null) {
      if (AppUtils.isNotEmpty(gtsModel.getWarehouse_name())) {
        warehouseInput.setText(gtsModel.getWarehouse_name());
      }

      if (AppUtils.isNotEmpty(gtsModel.getDepositor_name())) {
        depositorInput.setText(gtsModel.getDepositor_name());
      }

      if (AppUtils.isNotEmpty(gtsModel.getGodown_no())) {
        cmspIdInput.setText(gtsModel.getGodown_no());
      }

      if (AppUtils.isNotEmpty(gtsModel.getCommodity_name())) {
        commodityInput.setText(gtsModel.getCommodity_name());
      }

      if (AppUtils.isNotEmpty(gtsModel.getPhysical_gts_no())) {
        physicalGtsNoField.setText(gtsModel.getPhysical_gts_no());
      }

      // When both a physical GTS number and a reference id are present, the reference id is shown
      // because it is written second. The same ordering makes cmsp id win over godown no in the
      // shared field.
      if (AppUtils.isNotEmpty(gtsModel.getReference_id())) {
        physicalGtsNoField.setText(gtsModel.getReference_id());
      }

      if (AppUtils.isNotEmpty(gtsModel.getCmsp_id())) {
        cmspIdInput.setText(gtsModel.getCmsp_id());
      }

      if (AppUtils.isNotEmpty(gtsModel.getName())) {
        supplierInput.setText(gtsModel.getName());
      }

      // For each of the three photos, a non-empty server URL is loaded with a placeholder for
      // loading and failure. Only without one does the code fall back to the local attachment: its
      // upload icon is visible while its status is 0, and its file is shown only if it still
      // exists on the device.
      if (AppUtils.isNotEmpty(gtsModel.getGtsCopy())) {
        Glide.with(gtsCopyImage.getContext()).load(gtsModel
            .getGtsCopy()).apply(new RequestOptions()
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder)).into(gtsCopyImage);
      } else {
        if (gtsModel.getGtsCopyAttachment() != null) {

          if (gtsModel.getGtsCopyAttachment().getStatus() == 0) {
            gtsCopyUploadIcon.setVisibility(View.VISIBLE);
          } else {
            gtsCopyUploadIcon.setVisibility(View.GONE);
          }

          if (AppUtils.isNotEmpty(gtsModel.getGtsCopyAttachment().getAttachmentPath())) {
            String gtsCopyImagePath =
                gtsModel.getGtsCopyAttachment().getAttachmentPath().replace("file://", "");
            File gtsCopyFile = new File(gtsCopyImagePath);
            if (gtsCopyFile.exists()) {
              Glide.with(gtsCopyImage.getContext()).load(gtsCopyFile)
                  .into(gtsCopyImage);
            }
          }
        }

      }

      if (AppUtils.isNotEmpty(gtsModel.getManagerPicwithStack())) {
        Glide.with(managerPicImage.getContext()).load
            (gtsModel.getManagerPicwithStack()).apply(new
            RequestOptions().placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder)).into(managerPicImage);
      } else {

        if (gtsModel.getManagerAttachemnt() != null) {

          if (gtsModel.getManagerAttachemnt().getStatus() == 0) {
            managerUploadIcon.setVisibility(View.VISIBLE);
          } else {
            managerUploadIcon.setVisibility(View.GONE);
          }

          if (gtsModel.getManagerAttachemnt()
              .getAttachmentPath() != null) {
            String managerPicImagePath =
                gtsModel.getManagerAttachemnt().getAttachmentPath
                    ().replace("file://", "");
            File managerPicFile = new File(managerPicImagePath);
            if (managerPicFile.exists()) {
              Glide.with(managerPicImage.getContext()).load
                  (managerPicFile).into(managerPicImage);
            }
          }
        }

      }

      if (AppUtils.isNotEmpty(gtsModel.getStencilPhotograph())) {
        Glide.with(stackStencilImage.getContext()).load
            (gtsModel.getStencilPhotograph()).apply(new
            RequestOptions().placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder)).into(stackStencilImage);
      } else {

        if (gtsModel.getStackStencilAttachment() != null) {

          if (gtsModel.getStackStencilAttachment().getStatus() == 0) {
            stencilUploadIcon.setVisibility(View.VISIBLE);
          } else {
            stencilUploadIcon.setVisibility(View.GONE);
          }

          if (gtsModel.getStackStencilAttachment().getAttachmentPath() != null) {
            String stackStencilImagePath =
                gtsModel.getStackStencilAttachment()
                    .getAttachmentPath().toString().replace
                    ("file://", "");
            File stackStencilImageFile = new File(stackStencilImagePath);
            if (stackStencilImageFile.exists()) {
              Glide.with(stackStencilImage.getContext()).load
                  (stackStencilImageFile).into(stackStencilImage);
            }
          }
        }

      }

      // Server-side copies take priority; each becomes an Attachment holding only the document
      // path and status 1, with no attachment id.
      if (gtsModel.getPhysicalCopy() != null && !gtsModel.getPhysicalCopy().isEmpty()) {
        physicalCopyHeading.setVisibility(View.VISIBLE);//heading will be shown
        physicalCopyAttachments.clear();

        for (int i = 0; i < gtsModel.getPhysicalCopy().size(); i++) {
          Attachment attachment = new Attachment();
          attachment.setAttachmentPath(gtsModel.getPhysicalCopy().get(i).getDocument());
          attachment.setStatus(1);
          physicalCopyAttachments.add(attachment);
        }

        physicalCopyAdapter.setAttachments(physicalCopyAttachments);

      } else {
        // Otherwise local copies are listed, skipping any whose file no longer exists, and each
        // keeps its status and id so a tap can upload it. If the local list exists but is empty,
        // the grid and heading are left as they were.
        if (gtsModel.getPhysicalCopyAttachmentList() != null) {

          if (!gtsModel.getPhysicalCopyAttachmentList().isEmpty()) {
            physicalCopyAttachments.clear();

            for (int i = 0; i < gtsModel.getPhysicalCopyAttachmentList()
                .size(); i++) {

              String fileName =
                  gtsModel.getPhysicalCopyAttachmentList().get(i)
                      .getAttachment().getAttachmentPath().toString().replace
                      ("file://", "");
              File doc = new File(fileName);
              if (doc.exists()) {
                Attachment attachment = new Attachment();
                attachment.setAttachmentPath(doc.getAbsolutePath());
                attachment.setStatus(gtsModel.getPhysicalCopyAttachmentList()
                    .get(i).getAttachment().getStatus());
                attachment.setAttachmentId(gtsModel.getPhysicalCopyAttachmentList()
                    .get(i).getAttachment().getAttachmentId());
                physicalCopyAttachments.add(attachment);
              }
            }
            physicalCopyAdapter.refreshList();
          }
        } else {
          physicalCopyHeading.setVisibility(View.GONE);//heading will be hidden
        }
      }

      // Submit is visible only for an entry saved locally (local id above 0) that has no pending
      // GTS attachment rows and whose physical document is not yet marked uploaded. This is the
      // same condition under which uploadCallback posts automatically.
      ArrayList<GTSAttachmentModel> gtsAttachmentModels =
          AppDatabaseHelper.getInstance().getGtsAttachmentList
              (gtsModel.getLocalGTSID());

      if (gtsModel.getLocalGTSID() > 0 && gtsAttachmentModels.size() == 0 && !AppDatabaseHelper.getInstance().isPhysicalDocUploaded(gtsModel.getLocalGTSID())) {
        submitButton.setVisibility(View.VISIBLE);
      } else {
        submitButton.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onVehicleClicked(VehicleModel vehicle, int position) {

    // The vehicle screen receives both the tapped vehicle and the whole entry.
    Intent intent = new Intent(NcdexInwardViewActivity.this, NcdexVehicleViewActivity.class);
    intent.putExtra("vehicle_data", vehicle);
    intent.putExtra("gts_online_data", gtsModel);
    startActivity(intent);
  }

  /**
   * Delete icons are hidden for every vehicle in onCreate, so this listener is left empty.
   */
  @Override
  public void onDeleteClicked(int position) {

  }

  @Override
  public void onAttachmentClicked(Attachment attachment) {

    // Only an existing local file can start an upload. For any other path, such as one taken from
    // a server document, the tap does nothing.
    if (attachment.getAttachmentPath() != null) {
      String fileName =
          attachment.getAttachmentPath()
              .replace("file://", "");
      File doc = new File(fileName);
      if (doc.exists()) {
        if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(attachment.getAttachmentId()) && doc.exists()) {
          uploadFileToS3(doc, attachment, uploadCallback);
        } else {
          NcdexInwardViewActivity.this.refreshGts();
        }
      }
    }
  }
}
