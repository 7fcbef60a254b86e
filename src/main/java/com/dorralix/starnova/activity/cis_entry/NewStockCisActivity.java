/*
 * Drives a CIS inward entry screen in which each choice narrows the next. Picking a warehouse
 * fetches its godowns and then its commodities, and picking a commodity fetches its varieties. The
 * depositor and the vehicle rows come back from child activities through onActivityResult. Camera
 * photos are shrunk, rotated, date stamped and written back over the captured file, then routed by
 * imagePickTarget to one of three single-image slots or to the physical-copy grid. saveDraft
 * checks the core selections and hands a GTSPostModel to GTSService. submitForCis checks every
 * field, posts to the server, and starts the service only after the server returns a record id.
 * The selected* fields, the adapter-backed lists and imagePickTarget are the state shared across
 * these callbacks.
 */
package com.dorralix.starnova.activity.cis_entry;

import androidx.recyclerview.widget.DefaultItemAnimator;
import com.bumptech.glide.Glide;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.ActivitySelectDepositor;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.core.StarNovaApplication;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.CommodityNameModel;
import com.dorralix.starnova.model.CommodityNameResponse;
import com.dorralix.starnova.model.GTSAllListData;
import com.dorralix.starnova.model.GTSModelResponse;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.GodownModel;
import com.dorralix.starnova.model.GodownResponse;
import com.dorralix.starnova.model.PhysicalCopyAttachment;
import com.dorralix.starnova.model.VarietyNameModel;
import com.dorralix.starnova.model.VarietyNameResponse;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.model.WarehouseModel;
import com.dorralix.starnova.model.client_registration_models.DepositorModel;
import com.dorralix.starnova.services.GTSService;
import com.dorralix.starnova.views.AutoCompleteTextViewPlusFilterable;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.AttachmentAdapter;
import unnamed.BaseActivity2;
import unnamed.CommodityNameAdapter;
import unnamed.DateUtils2;
import unnamed.DebugLog;
import unnamed.GodownAutoCompleteAdapter;
import unnamed.MediaFileHelper;
import unnamed.MessageDialog2;
import unnamed.MimeUtils;
import unnamed.NetworkUtils;
import unnamed.ResponseCallback;
import unnamed.VarietyNameAdapter;
import unnamed.VehicleAdapter2;
import unnamed.WarehouseAdapter2;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Listens for vehicle-row taps and deletes and for attachment-grid taps and removals, and handles
 * all view clicks in one onClick switch keyed by view id.
 */
public class NewStockCisActivity extends BaseActivity2 implements VehicleAdapter2.VehicleActionListener, AttachmentAdapter.AttachmentListener {
    public TextInputLayout tilGodown, tilDepositor, tilCommodity, tilVariety, tilPhysicalGtsNo;
    /**
     * The warehouse list is handed to its adapter in onCreate. It may be replaced by the intent
     * extra or by the saved GTS data before that point, but not after.
     */
    public ArrayList<WarehouseModel> warehouseList = new ArrayList<>();
    /**
     * The godown, commodity and variety adapters hold these same list objects. Later refreshes
     * therefore use clear/addAll and not reassignment, so the adapters keep seeing the data.
     */
    public ArrayList<GodownModel> godownList = new ArrayList<>();
    public ArrayList<CommodityNameModel> commodityList = new ArrayList<>();
    public ArrayList<VarietyNameModel> varietyList = new ArrayList<>();
    /**
     * Physical-copy photos for the grid. The last element is always the add-image tile, so real
     * photos occupy indexes 0 to size-2, and a size of 1 means no photo has been taken.
     */
    public ArrayList<Attachment> attachmentList = new ArrayList<>();

    public AutoCompleteTextViewPlusFilterable atWarehouse, atGodownNo, atDepositor, atCommodity, atVariety;
    public EditTextPlus etPhysicalGtsNo;
    public AttachmentAdapter attachmentAdapter;
    /**
     * Each selected* field stays null until the user picks a value or populateFromGts rebuilds it.
     * saveDraft and submitForCis treat null as a missing field.
     */
    public GodownModel selectedGodown;
    public WarehouseAdapter2 warehouseAdapter;
    public GodownAutoCompleteAdapter godownAdapter;
    public CommodityNameAdapter commodityAdapter;
    public VarietyNameAdapter varietyAdapter;
    public WarehouseModel selectedWarehouse;
    public CommodityNameModel selectedCommodity;
    public VarietyNameModel selectedVariety;
    public LinearLayout llBasicDetails, llDepositor, llSubmit, llAddVehicleDetails;
    public RelativeLayout rlVariety;
    public RecyclerView rvVehiclesDetails, rvMultipleAttachments;
    public VehicleAdapter2 vehicleAdapter;
    public ArrayList<VehicleModel> vehicleList = new ArrayList<>();
    public TextViewPlus tvVehicleDetailHeader;
    /**
     * Row index recorded by onVehicleClicked. onActivityResult replaces the row at this index when
     * isNewVehicle is false.
     */
    public int editVehiclePosition;
    public LinearLayout llDraft, llSend, rootLayout;
    public DepositorModel selectedDepositor;
    public GTSPostModel savedGtsModel;
    public GTSAllListData gtsAllListData;
    public TextViewPlus tvSend, tvHeaderTitle;
    public ImageView ivGtsCopy, ivManagerPic, ivStackStencil, ivCrossGtsCopy, ivCrossManagerPic, ivCrossStackStencil;
    /**
     * Each of the three single-image slots holds at most one attachment. A null value means the
     * slot shows the placeholder and submitForCis will refuse to post.
     */
    public Attachment gtsCopyAttachment, managerAttachment, stackStencilAttachment;
    /**
     * Set to true by the add-vehicle button and to false by onVehicleClicked. This choice decides
     * whether a returned vehicle is appended to the list or replaces the row at
     * editVehiclePosition.
     */
    public boolean isNewVehicle = true;
    /**
     * Runs the delayed success dialogs. onDestroy clears its queue so that none of them fires
     * after the activity is gone.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_stock_cis_activity_layout);
        findView(R.id.iv_navigation).setOnClickListener(this);
        etPhysicalGtsNo = findView(R.id.et_physical_gts_no);
        rootLayout = findView(R.id.root_layout);
        tvSend = findView(R.id.tv_send);
        tvHeaderTitle = findView(R.id.tv_header_title);
        ivGtsCopy = findView(R.id.iv_gts_copy);
        ivManagerPic = findView(R.id.iv_manager_pic);
        ivStackStencil = findView(R.id.iv_stack_stencil);
        ivGtsCopy.setOnClickListener(this);
        ivManagerPic.setOnClickListener(this);
        ivStackStencil.setOnClickListener(this);
        ivCrossGtsCopy = findView(R.id.iv_cross_gts_copy);
        ivCrossManagerPic = findView(R.id.iv_cross_manager_pic);
        ivCrossStackStencil = findView(R.id.iv_cross_stack_stencil);
        ivCrossGtsCopy.setOnClickListener(this);
        ivCrossManagerPic.setOnClickListener(this);
        ivCrossStackStencil.setOnClickListener(this);
        rvMultipleAttachments = findView(R.id.rv_multiple_attachments);
        // Any exception while reading the extras is printed, and the screen goes on with whatever
        // values were assigned before the failure.
        try {
            tvSend.setText("Submit for CIS");
            tvHeaderTitle.setText("CIS Entry");
            warehouseList = getIntent().getParcelableArrayListExtra("warehouse_data");
            gtsAllListData = getIntent().getParcelableExtra("gts_data");

            // When draft data is passed, its lists and saved model override the plain warehouse
            // extra read just above.
            if (gtsAllListData != null) {
                warehouseList = gtsAllListData.getWarehouseModelList();
                godownList = gtsAllListData.getGodownModelList();
                commodityList = gtsAllListData.getCommodityNameModelList();
                varietyList = gtsAllListData.getVarietyNameModelList();
                savedGtsModel = gtsAllListData.getGtsPostModel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tilGodown = findView(R.id.til_godown);
        tilDepositor = findView(R.id.til_depositor);
        tilCommodity = findView(R.id.til_commodity);
        tilVariety = findView(R.id.til_variety);
        tilPhysicalGtsNo = findView(R.id.til_physical_gts_no);
        llDraft = findView(R.id.ll_draft);
        llSend = findView(R.id.ll_send);
        llDraft.setOnClickListener(this);
        llSend.setOnClickListener(this);

        rvVehiclesDetails = findView(R.id.rv_vehicles_details);
        tvVehicleDetailHeader = findView(R.id.tv_vehicle_detail_header);
        atWarehouse = findView(R.id.at_warehouse);
        atGodownNo = findView(R.id.at_godown_no);
        atDepositor = findView(R.id.at_depositor);
        atCommodity = findView(R.id.at_commodity);
        atVariety = findView(R.id.at_variety);
        llBasicDetails = findView(R.id.ll_basic_details);
        llDepositor = findView(R.id.ll_depositor);
        llDepositor.setOnClickListener(this);
        rlVariety = findView(R.id.rl_variety);
        llSubmit = findView(R.id.ll_submit);
        llAddVehicleDetails = findView(R.id.ll_add_vehicle_details);
        llAddVehicleDetails.setOnClickListener(this);
        // Links each input to its TextInputLayout. The layouts are what saveDraft and submitForCis
        // call setError on.
        atGodownNo.setTextChangeListener(tilGodown);
        atDepositor.setTextChangeListener(tilDepositor);
        atCommodity.setTextChangeListener(tilCommodity);
        atVariety.setTextChangeListener(tilVariety);
        etPhysicalGtsNo.setTextChangeListener(tilPhysicalGtsNo);

        // The vehicle rows use a vertical list with 500 ms add and remove animations, and the
        // adapter is bound to the shared vehicleList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvVehiclesDetails.setLayoutManager(layoutManager);
        vehicleAdapter = new VehicleAdapter2(vehicleList, this);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        rvVehiclesDetails.setItemAnimator(itemAnimator);
        rvVehiclesDetails.setAdapter(vehicleAdapter);

        //warehouse adapter
        warehouseAdapter = new WarehouseAdapter2(warehouseList);
        atWarehouse.setAdapter(warehouseAdapter);
        atWarehouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new warehouse makes every later choice stale. The lists, godown, commodity and
                // text fields are cleared and the detail and submit panels hidden, and
                // fetchCommodities makes the panels visible again once the chained fetches
                // succeed.
                selectedWarehouse = warehouseAdapter.getWarehouseAt(position);
                String whBranchId = selectedWarehouse.getWh_pid();
                llBasicDetails.setVisibility(View.GONE);
                llSubmit.setVisibility(View.GONE);
                godownList.clear();
                commodityList.clear();
                varietyList.clear();
                selectedCommodity = null;
                rlVariety.setVisibility(View.GONE);
                atGodownNo.setText(null);
                atCommodity.setText(null);
                selectedGodown = null;
                etPhysicalGtsNo.setText(null);
                atVariety.setText(null);
                // Fetching starts only when both the warehouse id and its branch id are non-empty,
                // because the godown request uses the first and the commodity request the second.
                if (AppUtils.isNotEmpty(whBranchId) && AppUtils.isNotEmpty(selectedWarehouse.getFk_dorralix_branch_id())) {
                    fetchGodowns(selectedWarehouse.getWh_pid(), selectedWarehouse.getFk_dorralix_branch_id());
                }
            }
        });
        //warehouse adapter

        //godown adapter
        godownAdapter = new GodownAutoCompleteAdapter(godownList);
        atGodownNo.setAdapter(godownAdapter);
        atGodownNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedGodown = godownAdapter.getGodownAt(position);
            }
        });
        //godown adapter

        //commodity adapter
        commodityAdapter = new CommodityNameAdapter(commodityList);
        atCommodity.setAdapter(commodityAdapter);
        atCommodity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new commodity invalidates the old variety. The variety row is hidden and
                // cleared, and fetchVarieties shows it again only when the server returns at least
                // one variety.
                selectedCommodity = commodityAdapter.getItemAt(position);
                if (selectedCommodity != null) {
                    rlVariety.setVisibility(View.GONE);
                    atVariety.setText(null);
                    selectedVariety = null;
                    // The variety request needs the branch id of the selected warehouse, so no
                    // fetch runs while no warehouse is selected.
                    if (selectedWarehouse != null)
                        fetchVarieties(selectedCommodity.getCom_id(), selectedWarehouse.getFk_dorralix_branch_id());
                }
            }
        });
        //commodity adapter

        //variety adapter
        varietyAdapter = new VarietyNameAdapter(varietyList);
        atVariety.setAdapter(varietyAdapter);
        atVariety.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedVariety = varietyAdapter.getVarietyAt(position);
            }
        });
        //variety adapter
        Attachment attachment = new Attachment();
        attachment.setAddImage(true);
        attachmentList.add(attachment);
        rvMultipleAttachments.setLayoutManager(new GridLayoutManager(this, 5));
        attachmentAdapter = new AttachmentAdapter(attachmentList, this);

        RecyclerView.ItemAnimator itemAnimatorAttachment = new DefaultItemAnimator();
        itemAnimatorAttachment.setAddDuration(500);
        itemAnimatorAttachment.setRemoveDuration(500);
        rvMultipleAttachments.setItemAnimator(itemAnimatorAttachment);
        rvMultipleAttachments.setAdapter(attachmentAdapter);

        // A long press reveals the cross for removing the photo, but only when the slot holds an
        // attachment. Returning true consumes the press so no click follows it.
        ivGtsCopy.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (gtsCopyAttachment != null) {
                    ivCrossGtsCopy.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        ivManagerPic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (managerAttachment != null)
                    ivCrossManagerPic.setVisibility(View.VISIBLE);
                return true;
            }
        });
        ivStackStencil.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (stackStencilAttachment != null)
                    ivCrossStackStencil.setVisibility(View.VISIBLE);
                return true;
            }
        });
        // A long press on a visible cross hides it again without removing the photo. A short click
        // on the cross removes the photo in onClick.
        ivCrossGtsCopy.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (gtsCopyAttachment != null)
                    ivCrossGtsCopy.setVisibility(View.GONE);
                return true;
            }
        });
        ivCrossManagerPic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (managerAttachment != null)
                    ivCrossManagerPic.setVisibility(View.GONE);
                return true;
            }
        });
        ivCrossStackStencil.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (stackStencilAttachment != null)
                    ivCrossStackStencil.setVisibility(View.GONE);
                return true;
            }
        });
        // Runs last because it calls notifyDataSetChanged on the attachment and vehicle adapters,
        // which must already exist.
        populateFromGts();
    }

    /**
     * Rebuilds the form from a saved draft. Each selection is restored only when both its name and
     * its id are non-empty, and it is rebuilt as a minimal model holding only the fields that
     * saveDraft, submitForCis and postGts read.
     */
    public final void populateFromGts() {
        if (savedGtsModel != null) {
            if (AppUtils.isNotEmpty(savedGtsModel.getWarehouse_name()) && AppUtils.isNotEmpty(savedGtsModel.getWh_pid())) {
                atWarehouse.setText(savedGtsModel.getWarehouse_name());
                selectedWarehouse = new WarehouseModel();
                selectedWarehouse.setWh_pid(savedGtsModel.getWh_pid());
                selectedWarehouse.setWarehouse_name(savedGtsModel.getWarehouse_name());
                selectedWarehouse.setFk_dorralix_branch_id(savedGtsModel.getWh_fk_dorralix_id());
            }
            if (AppUtils.isNotEmpty(savedGtsModel.getGodown_no()) && AppUtils.isNotEmpty(savedGtsModel.getGodown_id())) {
                atGodownNo.setText(savedGtsModel.getGodown_no());
                selectedGodown = new GodownModel();
                selectedGodown.setGodown_id(savedGtsModel.getGodown_id());
                selectedGodown.setGodown_no(savedGtsModel.getGodown_no());
            }
            if (AppUtils.isNotEmpty(savedGtsModel.getDepositor_name()) && AppUtils.isNotEmpty(savedGtsModel.getStarnova_customer_id())) {
                atDepositor.setText(savedGtsModel.getDepositor_name());
                selectedDepositor = new DepositorModel();
                selectedDepositor.setDepositor_name(savedGtsModel.getDepositor_name());
                selectedDepositor.setStarnova_customer_id(savedGtsModel.getStarnova_customer_id());
            }
            // com_id is an int, so `getCom_id() + ""` is never empty. In practice this check rests
            // on the commodity name alone.
            if (AppUtils.isNotEmpty(savedGtsModel.getCommodity_name()) && AppUtils.isNotEmpty(savedGtsModel.getCom_id() + "")) {
                atCommodity.setText(savedGtsModel.getCommodity_name());
                selectedCommodity = new CommodityNameModel();
                selectedCommodity.setCommodity_name(savedGtsModel.getCommodity_name());
                selectedCommodity.setCom_id(savedGtsModel.getCom_id());
            }
            if (AppUtils.isNotEmpty(savedGtsModel.getVariety_name()) && AppUtils.isNotEmpty(savedGtsModel.getVariety_id() + "")) {
                atVariety.setText(savedGtsModel.getVariety_name());
                selectedVariety = new VarietyNameModel();
                selectedVariety.setVariety_id(savedGtsModel.getVariety_id());
                selectedVariety.setVariety_name(savedGtsModel.getVariety_name());
            }
            // A saved physical GTS number is restored. Without one the field is cleared.
            if (AppUtils.isNotEmpty(savedGtsModel.getReference_id())) {
                etPhysicalGtsNo.setText(savedGtsModel.getReference_id());
            } else {
                etPhysicalGtsNo.setText(null);
            }
            if (savedGtsModel.getGtsCopyAttachment() != null && savedGtsModel.getGtsCopyAttachment().getAttachmentPath() != null) {
                String imagePath = savedGtsModel.getGtsCopyAttachment().getAttachmentPath().toString().replace("file://", "");
                File imageFileSmall = new File(imagePath);
                if (imageFileSmall.exists()) {
                    Glide.with(ivGtsCopy.getContext()).load(imageFileSmall).into(ivGtsCopy);
                    gtsCopyAttachment = savedGtsModel.getGtsCopyAttachment();
                }
            }
            if (savedGtsModel.getManagerAttachemnt() != null && savedGtsModel.getManagerAttachemnt().getAttachmentPath() != null) {
                String imagePath = savedGtsModel.getManagerAttachemnt().getAttachmentPath().toString().replace("file://", "");
                File imageFileSmall = new File(imagePath);
                if (imageFileSmall.exists()) {
                    Glide.with(ivManagerPic.getContext()).load(imageFileSmall).into(ivManagerPic);
                    managerAttachment = savedGtsModel.getManagerAttachemnt();
                }
            }
            if (savedGtsModel.getStackStencilAttachment() != null && savedGtsModel.getStackStencilAttachment().getAttachmentPath() != null) {
                String imagePath = savedGtsModel.getStackStencilAttachment().getAttachmentPath().toString().replace("file://", "");
                File imageFileSmall = new File(imagePath);
                if (imageFileSmall.exists()) {
                    Glide.with(ivStackStencil.getContext()).load(imageFileSmall).into(ivStackStencil);
                    stackStencilAttachment = savedGtsModel.getStackStencilAttachment();
                }
            }
            // Rebuilds the grid only from saved photos whose files still exist, each as a new
            // Attachment holding just its path. The add tile is then appended last, as the grid
            // requires. When the saved list is empty, the seed tile from onCreate is left as it
            // is.
            if (savedGtsModel.getPhysicalCopyAttachmentList() != null && !savedGtsModel.getPhysicalCopyAttachmentList().isEmpty()) {
                attachmentList.clear();
                for (int i = 0; i < savedGtsModel.getPhysicalCopyAttachmentList().size(); i++) {
                    String imagePath = savedGtsModel.getPhysicalCopyAttachmentList().get(i).getAttachment().getAttachmentPath().toString().replace("file://", "");
                    File imageFileSmall = new File(imagePath);
                    if (imageFileSmall.exists()) {
                        Attachment attachment = new Attachment();
                        attachment.setAttachmentPath(imageFileSmall.getAbsolutePath());
                        attachmentList.add(attachment);
                    }
                }
                Attachment attachment = new Attachment();
                attachment.setAddImage(true);
                attachmentList.add(attachment);
                attachmentAdapter.notifyDataSetChanged();
            }
            // Whenever a draft exists, the detail, variety and submit panels are shown, whichever
            // fields were actually restored.
            llBasicDetails.setVisibility(View.VISIBLE);
            rlVariety.setVisibility(View.VISIBLE);
            llSubmit.setVisibility(View.VISIBLE);
            // The saved vehicles are copied into the existing vehicleList instead of replacing the
            // reference, because the adapter holds that list object.
            if (savedGtsModel.getVehicle_stack_details() != null && !savedGtsModel.getVehicle_stack_details().isEmpty()) {
                vehicleList.clear();
                vehicleList.addAll(savedGtsModel.getVehicle_stack_details());
                vehicleAdapter.notifyDataSetChanged();
                tvVehicleDetailHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Vehicles are added or removed through onActivityResult and onDeleteClicked. Android
        // delivers onActivityResult before onResume, so the header here already reflects a
        // returned vehicle.
        if (vehicleList.size() != 0)
            tvVehicleDetailHeader.setVisibility(View.VISIBLE);
        else
            tvVehicleDetailHeader.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending success dialog and its finish() call so that they cannot run against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 1 = GTS copy, 2 = manager pic, 3 = stack & stencil, 4 = physical copy
    public int imagePickTarget = 0;

    /**
     * Only opens the camera. If the helper throws IOException the stack trace is printed and no
     * camera is shown.
     */
    public final void openImagePicker() {
        try {
            MediaFileHelper.openCameraFromActivity(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks godown, depositor, commodity and variety in that order and stops at the first one
     * missing. The physical GTS number and every photo are optional for a draft.
     */
    public final void saveDraft() {
        String physicalGTSNo = textOf(etPhysicalGtsNo);
        if (selectedGodown == null) {
            tilGodown.setError("Select GoDown Number");
            shakeRootLayout();
            return;
        }
        if (selectedDepositor == null) {
            tilDepositor.setError("Select Depositor Name");
            shakeRootLayout();
            return;
        }
        if (selectedCommodity == null) {
            tilCommodity.setError("Select Commodity");
            shakeRootLayout();
            return;
        }
        // The variety row is shown only when varieties were found. If it is visible, the user
        // simply has not chosen one. If it is hidden, the commodity has no varieties, so the error
        // goes on the commodity field.
        if (selectedVariety == null) {
            if (rlVariety.getVisibility() == View.VISIBLE)
                tilVariety.setError("Select Variety");
            else
                tilCommodity.setError("Invalid Commodity");
            shakeRootLayout();
            return;
        }
        GTSPostModel gtsPostModel = new GTSPostModel();
        // The draft's local id is carried over when it is non-zero, so the new model refers to the
        // same local record. A fresh entry keeps the model's default id.
        if (savedGtsModel != null && savedGtsModel.getLocalGTSID() != 0) {
            gtsPostModel.setLocalGTSID(savedGtsModel.getLocalGTSID());
        }
        ArrayList<PhysicalCopyAttachment> physicalCopyAttachmentList = new ArrayList<>();
        // Every element except the trailing add tile becomes a PhysicalCopyAttachment. For
        // example, [p1, p2, add] has size 3, so the loop runs for i = 0 and 1 and yields 2 copies.
        if (attachmentList != null && attachmentList.size() > 1) {
            for (int i = 0; i < attachmentList.size() - 1; i++) {
                PhysicalCopyAttachment physicalCopyAttachment = new PhysicalCopyAttachment();
                physicalCopyAttachment.setAttachment(attachmentList.get(i));
                physicalCopyAttachmentList.add(physicalCopyAttachment);
            }
        }
        gtsPostModel.setGTSType(Constants.CIS_INWARD);
        gtsPostModel.setWarehouse_name(selectedWarehouse.getWarehouse_name());
        gtsPostModel.setWh_pid(selectedWarehouse.getWh_pid());
        gtsPostModel.setWh_fk_dorralix_id(selectedWarehouse.getFk_dorralix_branch_id());
        gtsPostModel.setGodown_no(selectedGodown.getGodown_no());
        gtsPostModel.setGodown_id(selectedGodown.getGodown_id());
        gtsPostModel.setDepositor_name(selectedDepositor.getDepositor_name());
        gtsPostModel.setStarnova_customer_id(selectedDepositor.getStarnova_customer_id());
        gtsPostModel.setCommodity_name(selectedCommodity.getCommodity_name());
        gtsPostModel.setCom_id(selectedCommodity.getCom_id());
        gtsPostModel.setVariety_name(selectedVariety.getVariety_name());
        gtsPostModel.setVariety_id(selectedVariety.getVariety_id());
        // The reference id is set only when the field is non-empty, so a draft can be saved
        // without a physical GTS number.
        if (AppUtils.isNotEmpty(physicalGTSNo))
            gtsPostModel.setReference_id(physicalGTSNo);
        gtsPostModel.setVehicle_stack_details(vehicleList);
        gtsPostModel.setGtsCopyAttachment(gtsCopyAttachment);
        gtsPostModel.setManagerAttachemnt(managerAttachment);
        gtsPostModel.setStackStencilAttachment(stackStencilAttachment);
        gtsPostModel.setPhysicalCopyAttachmentList(physicalCopyAttachmentList);
        // A draft makes no server call. The model goes to GTSService, and the success dialog
        // appears after a fixed 2000 ms that does not wait for the service to finish.
        showLoading();
        startGtsService(gtsPostModel);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText("Success");
                dialog.setContentText("Successfully Saved In Draft");
                dialog.setConfirmListener(new MessageDialog2.DialogActionListener() {
                    @Override
                    public void onAction(MessageDialog2 dialog1) {
                        // Confirming the dialog closes the screen.
                        finish();
                        dialog1.dismissDialog();
                    }
                });
                dialog.show();
            }
        }, 2000);
    }

    /**
     * Resets StarNovaApplication.initialized at the start of every attempt, including attempts
     * that then fail validation.
     */
    public final void submitForCis() {
        StarNovaApplication.initialized = false;
        String physicalGTSNo = textOf(etPhysicalGtsNo);
        if (selectedGodown == null) {
            tilGodown.setError("Select GoDown Number");
            shakeRootLayout();
            return;
        }
        if (selectedDepositor == null) {
            tilDepositor.setError("Select Depositor Name");
            shakeRootLayout();
            return;
        }
        if (selectedCommodity == null) {
            tilCommodity.setError("Select Commodity");
            shakeRootLayout();
            return;
        }
        if (selectedVariety == null) {
            if (rlVariety.getVisibility() == View.VISIBLE)
                tilVariety.setError("Select Variety");
            else
                showMessage(rootLayout, "Invalid Commodity");
            shakeRootLayout();
            return;
        }
        // Unlike saveDraft, submitting requires the physical GTS number, all three single-image
        // slots and at least one physical-copy photo.
        if (!AppUtils.isNotEmpty(physicalGTSNo)) {
            tilPhysicalGtsNo.setError("Invalid physical GTS Inward No.");
            shakeRootLayout();
            return;
        }
        if (gtsCopyAttachment == null) {
            showMessage(rootLayout, "Please Attach GTS Copy Image");
            shakeRootLayout();
            return;
        }
        if (managerAttachment == null) {
            showMessage(rootLayout, "Please Attach Manager Pic With Stack");
            shakeRootLayout();
            return;
        }
        if (stackStencilAttachment == null) {
            showMessage(rootLayout, "Please Attach Stack & Stencil Image");
            shakeRootLayout();
            return;
        }
        // A size of 1 means the grid holds only the add tile, so no physical copy has been taken.
        if (attachmentList == null || attachmentList.size() == 1) {
            showMessage(rootLayout, "Please Attach Physical Copy");
            shakeRootLayout();
            return;
        }
        ArrayList<PhysicalCopyAttachment> physicalCopyAttachmentList = new ArrayList<>();
        if (attachmentList != null && attachmentList.size() > 1) {
            for (int i = 0; i < attachmentList.size() - 1; i++) {
                PhysicalCopyAttachment physicalCopyAttachment = new PhysicalCopyAttachment();
                physicalCopyAttachment.setAttachment(attachmentList.get(i));
                physicalCopyAttachmentList.add(physicalCopyAttachment);
            }
        }
        DebugLog.logError("tag", "physicalcopy count" + physicalCopyAttachmentList.size());
        // Vehicle rows are required as well. This is the one validation failure that shows a
        // message without shaking the layout.
        if (vehicleList != null && vehicleList.size() == 0) {
            showMessage(rootLayout, "Please Add Vehicle Details");
            return;
        }
        DebugLog.logError("tag", "vehicles Count" + vehicleList.size());
        GTSPostModel gtsPostModel = new GTSPostModel();
        if (savedGtsModel != null && savedGtsModel.getLocalGTSID() != 0) {
            gtsPostModel.setLocalGTSID(savedGtsModel.getLocalGTSID());
        }
        gtsPostModel.setGTSType(Constants.CIS_INWARD);
        gtsPostModel.setWarehouse_name(selectedWarehouse.getWarehouse_name());
        gtsPostModel.setWh_pid(selectedWarehouse.getWh_pid());
        gtsPostModel.setWh_fk_dorralix_id(selectedWarehouse.getFk_dorralix_branch_id());
        gtsPostModel.setGodown_no(selectedGodown.getGodown_no());
        gtsPostModel.setGodown_id(selectedGodown.getGodown_id());
        gtsPostModel.setDepositor_name(selectedDepositor.getDepositor_name());
        gtsPostModel.setStarnova_customer_id(selectedDepositor.getStarnova_customer_id());
        gtsPostModel.setCommodity_name(selectedCommodity.getCommodity_name());
        gtsPostModel.setCom_id(selectedCommodity.getCom_id());
        gtsPostModel.setVariety_name(selectedVariety.getVariety_name());
        gtsPostModel.setVariety_id(selectedVariety.getVariety_id());
        // The reference id is always set here, since the checks above guarantee it is non-empty.
        gtsPostModel.setReference_id(physicalGTSNo);
        gtsPostModel.setVehicle_stack_details(vehicleList);
        gtsPostModel.setGtsCopyAttachment(gtsCopyAttachment);
        gtsPostModel.setManagerAttachemnt(managerAttachment);
        gtsPostModel.setStackStencilAttachment(stackStencilAttachment);
        gtsPostModel.setPhysicalCopyAttachmentList(physicalCopyAttachmentList);
        // Without a network the built model is dropped and only an error dialog is shown. Nothing
        // is handed to the service in that case.
        if (!NetworkUtils.isNetworkAvailable()) {
            MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText("No Internet Connection");
            dialog.setContentText("Please check your connection and try again!");
            dialog.show();
        } else {
            DebugLog.logError("tag", "post request...");
            postGts(gtsPostModel);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled picker, vehicle editor or camera leaves the
        // current state unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.REQUEST_DEPOSITOR_LIST) {
                // The returned depositor replaces the current one even when it is null. The text
                // field is updated only when the returned name is non-empty.
                selectedDepositor = data.getParcelableExtra("depositor_model_data");
                if (selectedDepositor != null && AppUtils.isNotEmpty(selectedDepositor.getDepositor_name()))
                    atDepositor.setText(selectedDepositor.getDepositor_name());
            } else if (requestCode == Constants.REQUEST_VEHICLE_DETAILS) {
                VehicleModel vehicleModel = data.getParcelableExtra("vehicle_model_data");
                if (vehicleModel != null) {
                    // Appends the vehicle after the add button, or replaces the row at
                    // editVehiclePosition after a row tap. The header visibility is updated
                    // afterwards in onResume.
                    if (isNewVehicle)
                        vehicleList.add(vehicleModel);
                    else
                        vehicleList.set(editVehiclePosition, vehicleModel);
                    vehicleAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == Constants.CAMERA_REQUEST) {
                // The photo is read from Constants.CAPTURED_IMAGE_PATH, not from the result intent.
                String mImageFileLocation = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(mImageFileLocation);
                try {
                    File imageFileLarge = new File(mImageFileLocation);
                    // On API 19 and lower, the helper is passed the captured file and the result
                    // intent. Its return value is ignored, and any exception is printed before the
                    // flow continues.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(imageFileLarge, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String imagePath = mImageFileLocation;
                DebugLog.logError("tag", "Before Image Path " + imagePath);
                if (AppUtils.isNotEmpty(imagePath)) {
                    // compressImage overwrites the captured file in place and returns a File for
                    // the same path, so the exists() check tells whether the write left a file
                    // there.
                    File imageFileSmall = compressImage(imagePath);
                    if (imageFileSmall.exists()) {
                        Attachment attachmentObj = new Attachment();
                        // Every captured attachment gets the same id of 1. Only a file whose MIME
                        // type contains "image" is placed into a slot.
                        attachmentObj.setAttachmentId(1);
                        attachmentObj.setAttachmentPath(imageFileSmall.getAbsolutePath());
                        attachmentObj.setAttachmentMime(MimeUtils.getMimeType(imageFileSmall.getAbsolutePath()));
                        attachmentObj.setAttachmentName(MediaFileHelper.getFileName(imageFileSmall.getAbsolutePath()));
                        if (attachmentObj.getAttachmentMime().contains("image") && AppUtils.isNotEmpty(attachmentObj.getAttachmentPath())) {
                            switch (imagePickTarget) {
                                case 1:
                                    Glide.with(ivGtsCopy.getContext()).load("file://" + attachmentObj.getAttachmentPath()).into(ivGtsCopy);
                                    gtsCopyAttachment = attachmentObj;
                                    break;
                                case 2:
                                    Glide.with(ivManagerPic.getContext()).load("file://" + attachmentObj.getAttachmentPath()).into(ivManagerPic);
                                    managerAttachment = attachmentObj;
                                    break;
                                case 3:
                                    Glide.with(ivStackStencil.getContext()).load("file://" + attachmentObj.getAttachmentPath()).into(ivStackStencil);
                                    stackStencilAttachment = attachmentObj;
                                    break;
                                case 4:
                                    // New physical copies go in at index 0, so the newest photo
                                    // comes first and the add tile stays last.
                                    attachmentList.add(0, attachmentObj);
                                    attachmentAdapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in onCreate. The image slots set imagePickTarget
        // before opening the camera, and each cross resets its slot to the placeholder drawable,
        // hides itself and nulls the attachment.
        switch (v.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.ll_depositor:
                Intent data = new Intent(this, ActivitySelectDepositor.class);
                // The depositor picker receives the current warehouse, which may be null, and
                // screen type 2. Its choice comes back under REQUEST_DEPOSITOR_LIST.
                data.putExtra("warehouse", selectedWarehouse);
                data.putExtra("screen_type", 2);
                startActivityForResult(data, Constants.REQUEST_DEPOSITOR_LIST);
                break;
            case R.id.ll_add_vehicle_details:
                isNewVehicle = true;
                startActivityForResult(new Intent(this, AddCisVehicleActivity.class), Constants.REQUEST_VEHICLE_DETAILS);
                break;
            case R.id.ll_draft:
                saveDraft();
                break;
            case R.id.ll_send:
                submitForCis();
                break;
            case R.id.iv_gts_copy:
                imagePickTarget = 1;
                openImagePicker();
                break;
            case R.id.iv_manager_pic:
                imagePickTarget = 2;
                openImagePicker();
                break;
            case R.id.iv_stack_stencil:
                imagePickTarget = 3;
                openImagePicker();
                break;
            case R.id.iv_cross_gts_copy:
                if (gtsCopyAttachment != null) {
                    ivGtsCopy.setImageResource(R.drawable.ic_galary_pic);
                    ivCrossGtsCopy.setVisibility(View.GONE);
                    gtsCopyAttachment = null;
                }
                break;
            case R.id.iv_cross_manager_pic:
                if (managerAttachment != null) {
                    ivManagerPic.setImageResource(R.drawable.ic_galary_pic);
                    ivCrossManagerPic.setVisibility(View.GONE);
                    managerAttachment = null;
                }
                break;
            case R.id.iv_cross_stack_stencil:
                if (stackStencilAttachment != null) {
                    ivStackStencil.setImageResource(R.drawable.ic_galary_pic);
                    ivCrossStackStencil.setVisibility(View.GONE);
                    stackStencilAttachment = null;
                }
                break;
        }
    }

    /**
     * Posts the selection ids to the server as form fields. The ids come from the current
     * selected* fields, and only the physical number comes from the model. The service is started
     * only after the server returns a record id.
     */
    public final void postGts(GTSPostModel gtsPostModel) {
        showLoading();
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php";
        Map<String, Object> params = new HashMap<>();
        params.put("wh_pid", selectedWarehouse.getWh_pid());
        params.put("godown_id", selectedGodown.getGodown_id());
        params.put("starnova_customer_id", selectedDepositor.getStarnova_customer_id());
        params.put("com_id", selectedCommodity.getCom_id());
        params.put("variety_id", selectedVariety.getVariety_id());
        params.put("screen", "cis");
        params.put("physical_cis_no", gtsPostModel.getReference_id());
        ApiRequest request = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                hideLoading();
                if (result instanceof String) {
                    // A non-String result does nothing. A result that cannot be parsed shows a
                    // generic error, and a server-side error shows the server's own message.
                    GTSModelResponse parseResponse = AppUtils.fromJson(result.toString(), GTSModelResponse.class);
                    if (parseResponse != null) {
                        if (parseResponse.isError()) {
                            MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Failed!");
                            dialog.setContentText(parseResponse.getMessage());
                            dialog.show();
                        } else {
                            // The first returned item's cis_no_id becomes the model's server id
                            // before the model goes to GTSService. If the data is null or empty,
                            // nothing further happens after the loading indicator is hidden.
                            if (parseResponse.getData() != null && !parseResponse.getData().isEmpty()) {
                                gtsPostModel.setGts_server_id(parseResponse.getData().get(0).getCis_no_id());
                                showLoading();
                                DebugLog.logError("tag", "Start Service");
                                startGtsService(gtsPostModel);
                                // The success dialog appears after a fixed 5000 ms, and confirming
                                // it closes the screen. Exceptions while building the dialog are
                                // printed and not rethrown.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            hideLoading();
                                            MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                            dialog.setTitleText("Success");
                                            dialog.setContentText("GTS Successfully Registered");
                                            dialog.setConfirmListener(new MessageDialog2.DialogActionListener() {
                                                @Override
                                                public void onAction(MessageDialog2 dialog1) {
                                                    finish();
                                                    dialog1.dismissDialog();
                                                }
                                            });
                                            dialog.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 5000);

                            }
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Error!");
                        dialog.setContentText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();

            }
        });
        ApiClient.getInstance().postForm(url, params, request);
    }

    /**
     * Hands the model to GTSService as the "gts_model_data" extra. Both saving a draft and posting
     * use this path.
     */
    public final void startGtsService(GTSPostModel gtsPostModel) {
        Intent intent = new Intent(NewStockCisActivity.this, GTSService.class);
        intent.putExtra("gts_model_data", gtsPostModel);
        startService(intent);
    }

    /**
     * Shrinks a photo to fit within 1012 x 1216 while keeping its aspect ratio, and never enlarges
     * it. The steps are a bounds-only decode to read the size, a subsampled decode, and a scaled
     * draw onto an ARGB_8888 bitmap. The result is then rotated by its EXIF orientation, date
     * stamped, and saved as JPEG over the original path.
     */
    public File compressImage(String path) {
        String filePath = path.replace("file://", "");
        Bitmap scaledBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        DebugLog.logError("tag", "actual heigh " + actualHeight);
        DebugLog.logError("tag", "actual width " + actualWidth);

//      max Height and width values of the compressed image is taken as 1216x1012
        float maxHeight = 1216.0f;
        float maxWidth = 1012.0f;
        float imgRatio = actualWidth / (float) actualHeight;
        float maxRatio = maxWidth / maxHeight;

        // Only images larger than either limit are resized. For a 3000 x 4000 photo, imgRatio is
        // 0.75, which is below maxRatio (about 0.832), so the scale is 1216/4000 = 0.304 and the
        // target is 912 x 1216. A 4000 x 3000 photo uses 1012/4000 and becomes 1012 x 759.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Gives the decoder a 16 KB scratch buffer for this decode.
        options.inTempStorage = new byte[16 * 1024];

        try {
//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }


        // After the full decode, options.outWidth and outHeight describe the subsampled bitmap.
        // These ratios therefore scale it exactly to the target size, and the matrix applies the
        // scale about the centre, where the bitmap is drawn.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));


//      check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            String exifLog = "Exif: " + orientation;
            Matrix matrix = new Matrix();
            // Any other value, including the default 0 when the tag is missing, leaves the matrix
            // as identity, so the bitmap is copied unchanged.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                String rotatedExifLog = "Exif: " + orientation;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                String rotatedExifLog = "Exif: " + orientation;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                String rotatedExifLog = "Exif: " + orientation;
            }
            // Builds a filtered copy through the rotation matrix. For 90 and 270 degrees the width
            // and height swap, so 912 x 1216 becomes 1216 x 912.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The stamp is applied after the rotation so the date band sits upright along the top of
        // the final image.
        scaledBitmap = addDateStamp(scaledBitmap);
        return saveBitmap(scaledBitmap, filePath);
    }

    /**
     * Requests the godowns of a warehouse and shows the loading indicator. On success it chains
     * fetchCommodities with the branch id, and the indicator stays up until that call's callbacks
     * hide it. Every failure hides the indicator and shows an error dialog.
     */
    public final void fetchGodowns(String wh_pid, final String branchId) {
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?wh_pid=" + wh_pid + "&godown=1";
        showLoading();
        ApiRequest request = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object result) {

                if (result != null && result instanceof String) {
                    GodownResponse godownResponse = AppUtils.fromJson(result.toString(), GodownResponse.class);
                    if (godownResponse == null || godownResponse.isError()) {
                        hideLoading();
                        MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    } else if (godownResponse.getData() != null) {
                        // clear/addAll keeps the list object the godown adapter already holds.
                        godownList.clear();
                        godownList.addAll(godownResponse.getData());
                        godownAdapter.notifyDataSetChanged();
                        fetchCommodities(branchId);
                    } else {
                        hideLoading();
                        MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        });
        ApiClient.getInstance().optionsSecure(url, request);
    }

    /**
     * Called only from fetchGodowns, so it shows no loading indicator of its own and hides the one
     * left up by that chain. A successful response, and populateFromGts, are what make the detail
     * and submit panels visible.
     */
    public final void fetchCommodities(String branchId) {
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?comm=1&branch_id=" + branchId;
        ApiRequest request = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                hideLoading();
                if (result != null && result instanceof String) {
                    CommodityNameResponse commodityNameResponse = AppUtils.fromJson(result.toString(), CommodityNameResponse.class);
                    if (commodityNameResponse == null || commodityNameResponse.isError()) {
                        MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    } else if (commodityNameResponse.getData() != null) {

                        commodityList.clear();
                        commodityList.addAll(commodityNameResponse.getData());
                        commodityAdapter.notifyDataSetChanged();
                        llBasicDetails.setVisibility(View.VISIBLE);
                        llSubmit.setVisibility(View.VISIBLE);
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();

            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();

            }
        });
        ApiClient.getInstance().optionsSecure(url, request);
    }

    /**
     * Requests the varieties for a commodity in a branch. The variety row is shown only for a
     * non-empty list. An empty list shows "No variety found" and keeps the row hidden, which both
     * saveDraft and submitForCis treat as an invalid commodity.
     */
    public final void fetchVarieties(int commCode, final String branchId) {
        showLoading();
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?com_id=" + commCode + "&branch_id=" + branchId;
        ApiRequest request = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                hideLoading();
                if (result != null && result instanceof String) {
                    VarietyNameResponse varietyNameResponse = AppUtils.fromJson(result.toString(), VarietyNameResponse.class);
                    if (varietyNameResponse == null || varietyNameResponse.isError()) {
                        MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    } else if (varietyNameResponse.getData() != null && !varietyNameResponse.getData().isEmpty()) {

                        varietyList.clear();
                        varietyList.addAll(varietyNameResponse.getData());
                        varietyAdapter.notifyDataSetChanged();
                        rlVariety.setVisibility(View.VISIBLE);
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("No variety found");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();

            }

            @Override
            public void onFinish() {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NewStockCisActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        });
        ApiClient.getInstance().optionsSecure(url, request);
    }

    /**
     * Returns null for a null view and otherwise the current text, which may be "". Callers decide
     * emptiness with AppUtils.isNotEmpty.
     */
    public String textOf(EditText editText) {
        return editText == null ? null : editText.getText().toString();
    }

    @Override
    public void onVehicleClicked(VehicleModel vehicleModel, int pos) {
        // Switches to edit mode even when the model is null. In that case no editor opens, and the
        // next add-button tap sets the flag back to true.
        isNewVehicle = false;
        if (vehicleModel != null) {
            editVehiclePosition = pos;
            Intent intent = new Intent(NewStockCisActivity.this, AddCisVehicleActivity.class);
            intent.putExtra("vehicle_data", vehicleModel);
            startActivityForResult(intent, Constants.REQUEST_VEHICLE_DETAILS);
        }
    }

    @Override
    public void onDeleteClicked(int position) {
        // Ignores positions outside the list. After a removal the header is hidden once no
        // vehicles remain.
        if (vehicleList != null && !vehicleList.isEmpty() && position < vehicleList.size() && position >= 0) {
            vehicleList.remove(position);
            vehicleAdapter.notifyItemRemoved(position);
            vehicleAdapter.notifyItemRangeChanged(position, vehicleList.size());
            vehicleAdapter.notifyDataSetChanged();
            if (vehicleList.size() == 0)
                tvVehicleDetailHeader.setVisibility(View.GONE);
            else
                tvVehicleDetailHeader.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onAttachmentRemoved(int position) {
        // Refuses the last index because that element is the add tile. With [p1, p2, add],
        // positions 0 and 1 can be removed and position 2 cannot.
        if (position < attachmentList.size() && position != attachmentList.size() - 1) {
            attachmentList.remove(position);
            attachmentAdapter.notifyItemRemoved(position);
            attachmentAdapter.notifyItemRangeChanged(position, attachmentList.size());
            attachmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachmentClicked(int position) {
        imagePickTarget = 4;
        openImagePicker();
    }

    /**
     * Writes the bitmap as JPEG at quality 50 over the given path, and the finally block closes
     * the stream even if compress fails. Errors are printed and the File is returned anyway, so
     * callers check exists().
     */
    public final File saveBitmap(Bitmap scaledBitmap, String filePath) {
        File newImage = new File(filePath);
        try {
            OutputStream fos = new FileOutputStream(newImage);
            try {
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newImage;
    }

    /**
     * Returns a new bitmap of the same size, using ARGB_8888 when the source has no config. It
     * draws the original, a semi-transparent band from y = 20 to y = 100 across the full width,
     * and white 30 px text with its baseline at (40, 60). The stamp shows the processing time from
     * System.currentTimeMillis(), not a time read from the photo.
     */
    public Bitmap addDateStamp(Bitmap bitmap) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        String dateText = "";
        long dateTaken = System.currentTimeMillis();
        Date date = new Date(dateTaken);
        dateText += "Date : " + (DateUtils2.DATE_TIME_12H_FORMAT.format(date));
        Bitmap bitmapWithText = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmapConfig);
        Canvas canvas = new Canvas(bitmapWithText);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(30.0f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(6.0f);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        textPaint.setColor(getResources().getColor(R.color.black_semi_transparent));
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawRect(0, 20, bitmap.getWidth(), 100, textPaint); //top header
        textPaint.setColor(Color.WHITE);
        canvas.drawText(dateText, 40, 60, textPaint);
        return bitmapWithText;
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises the value while
     * the sampled pixel count exceeds twice the requested count. For a 3000 x 4000 source and a
     * 912 x 1216 request, both ratios round 3.29 to 3. Then 12,000,000 / 9 = 1,333,333 is below
     * the cap of 2,217,984, so the result is 3.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
//      raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Stays 1 when the source already fits within the requested size, so small images are
        // decoded at full resolution.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

//          calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

//          choose the smallest ratio as inSampleSize value, this will guarantee a final image with both dimensions larger than or equal to the requested height and width.
            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        final float totalPixels = width * height;

//      anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Each step raises the sample size by one, and the pixel count falls with its square. For
        // example, 24,000,000 pixels against a cap of 2,000,000 moves from 3 (2,666,667 pixels) to
        // 4 (1,500,000 pixels).
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }
}
