/*
 * Runs the stock-inward GTS entry screen. Picking a warehouse loads its godowns, then its
 * commodities. Picking a commodity loads its varieties. Each list is refilled in place and its
 * adapter is notified. Vehicle entries are added or edited in AddVehicleActivity after a
 * weighbridge lookup. Camera shots fill three single photo slots or a physical-copy grid, and each
 * shot is downscaled, turned upright from EXIF, date-stamped and rewritten as JPEG. Saving a draft
 * hands a GTSPostModel to GTSService straight away; submitting first posts the form to the server
 * and stores the returned id on the model. An existing GTS passed in the launch intent is
 * prefilled at the end of onCreate.
 */
package com.dorralix.starnova.activity.gts_entry;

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
import com.dorralix.starnova.model.WeighbridgeResponse;
import com.dorralix.starnova.model.client_registration_models.DepositorModel;
import com.dorralix.starnova.services.GTSService;
import com.dorralix.starnova.views.AutoCompleteTextViewPlusFilterable;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AttachmentAdapter;
import unnamed.AppUtils;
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
 * Acts as the click listener for every clickable view set up in onCreate. It also receives row
 * callbacks from the vehicle adapter (edit, delete) and the attachment adapter (add, remove).
 */
public class NewStockInwardActivity extends BaseActivity2 implements View.OnClickListener, VehicleAdapter2.VehicleActionListener, AttachmentAdapter.AttachmentListener {

    /**
     * Backing lists for the four autocomplete adapters. After onCreate hands them to the adapters,
     * the code only clears and refills them, then calls notifyDataSetChanged.
     */
    private ArrayList<WarehouseModel> warehouses = new ArrayList<>();
    private ArrayList<GodownModel> godowns = new ArrayList<>();
    private ArrayList<CommodityNameModel> commodities = new ArrayList<>();
    private ArrayList<VarietyNameModel> varieties = new ArrayList<>();

    private LinearLayout basicDetailsLayout;
    private LinearLayout depositorSelectLayout,submitLayout,addVehicleLayout;
    private RelativeLayout varietyContainer;
    private RecyclerView vehiclesRecycler,attachmentsRecycler;
    private VehicleAdapter2 vehicleAdapter;
    private TextViewPlus vehicleDetailHeader;

    private WarehouseAdapter2 warehouseAdapter;
    private GodownAutoCompleteAdapter godownAdapter;
    private CommodityNameAdapter commodityAdapter;
    private VarietyNameAdapter varietyAdapter;

    private AutoCompleteTextViewPlusFilterable warehouseInput,godownInput,depositorInput;
    private AutoCompleteTextViewPlusFilterable commodityInput,varietyInput;
    private EditTextPlus physicalGtsNoInput;
    private TextInputLayout godownLayout,depositorLayout;
    private TextInputLayout commodityLayout,varietyLayout;
    private TextInputLayout physicalGtsNoLayout;
    private LinearLayout draftButtonLayout;
    private LinearLayout sendButtonLayout;

    /**
     * The user's current picks; null means nothing is chosen. saveDraft and submitGts refuse to
     * proceed while godown, depositor, commodity or variety is null. prefillFromExistingGts builds
     * partial models holding only the ids and names a saved GTS stores.
     */
    private DepositorModel selectedDepositor;
    private WarehouseModel selectedWarehouse;
    private GodownModel selectedGodown;
    private CommodityNameModel selectedCommodity;
    private VarietyNameModel selectedVariety;

    private TextViewPlus headerTitle;
    private TextViewPlus submitText;
    private ImageView gtsCopyImage;
    private ImageView managerPicImage;
    private ImageView stackStencilImage;
    private ImageView gtsCopyClearButton,managerPicClearButton,stackStencilClearButton;

    /**
     * The three single-photo slots; null means no photo yet. Each is set by a camera result or by
     * prefill, and cleared by its cross button. submitGts requires all three.
     */
    private Attachment gtsCopyAttachment;
    private Attachment managerAttachment;
    private Attachment stackStencilAttachment;

    private AttachmentAdapter attachmentAdapter;

    /**
     * Physical-copy photos shown in the five-column grid. The last element is always the add-image
     * placeholder. onCreate adds it, new photos are inserted at index 0, removal refuses the last
     * index, and prefill re-appends it. So [A, B, placeholder] holds two real copies.
     */
    private ArrayList<Attachment> attachments = new ArrayList<>();
    /**
     * Vehicle entries, in the order shown. They are appended or replaced from the
     * AddVehicleActivity result and removed through onDeleteClicked.
     */
    private ArrayList<VehicleModel> vehicles = new ArrayList<>();

    /**
     * Tells onActivityResult whether a returned vehicle is appended (true) or replaces the entry
     * at editingVehicleIndex (false). The add button sets it to true and a row click sets it to
     * false.
     */
    private boolean addingNewVehicle = true;

    /**
     * Posts the delayed success dialogs after saving or submitting. onDestroy drops anything
     * pending, so a dialog never shows on a destroyed activity.
     */
    private final Handler handler = new Handler();

    /**
     * Present when an earlier GTS is reopened. It supplies the four pick lists and existingGts,
     * whose fields prefill the form and whose nonzero local id is carried into the next save.
     */
    private GTSAllListData gtsListData;
    private GTSPostModel existingGts;

    private LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_stock_inward_activity_layout);

        findView(R.id.iv_navigation).setOnClickListener(this);
        physicalGtsNoInput = (EditTextPlus) findView(R.id.et_physical_gts_no);
        rootLayout = (LinearLayout) findView(R.id.root_layout);

        submitText = (TextViewPlus)findView(R.id.tv_send);
        headerTitle = (TextViewPlus)findView(R.id.tv_header_title);
        gtsCopyImage = (ImageView)findView(R.id.iv_gts_copy);
        managerPicImage = (ImageView)findView(R.id.iv_manager_pic);
        stackStencilImage = (ImageView)findView(R.id.iv_stack_stencil);
        gtsCopyImage.setOnClickListener(this);
        managerPicImage.setOnClickListener(this);
        stackStencilImage.setOnClickListener(this);

        gtsCopyClearButton = (ImageView) findView(R.id.iv_cross_gts_copy);
        managerPicClearButton = (ImageView) findView(R.id.iv_cross_manager_pic);
        stackStencilClearButton = (ImageView) findView(R.id.iv_cross_stack_stencil);

        gtsCopyClearButton.setOnClickListener(this);
        managerPicClearButton.setOnClickListener(this);
        stackStencilClearButton.setOnClickListener(this);


        attachmentsRecycler = (RecyclerView)findView(R.id.rv_multiple_attachments);
        submitText.setText("Submit for GTS");
        headerTitle.setText("GTS Entry");

        // Intent extras are read inside try/catch, so a bad extra only prints a stack trace and
        // leaves the lists as they were. When gts_data is present, its lists replace the
        // warehouse_data list.
        try {
            warehouses = getIntent().getParcelableArrayListExtra("warehouse_data");
            gtsListData = getIntent().getParcelableExtra("gts_data");

            if (gtsListData != null) {
                warehouses = gtsListData.getWarehouseModelList();
                godowns = gtsListData.getGodownModelList();
                commodities = gtsListData.getCommodityNameModelList();
                varieties = gtsListData.getVarietyNameModelList();
                existingGts = gtsListData.getGtsPostModel();

            }

        }catch (Exception e){
            e.printStackTrace();
        }

        godownLayout = (TextInputLayout) findView(R.id.til_godown);
        depositorLayout = (TextInputLayout) findView(R.id.til_depositor);
        commodityLayout = (TextInputLayout) findView(R.id.til_commodity);
        varietyLayout = (TextInputLayout) findView(R.id.til_variety);
        physicalGtsNoLayout = (TextInputLayout) findView(R.id.til_physical_gts_no);
        draftButtonLayout = (LinearLayout) findView(R.id.ll_draft);
        sendButtonLayout = (LinearLayout) findView(R.id.ll_send);
        draftButtonLayout.setOnClickListener(this);
        sendButtonLayout.setOnClickListener(this);

        vehiclesRecycler = (RecyclerView) findView(R.id.rv_vehicles_details);
        vehicleDetailHeader = (TextViewPlus)findView(R.id.tv_vehicle_detail_header);

        warehouseInput = (AutoCompleteTextViewPlusFilterable)findView(R.id.at_warehouse);
        godownInput = (AutoCompleteTextViewPlusFilterable)findView(R.id.at_godown_no);
        depositorInput = (AutoCompleteTextViewPlusFilterable)findView(R.id.at_depositor);
        commodityInput = (AutoCompleteTextViewPlusFilterable)findView(R.id.at_commodity);
        varietyInput = (AutoCompleteTextViewPlusFilterable)findView(R.id.at_variety);
        basicDetailsLayout = (LinearLayout)findView(R.id.ll_basic_details);
        depositorSelectLayout = (LinearLayout) findView(R.id.ll_depositor);
        depositorSelectLayout.setOnClickListener(this);
        varietyContainer = (RelativeLayout)findView(R.id.rl_variety);
        submitLayout = (LinearLayout)findView(R.id.ll_submit);

        addVehicleLayout = (LinearLayout)findView(R.id.ll_add_vehicle_details);
        addVehicleLayout.setOnClickListener(this);

        // Each input is tied to its TextInputLayout, presumably so typing can clear the error text
        // set by validation.
        godownInput.setTextChangeListener(godownLayout);
        depositorInput.setTextChangeListener(depositorLayout);
        commodityInput.setTextChangeListener(commodityLayout);
        varietyInput.setTextChangeListener(varietyLayout);
        physicalGtsNoInput.setTextChangeListener(physicalGtsNoLayout);

        // The vehicle list is vertical, with 500 ms add and remove animations so row changes are
        // visible.
        RecyclerView.LayoutManager vehicleLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        vehiclesRecycler.setLayoutManager(vehicleLayoutManager); // Setting the layout Manager

        vehicleAdapter = new VehicleAdapter2(vehicles,this);
        RecyclerView.ItemAnimator vehicleAnimator = new DefaultItemAnimator();
        vehicleAnimator.setAddDuration(500L);
        vehicleAnimator.setRemoveDuration(500L);
        vehiclesRecycler.setItemAnimator(vehicleAnimator);
        vehiclesRecycler.setAdapter(vehicleAdapter); // Setting the Adapter with the recyclerview

        // The warehouse adapter is built from the list read from the intent. It is the only list
        // never reloaded from the server on this screen.
        warehouseAdapter = new WarehouseAdapter2(warehouses);
        warehouseInput.setAdapter(warehouseAdapter);

        warehouseInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new warehouse invalidates everything below it. Godown, commodity and variety
                // lists and picks are emptied, and the detail and submit sections are hidden until
                // fetchGodowns chains into fetchCommodities and shows them again. The depositor
                // pick is not touched here.
                selectedWarehouse = warehouseAdapter.getWarehouseAt(position);
                String branchId = selectedWarehouse.getWh_pid();

                basicDetailsLayout.setVisibility(View.GONE);
                submitLayout.setVisibility(View.GONE);

                godowns.clear();
                commodities.clear();
                varieties.clear();
                selectedCommodity = null;
                varietyContainer.setVisibility(View.GONE);
                godownInput.setText(null);
                commodityInput.setText(null);
                selectedGodown = null;
                physicalGtsNoInput.setText(null);
                varietyInput.setText(null);

                // The chain starts only if the warehouse has both its wh_pid and its branch id.
                // Otherwise the sections stay hidden and nothing else can be picked.
                if (AppUtils.isNotEmpty(branchId) && AppUtils.isNotEmpty(selectedWarehouse.getFk_dorralix_branch_id())) {
                    fetchGodowns(selectedWarehouse.getWh_pid(), selectedWarehouse.getFk_dorralix_branch_id());
                }


            }
        });

        godownAdapter = new GodownAutoCompleteAdapter(godowns);
        godownInput.setAdapter(godownAdapter);

        godownInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pick is taken from the adapter position, so the godown chosen is whatever
                // row the adapter reports at that index.
                selectedGodown= godownAdapter.getGodownAt(position);
            }
        });

        commodityAdapter = new CommodityNameAdapter(commodities);
        commodityInput.setAdapter(commodityAdapter);

        commodityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a commodity discards any earlier variety and hides the variety field.
                // fetchVarieties shows the field again only when the server returns at least one
                // variety. Without a selected warehouse there is no branch id, so no fetch is
                // made.
                selectedCommodity = commodityAdapter.getItemAt(position);

                if (selectedCommodity != null) {

                    varietyContainer.setVisibility(View.GONE);
                    varietyInput.setText(null);
                    selectedVariety = null;
                    if (selectedWarehouse != null) {
                        fetchVarieties(selectedCommodity.getCom_id(), selectedWarehouse.getFk_dorralix_branch_id());
                    }
                }
            }
        });

        varietyAdapter = new VarietyNameAdapter(varieties);
        varietyInput.setAdapter(varietyAdapter);

        varietyInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As with godowns, the variety is looked up by adapter position.
                selectedVariety = varietyAdapter.getVarietyAt(position);
            }
        });

        // Seeds the grid with the add-image placeholder so it exists before the adapter is
        // attached. With no photos the grid shows only this cell.
        Attachment attachment = new Attachment();
        attachment.setAddImage(true);
        attachments.add(attachment);

        // Five columns; the placeholder always occupies the last cell.
        attachmentsRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        // Setting the layout Manager
        attachmentAdapter = new AttachmentAdapter(attachments, this);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500L);
        itemAnimator.setRemoveDuration(500L);
        attachmentsRecycler.setItemAnimator(itemAnimator);
        attachmentsRecycler.setAdapter(attachmentAdapter);
        // Setting the Adapter with the recyclerview

        gtsCopyImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-pressing a photo shows its cross button only once a photo is attached.
                // Returning true consumes the press, so no click and no camera launch follows.
                if(gtsCopyAttachment != null){
                    gtsCopyClearButton.setVisibility(View.VISIBLE);
                }

                return true;
            }
        });

        managerPicImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(managerAttachment != null){
                    managerPicClearButton.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        stackStencilImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(stackStencilAttachment != null){
                    stackStencilClearButton.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        gtsCopyClearButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Long-pressing a visible cross button hides it again without removing the photo.
                if(gtsCopyAttachment != null){
                    gtsCopyClearButton.setVisibility(View.GONE);
                }

                return true;
            }
        });

        managerPicClearButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if(managerAttachment != null){
                    managerPicClearButton.setVisibility(View.GONE);
                }

                return true;
            }
        });

        stackStencilClearButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if(stackStencilAttachment != null){
                    stackStencilClearButton.setVisibility(View.GONE);
                }

                return true;
            }
        });

        // Runs last because it sets text on the inputs and notifies the adapters, all created
        // above.
        prefillFromExistingGts();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Vehicle results arrive in onActivityResult, which does not touch the header, before
        // onResume runs. Toggling the header here makes it match the list after returning from
        // AddVehicleActivity.
        if(vehicles.size()!=0){
            vehicleDetailHeader.setVisibility(View.VISIBLE);
        }else{
            vehicleDetailHeader.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes all pending callbacks and messages (the null token matches everything),
        // including the 2 s and 5 s success dialogs.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The depositor picker receives the current warehouse.
            case R.id.ll_depositor: {
                // The depositor picker receives the selected warehouse, which may still be null,
                // and screen_type 1. Its result comes back under REQUEST_DEPOSITOR_LIST.
                Intent intent = new Intent(NewStockInwardActivity.this, ActivitySelectDepositor.class);
                intent.putExtra("warehouse", selectedWarehouse);
                intent.putExtra("screen_type", 1);
                startActivityForResult(intent, Constants.REQUEST_DEPOSITOR_LIST);
                break;
            }

            case R.id.iv_gts_copy:
                // pickTarget records which slot the next camera result fills: 1, 2 and 3 are the
                // single photos, 4 is the physical-copy grid. openCamera itself does not remember
                // the slot.
                pickTarget = 1;
                openCamera();
                break;

            case R.id.iv_manager_pic:
                pickTarget = 2;
                openCamera();
                break;

            case R.id.iv_stack_stencil:
                pickTarget = 3;
                openCamera();
                break;

            case R.id.iv_cross_gts_copy: {

                // Clearing restores the placeholder drawable, hides the cross and forgets the
                // attachment. The captured file on disk is left as is. It does nothing if no photo
                // was attached.
                if (gtsCopyAttachment != null){
                    gtsCopyImage.setImageResource(R.drawable.ic_galary_pic);
                    gtsCopyClearButton.setVisibility(View.GONE);
                    gtsCopyAttachment = null;
                }
                break;
            }

            case R.id.iv_cross_manager_pic: {

                if (managerAttachment != null){
                    managerPicImage.setImageResource(R.drawable.ic_galary_pic);
                    managerPicClearButton.setVisibility(View.GONE);
                    managerAttachment = null;
                }
                break;
            }

            case R.id.iv_cross_stack_stencil: {
                if (stackStencilAttachment != null) {
                    stackStencilImage.setImageResource(R.drawable.ic_galary_pic);
                    stackStencilClearButton.setVisibility(View.GONE);
                    stackStencilAttachment = null;
                }
                break;
            }

            case R.id.iv_navigation:
                onBackPressed();
                break;

            case R.id.ll_draft:
                saveDraft();
                break;


            case R.id.ll_send:
                submitGts();
                break;


            case R.id.ll_add_vehicle_details: {

                // Marks the next vehicle result as an append. addNewVehicle then fetches
                // weighbridges before AddVehicleActivity opens.
                addingNewVehicle = true;
                addNewVehicle();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onDeleteClicked(int position) {
        // Ignores empty lists and out-of-range positions, for example a stale position from a
        // double tap after the last row was removed.
        if (vehicles == null || vehicles.isEmpty() || position >= vehicles.size() || position < 0) {
            return;
        }
        vehicles.remove(position);
        vehicleAdapter.notifyItemRemoved(position);
        // Rows after the removed one shift up, so their positions are rebound from there to the
        // end. The full refresh that follows redraws everything anyway.
        vehicleAdapter.notifyItemRangeChanged(position, vehicles.size());
        vehicleAdapter.notifyDataSetChanged();

        // The header is kept in sync here because onResume does not run after an in-screen delete.
        if(vehicles.size()==0){
            vehicleDetailHeader.setVisibility(View.GONE);
        }else{
            vehicleDetailHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code, so a cancelled camera
        // shot leaves the slot unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == Constants.REQUEST_DEPOSITOR_LIST) {
            // A depositor is kept even without a name; only the displayed text depends on the name
            // being non-empty.
            selectedDepositor = data.getParcelableExtra("depositor_model_data");
            if (selectedDepositor != null && AppUtils.isNotEmpty(selectedDepositor.getDepositor_name())) {
                depositorInput.setText(selectedDepositor.getDepositor_name());
            }
        } else if (requestCode == Constants.REQUEST_VEHICLE_DETAILS) {
            VehicleModel vehicleModel = data.getParcelableExtra("vehicle_model_data");
            if (vehicleModel != null) {
                // Appends for a new vehicle or overwrites the edited one at the index saved in
                // onVehicleClicked. Example: after tapping the second row, index 1 is replaced.
                if (addingNewVehicle) {
                    vehicles.add(vehicleModel);
                } else {
                    vehicles.set(editingVehicleIndex, vehicleModel);
                }
                vehicleAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == Constants.CAMERA_REQUEST) {

            // The photo path is read from a shared field in Constants, not from the result intent.
            String imagePath = Constants.CAPTURED_IMAGE_PATH;
            DebugLog.logWarning(imagePath);

            try {
                File photoFile = new File(imagePath);
                // Only on API 19 and older is the result intent also passed to MediaFileHelper
                // with the target file. Any failure is printed and the path is still processed
                // below.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    MediaFileHelper.getBitmapFromIntent(photoFile, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String path = imagePath;
            DebugLog.logError("tag", "Before Image Path " + path);
            if (AppUtils.isNotEmpty(path)) {
                // compressImageFile rewrites the captured file in place and returns a File for the
                // same path.
                File file = compressImageFile(path);
                if (file.exists()) {
                    Attachment attachmentData = new Attachment();
                    // Every captured attachment gets id 1; the slot it lands in identifies it, not
                    // the id.
                    attachmentData.setAttachmentId(1L);
                    attachmentData.setAttachmentPath(file.getAbsolutePath());
                    attachmentData.setAttachmentMime(MimeUtils.getMimeType(file.getAbsolutePath()));
                    attachmentData.setAttachmentName(MediaFileHelper.getFileName(file.getAbsolutePath()));

                    // A photo is attached only when the mime type derived from its path contains
                    // "image".
                    if (attachmentData.getAttachmentMime().contains("image") && AppUtils.isNotEmpty(attachmentData.getAttachmentPath())) {


                        // A result while pickTarget is 0 matches no case, so the rewritten file is
                        // kept on disk but attached nowhere.
                        switch (pickTarget) {

                            case 1: {
                                Glide.with(gtsCopyImage.getContext()).load("file://" + attachmentData.getAttachmentPath()).into(gtsCopyImage);
                                gtsCopyAttachment = attachmentData;
                                break;
                            }


                            case 2: {
                                Glide.with(managerPicImage.getContext()).load("file://" + attachmentData.getAttachmentPath()).into(managerPicImage);
                                managerAttachment = attachmentData;
                                break;
                            }

                            case 3: {
                                Glide.with(stackStencilImage.getContext()).load("file://" + attachmentData.getAttachmentPath()).into(stackStencilImage);
                                stackStencilAttachment = attachmentData;
                                break;
                            }

                            case 4: {

                                // Inserting at index 0 keeps the add-image placeholder last, which
                                // saveDraft, submitGts and onAttachmentRemoved depend on.
                                attachments.add(0, attachmentData);
                                attachmentAdapter.notifyDataSetChanged();
                                break;
                            }

                        }
                    }
                }
            }

        }
    }

    /**
     * Index of the vehicle row being edited. onActivityResult uses it when addingNewVehicle is
     * false.
     */
    private int editingVehicleIndex;

    @Override
    public void onVehicleClicked(final VehicleModel model, int index) {
        // The flag flips to "edit" before the null check, so a null model still makes the next
        // vehicle result a replacement at the old index.
        addingNewVehicle = false;
        if (model != null) {
            editingVehicleIndex = index;
            editVehicle(model);
        }
    }

    private void editVehicle(final VehicleModel vehicle) {
        // Uses the same weighbridge lookup as addNewVehicle, but also passes the current vehicle
        // so AddVehicleActivity can prefill it. The list is keyed by the selected warehouse's
        // wh_pid.
        String url = Constants.HOST_URL_HTTP + "weighbridgeMaster.php?wh_pid=" + selectedWarehouse.getWh_pid();

        showLoading();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                hideLoading();

                if (result != null && result instanceof String) {
                    String json = result.toString();

                    WeighbridgeResponse resp = AppUtils.fromJson(json, WeighbridgeResponse.class);
                    if (resp != null && !resp.isError()) {

                        if (resp.getData() != null) {

                            // AddVehicleActivity opens only for a non-empty weighbridge list. A
                            // null, empty or error response gets an error dialog instead.
                            if (!resp.getData().isEmpty()) {
                                Intent intent = new Intent(NewStockInwardActivity.this, AddVehicleActivity.class);
                                intent.putExtra("vehicle_data", vehicle);
                                intent.putExtra("weighbride_data", resp.getData());
                                startActivityForResult(intent, Constants.REQUEST_VEHICLE_DETAILS);
                            } else {
                                MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitle("Something went wrong");
                                dialog.show();
                            }
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }
                }

            }

            @Override
            public void onError(int statusCode, String raw) {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }));
    }

    @Override
    public void onAttachmentRemoved(int position) {
        // Refuses out-of-range positions and the last index, which is always the placeholder.
        // Example: with [A, B, placeholder], position 2 is ignored and position 0 leaves [B,
        // placeholder].
        if (position >= attachments.size() || position == attachments.size() - 1) {
            return;
        }

        attachments.remove(position);
        attachmentAdapter.notifyItemRemoved(position);

        attachmentAdapter.notifyItemRangeChanged(position, attachments.size());
        attachmentAdapter.notifyDataSetChanged();

    }

    @Override
    public void onAttachmentClicked(int position) {

        // Any attachment cell the adapter reports as clicked starts a new capture for the grid.
        // The result is inserted in front, not swapped in at that position.
        pickTarget = 4;
        openCamera();

    }

    /**
     * Returns the raw text, possibly empty, or null only when the view itself is null. Callers
     * test the result with AppUtils.isNotEmpty.
     */
    public String getTextOrNull(EditText input) {
        if (input == null)
            return null;

        return input.getText().toString();
    }

    /**
     * Saves without a server call. It needs only the four selections; the physical GTS number,
     * photos and vehicles are optional.
     */
    private void saveDraft() {

        String physicalGtsNo = getTextOrNull(physicalGtsNoInput);

        // Checks run in form order, and each failure marks the field, shakes the layout and stops.
        // Only the first missing selection is reported.
        if (selectedGodown == null) {
            godownLayout.setError("Select GoDown Number");
            shakeRootLayout();
            return;
        }

        if (selectedDepositor == null) {
            depositorLayout.setError("Select Depositor Name");
            shakeRootLayout();
            return;
        }

        if (selectedCommodity == null) {
            commodityLayout.setError("Select Commodity");
            shakeRootLayout();
            return;
        }

        // A null variety with the variety field hidden means no variety list was loaded for this
        // commodity, for example after the server returned none. The commodity field is flagged
        // instead of a hidden one.
        if (selectedVariety == null) {

            if (varietyContainer.getVisibility() == View.VISIBLE) {
                varietyLayout.setError("Select Variety");

            } else {
                commodityLayout.setError("Invalid Commodity");
            }
            shakeRootLayout();
            return;
        }

        GTSPostModel entity = new GTSPostModel();

        // Reusing the local id of the GTS being edited lets the service work with that saved
        // record instead of a new one. A new entry leaves the id unset.
        if (existingGts != null && existingGts.getLocalGTSID() != 0l) {
            entity.setLocalGTSID(existingGts.getLocalGTSID());
        }

        ArrayList<PhysicalCopyAttachment> physicalAttachments = new ArrayList<>();

        // The last item is the "add image" placeholder
        if (attachments != null && attachments.size() > 1) {
            // Copies every entry except the trailing placeholder. [A, B, placeholder] yields two
            // PhysicalCopyAttachment items.
            for (int i = 0; i < attachments.size() - 1; i++) {
                PhysicalCopyAttachment item = new PhysicalCopyAttachment();
                item.setAttachment(attachments.get(i));
                physicalAttachments.add(item);
            }
        }

        // The entity built here has no gts_server_id, unlike the one uploadGts sends.
        entity.setGTSType(Constants.GTS_INWARD);

        // selectedWarehouse is not null-checked here. Selecting a godown requires a loaded
        // warehouse or a prefilled one.
        entity.setWarehouse_name(selectedWarehouse.getWarehouse_name());
        entity.setWh_pid(selectedWarehouse.getWh_pid());
        entity.setWh_fk_dorralix_id(selectedWarehouse.getFk_dorralix_branch_id());
        entity.setGodown_no(selectedGodown.getGodown_no());
        entity.setGodown_id(selectedGodown.getGodown_id());
        entity.setDepositor_name(selectedDepositor.getDepositor_name());
        entity.setStarnova_customer_id(selectedDepositor.getStarnova_customer_id());
        entity.setCommodity_name(selectedCommodity.getCommodity_name());
        entity.setCom_id(selectedCommodity.getCom_id());
        entity.setVariety_name(selectedVariety.getVariety_name());
        entity.setVariety_id(selectedVariety.getVariety_id());
        // An empty physical GTS number leaves the reference id unset rather than storing an empty
        // string.
        if (AppUtils.isNotEmpty(physicalGtsNo))
            entity.setReference_id(physicalGtsNo);

        entity.setVehicle_stack_details(vehicles);
        entity.setGtsCopyAttachment(gtsCopyAttachment);
        entity.setManagerAttachemnt(managerAttachment);
        entity.setStackStencilAttachment(stackStencilAttachment);
        entity.setPhysicalCopyAttachmentList(physicalAttachments);

        showLoading();
        startGtsService(entity);


        // The success dialog does not wait on GTSService. It appears after a fixed 2000 ms, and
        // confirming it finishes the activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitle("Success");
                dialog.setMessage("Successfully Saved In Draft");

                dialog.setActionListener(new MessageDialog2.DialogActionListener() {
                    @Override
                    public void onAction(MessageDialog2 dialog) {
                        finish();
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        }, 2000);

    }

    private void submitGts() {

        // Cleared before any validation, so a submit that fails validation still resets it.
        StarNovaApplication.initialized = false;

        String physicalGtsNo = getTextOrNull(physicalGtsNoInput);

        if (selectedGodown == null) {
            godownLayout.setError("Select GoDown Number");
            shakeRootLayout();
            return;
        }

        if (selectedDepositor == null) {
            depositorLayout.setError("Select Depositor Name");
            shakeRootLayout();
            return;
        }

        if (selectedCommodity == null) {
            commodityLayout.setError("Select Commodity");
            shakeRootLayout();
            return;
        }

        if (selectedVariety == null) {

            if (varietyContainer.getVisibility() == View.VISIBLE) {
                varietyLayout.setError("Select Variety");

            } else {
                showMessage(rootLayout, "Invalid Commodity");
            }
            shakeRootLayout();
            return;
        }

        // Unlike a draft, a submit needs the physical GTS number as well as all three photos and
        // at least one physical copy.
        if (!AppUtils.isNotEmpty(physicalGtsNo)) {
            physicalGtsNoLayout.setError("Invalid physical GTS Inward No.");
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


        // A size of 1 means only the placeholder is present, so no physical copy has been taken.
        if (attachments == null || attachments.size() == 1) {
            showMessage(rootLayout, "Please Attach Physical Copy");
            shakeRootLayout();
            return;
        } else {

            ArrayList<PhysicalCopyAttachment> physicalAttachments = new ArrayList<>();

            if (attachments != null && attachments.size() > 1) {
                for (int i = 0; i < attachments.size() - 1; i++) {
                    PhysicalCopyAttachment item = new PhysicalCopyAttachment();
                    item.setAttachment(attachments.get(i));
                    physicalAttachments.add(item);
                }
            }

            DebugLog.logError("tag", "physicalcopy count" + physicalAttachments.size());

            if (vehicles != null) {

                // A missing vehicle list only shows a message; the layout does not shake.
                if (vehicles.size() == 0) {
                    showMessage(rootLayout, "Please Add Vehicle Details");
                    return;
                }


                for (int i = 0; i < vehicles.size(); i++) {
                    VehicleModel item = vehicles.get(i);
                    if (item.getGatePassAttachment() != null) {
                        if (item.getGatePassAttachment().getAttachmentPath() != null) {

                            String path = item.getGatePassAttachment().getAttachmentPath().toString().replace("file://", "");

                            File file = new File(path);

                            if (!file.exists()) {

                                showMessage(rootLayout, "In Vehicle Details " + (i + 1) + " GatePass Image is Deleted");
                                return;
                            }


                        }
                    }

                    if (item.getVehicleNumberAttachment() != null) {
                        if (item.getVehicleNumberAttachment().getAttachmentPath() != null) {

                            String path = item.getVehicleNumberAttachment().getAttachmentPath().toString().replace("file://", "");

                            File file = new File(path);
                            if (!file.exists()) {
                                showMessage(rootLayout, "In Vehicle Details " + (i + 1) + " Vehicle Number Image is Deleted");

                                return;
                            }


                        }
                    }

                    if (item.getSlipNoAttachment() != null) {
                        if (item.getSlipNoAttachment().getAttachmentPath() != null) {

                            String path = item.getSlipNoAttachment().getAttachmentPath().toString().replace("file://", "");

                            File file = new File(path);
                            if (!file.exists()) {

                                showMessage(rootLayout, "In Vehicle Details " + (i + 1) + " Slip Number Image is Deleted");
                                return;
                            }

                        }
                    }

                }
            }

            DebugLog.logError("tag", "vehicles Count" + vehicles.size());

            GTSPostModel entity = new GTSPostModel();

            // As in saveDraft, the local id of an edited GTS is carried over so the service
            // targets the same local record.
            if (existingGts != null && existingGts.getLocalGTSID() != 0l) {
                entity.setLocalGTSID(existingGts.getLocalGTSID());
            }


            entity.setGTSType(Constants.GTS_INWARD);

            entity.setWarehouse_name(selectedWarehouse.getWarehouse_name());
            entity.setWh_pid(selectedWarehouse.getWh_pid());
            entity.setWh_fk_dorralix_id(selectedWarehouse.getFk_dorralix_branch_id());
            entity.setGodown_no(selectedGodown.getGodown_no());
            entity.setGodown_id(selectedGodown.getGodown_id());
            entity.setDepositor_name(selectedDepositor.getDepositor_name());
            entity.setStarnova_customer_id(selectedDepositor.getStarnova_customer_id());
            entity.setCommodity_name(selectedCommodity.getCommodity_name());
            entity.setCom_id(selectedCommodity.getCom_id());
            entity.setVariety_name(selectedVariety.getVariety_name());
            entity.setVariety_id(selectedVariety.getVariety_id());

            entity.setReference_id(physicalGtsNo);

            entity.setVehicle_stack_details(vehicles);
            entity.setGtsCopyAttachment(gtsCopyAttachment);
            entity.setManagerAttachemnt(managerAttachment);
            entity.setStackStencilAttachment(stackStencilAttachment);
            entity.setPhysicalCopyAttachmentList(physicalAttachments);

            // Connectivity is checked only after every field validates, so validation errors show
            // even when offline.
            if (!NetworkUtils.isConnected()) {
                MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("No Internet Connection");
                dialog.setMessage("Please check your connection and try again!");
                dialog.show();
                return;
            }

            DebugLog.logError("tag", "post request...");
            uploadGts(entity);
        }
    }

    private void uploadGts(final GTSPostModel entity) {

        showLoading();


        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php";

        // The server receives only ids, the fixed screen value "gts" and the physical number.
        // Photos and vehicles travel later through GTSService.
        Map<String, Object> postParam = new HashMap<>();
        postParam.put("wh_pid", selectedWarehouse.getWh_pid());
        postParam.put("godown_id", selectedGodown.getGodown_id());
        postParam.put("starnova_customer_id", selectedDepositor.getStarnova_customer_id());
        postParam.put("com_id", selectedCommodity.getCom_id());
        postParam.put("variety_id", selectedVariety.getVariety_id());
        postParam.put("screen", "gts");
        // The physical GTS number is sent under the key physical_cis_no.
        postParam.put("physical_cis_no", entity.getReference_id());

        ApiClient.getInstance().postForm(url, postParam, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                hideLoading();
                if (result instanceof String) {
                    GTSModelResponse response = AppUtils.fromJson(result.toString(), GTSModelResponse.class);
                    if (response != null) {
                        if (response.isError()) {
                            MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Failed!");
                            dialog.setMessage(response.getMessage());
                            dialog.show();
                        } else {
                            if (response.getData() != null) {

                                if (!response.getData().isEmpty()) {

                                    // The cis_no_id of the first returned row becomes the server
                                    // id on the entity before it is handed to the service. A null
                                    // or empty data list ends here with no dialog and no service
                                    // start.
                                    entity.setGts_server_id(response.getData().get(0).getCis_no_id());
                                    showLoading();

                                    DebugLog.logError("tag", "Start Service");


                                    startGtsService(entity);

                                    // As with drafts, success is shown after a fixed 5000 ms, not
                                    // on service completion. The try/catch keeps an exception in
                                    // building or showing the dialog from propagating out of the
                                    // delayed task.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            try {
                                                hideLoading();
                                                MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                dialog.setTitle("Success");
                                                dialog.setMessage("GTS Successfully Registered");

                                                dialog.setActionListener(new MessageDialog2.DialogActionListener() {
                                                    @Override
                                                    public void onAction(MessageDialog2 dialog) {
                                                        finish();
                                                        dialog.dismiss();


                                                    }
                                                });

                                                dialog.show();

                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }


                                        }
                                    }, 5000);

                                }

                            }

                        }

                    } else {
                        MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Error!");
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }

                }
            }

            @Override
            public void onError(int statusCode, String raw) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }));
    }

    /**
     * 0 until a photo cell is tapped; later values are set by onClick and onAttachmentClicked.
     */
    private int pickTarget = 0;

    private void openCamera() {

        try {
            // An IOException while preparing the camera is only printed; the user simply sees no
            // camera.
            MediaFileHelper.openCameraFromActivity(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shrinks a captured photo to fit a 1012×1216 box, rotates it per EXIF, stamps the date and
     * overwrites the same file. The returned File points at the original path.
     */
    public File compressImageFile(String imgPath) {

        imgPath = imgPath.replace("file://", "");

        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // The first decode only measures the image: it fills outWidth and outHeight and returns no
        // pixels.
        bmpFactoryOptions.inJustDecodeBounds = true;

        Bitmap bmp = BitmapFactory.decodeFile(imgPath, bmpFactoryOptions);

        int actualHeight = bmpFactoryOptions.outHeight;
        int actualWidth = bmpFactoryOptions.outWidth;

        DebugLog.logError("tag", "actual heigh " + actualHeight);
        DebugLog.logError("tag", "actual width " + actualWidth);

        // Aspect ratio of the source. It is compared below with 1012/1216 ≈ 0.8322368, the ratio
        // of the target box.
        float ratio = (float) actualWidth / actualHeight;
        float imageHeight = 1216.0f;
        float imageWidth = 1012.0f;
        // Images already inside 1012×1216 keep their size. Otherwise the tighter side is fitted
        // and the other is scaled to keep the ratio. For example, 3000×4000 (ratio 0.75) becomes
        // about 912×1216, and 4000×3000 becomes 1012×about 759.
        if (actualHeight > imageHeight || actualWidth > imageWidth) {
            if (ratio < 0.8322368f) {
                actualWidth = (int) ((imageHeight / actualHeight) * actualWidth);
                actualHeight = (int) imageHeight;
            } else if (ratio > 0.8322368f) {
                actualHeight = (int) ((imageWidth / actualWidth) * actualHeight);
                actualWidth = (int) imageWidth;
            } else {
                actualHeight = (int) imageHeight;
                actualWidth = (int) imageWidth;

            }
        }


        // With the example 3000×4000 source and a 912×1216 target, calculateInSampleSize returns
        // 3. The second decode then loads a subsampled bitmap rather than all 12 million pixels.
        bmpFactoryOptions.inSampleSize = calculateInSampleSize(bmpFactoryOptions, actualWidth, actualHeight);
        bmpFactoryOptions.inJustDecodeBounds = false;
        bmpFactoryOptions.inPurgeable = true;
        bmpFactoryOptions.inInputShareable = true;
        // A 16 KB scratch buffer for the decoder.
        bmpFactoryOptions.inTempStorage = new byte[16 * 1024];

        try {
            // An OutOfMemoryError in the real decode is only printed.
            bmp = BitmapFactory.decodeFile(imgPath, bmpFactoryOptions);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        Bitmap scaledBitmap = null;

        try {
            // This is the output canvas at exactly the target size. The decoded bitmap is drawn
            // into it and scaled to fit.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the second decode, outWidth and outHeight hold the size the decoder actually
        // produced. These factors therefore map that size, whatever sample size was applied,
        // exactly onto the target box.
        float ratioX = actualWidth / (float) bmpFactoryOptions.outWidth;
        float ratioY = actualHeight / (float) bmpFactoryOptions.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling about the centre, with the bitmap drawn centred below, stretches it to fill the
        // canvas edge to edge without an offset.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));


        ExifInterface exif = null;
        try {
            // Orientation is read from the file before saveBitmapToFile overwrites it. The
            // re-encoded JPEG carries no orientation tag, so the rotation is baked into the pixels
            // here. An orientation other than the three rotations below leaves an identity matrix.
            exif = new ExifInterface(imgPath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            // With an identity matrix this still creates a new bitmap, so later steps always work
            // on the result of this call. An IOException reading EXIF skips the rotation.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true); // rotating bitmap
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Bitmap w addDateStamp
        Bitmap addDateStampBitmap = addDateStamp(scaledBitmap);
        // The stamp is drawn after rotation, so it always runs along the top of the upright image.
        return saveBitmapToFile(addDateStampBitmap, imgPath);
    }

    private File saveBitmapToFile(Bitmap picture, String imgPath) {
        // Truncates and overwrites the source file with JPEG at quality 50. The finally block
        // closes the stream even if compress throws.
        File file = new File(imgPath);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                picture.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        // The file is returned even if writing failed. The caller only checks that it exists,
        // which the original capture already satisfies.
        return file;
    }

    private void startGtsService(GTSPostModel gtsPostModel) {
        // The whole model travels to GTSService as the intent extra gts_model_data. Drafts and
        // submits both use this path.
        Intent gtsService = new Intent(NewStockInwardActivity.this, GTSService.class);
        gtsService.putExtra("gts_model_data", gtsPostModel);
        startService(gtsService);

    }

    /**
     * Picks a decode subsampling factor. It starts from the rounded smaller of the height and
     * width ratios, then raises it until the sampled pixel count is at most twice the requested
     * area. Images within the requested size start at 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options op, int reqWidth, int reqHeight) {
        final int reqh = reqHeight;
        int reqw = reqWidth;
        int hieght = op.outHeight;
        int width = op.outWidth;
        int inSampleSize = 1;
        // Example: 3000×4000 against 912×1216 gives round(4000/1216)=3 and round(3000/912)=3, so
        // 3.
        if (hieght > reqh || width > reqw) {
            final int halfh = Math.round((float) hieght / (float) reqh);
            final int halfw = Math.round((float) width / (float) reqw);
            inSampleSize = Math.min(halfh, halfw);

        }
        // The cap loop then checks 12,000,000/9 ≈ 1,333,333 against 912×1216×2 = 2,217,984. That
        // is already under the cap, so 3 is returned.
        final float totalPixels = width * hieght;
        final float totaReqdPixelsCap = reqw * reqh * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totaReqdPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Copies the bitmap into a new one of the same size and draws the current date and time at the
     * top. The stamp is the processing time, not when the photo was taken.
     */
    public Bitmap addDateStamp(Bitmap source) {

        Bitmap.Config config = source.getConfig();
        // Some bitmaps report no config. ARGB_8888 is used then so createBitmap still gets a valid
        // config.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        Bitmap dest = Bitmap.createBitmap(source.getWidth(), source.getHeight(), config);
        Canvas newCanvas = new Canvas(dest);
        newCanvas.drawBitmap(source, 0, 0, null);

        Date date = new Date(System.currentTimeMillis());
        String dateString = "Date : " + DateUtils2.DATE_TIME_12H_FORMAT.format(date);

        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(30);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(6);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setColor(getResources().getColor(R.color.black_semi_transparent));

        // A semi-transparent band across the full width from y=20 to y=100 sits behind the text.
        // The white 30 px text has its baseline at (40, 60), inside that band.
        newCanvas.drawRect(0, 20, source.getWidth(), 100, paint);
        paint.setColor(Color.WHITE);
        newCanvas.drawText(dateString, 40, 60, paint);

        return dest;
    }


    /**
     * Second step of the warehouse chain, called only from fetchGodowns' success path. It hides
     * the loading indicator fetchGodowns showed.
     */
    private void fetchCommodities(String beancode) {
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?comm=1&branch_id=" + beancode;
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                hideLoading();

                if (result != null && result instanceof String) {
                    String json = result.toString();

                    CommodityNameResponse resp = AppUtils.fromJson(json, CommodityNameResponse.class);
                    if (resp != null && !resp.isError()) {

                        if (resp.getData() != null) {
                            // Clearing first means repeated calls never mix the commodities of two
                            // branches.
                            commodities.clear();
                            commodities.addAll(resp.getData());
                            commodityAdapter.notifyDataSetChanged();
                            // The detail and submit sections reappear only here, after both
                            // godowns and commodities have loaded for the chosen warehouse.
                            basicDetailsLayout.setVisibility(View.VISIBLE);
                            submitLayout.setVisibility(View.VISIBLE);

                        } else {
                            MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }

                }
            }

            @Override
            public void onError(int statusCode, String raw) {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }));
    }

    /**
     * Loads the varieties for a commodity within the warehouse's branch.
     */
    private void fetchVarieties(int commodityId, String beancode) {

        showLoading();
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?com_id=" + commodityId + "&branch_id=" + beancode;


        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                hideLoading();

                if (result != null && result instanceof String) {
                    String json = result.toString();

                    VarietyNameResponse resp = AppUtils.fromJson(json, VarietyNameResponse.class);
                    if (resp != null && !resp.isError()) {

                        if (resp.getData() != null) {
                            // An empty list keeps the variety field hidden and leaves
                            // selectedVariety null. saveDraft then reports "Invalid Commodity".
                            if (!resp.getData().isEmpty()) {
                                varieties.clear();
                                varieties.addAll(resp.getData());
                                varietyAdapter.notifyDataSetChanged();
                                varietyContainer.setVisibility(View.VISIBLE);
                            } else {
                                MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitle("No variety found");
                                dialog.show();
                            }
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("No variety found");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }

                }
            }

            @Override
            public void onError(int statusCode, String raw) {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }));
    }


    /**
     * beanCode goes into the URL as wh_pid; beancode is passed on to fetchCommodities as
     * branch_id.
     */
    private void fetchGodowns(String beanCode, final String beancode) {

        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?wh_pid=" + beanCode + "&godown=1";

        showLoading();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {

                // The loading indicator is left up on success because fetchCommodities continues
                // the chain and hides it. Every failure path here hides it itself.
                if (result != null && result instanceof String) {
                    String json = result.toString();

                    GodownResponse resp = AppUtils.fromJson(json, GodownResponse.class);
                    if (resp != null && !resp.isError()) {
                        if (resp.getData() != null) {
                            godowns.clear();
                            godowns.addAll(resp.getData());
                            godownAdapter.notifyDataSetChanged();

                            // Commodities are requested only after the godowns load, so a godown
                            // failure stops the chain and the sections stay hidden.
                            fetchCommodities(beancode);

                        } else {
                            hideLoading();
                            MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        hideLoading();
                        MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }
                }

            }

            @Override
            public void onError(int statusCode, String raw) {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();

            }
        }));
    }

    /**
     * Fetches the selected warehouse's weighbridges and opens AddVehicleActivity without a
     * vehicle. The result returns under REQUEST_VEHICLE_DETAILS and is appended, since
     * addingNewVehicle was just set.
     */
    private void addNewVehicle() {

        String url = Constants.HOST_URL_HTTP + "weighbridgeMaster.php?wh_pid=" + selectedWarehouse.getWh_pid();

        showLoading();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                hideLoading();

                if (result != null && result instanceof String) {
                    String json = result.toString();

                    WeighbridgeResponse resp = AppUtils.fromJson(json, WeighbridgeResponse.class);
                    if (resp != null && !resp.isError()) {

                        if (resp.getData() != null) {
                            if (!resp.getData().isEmpty()) {
                                Intent intent = new Intent(NewStockInwardActivity.this, AddVehicleActivity.class);
                                intent.putExtra("weighbride_data", resp.getData());
                                startActivityForResult(intent, Constants.REQUEST_VEHICLE_DETAILS);
                            } else {
                                MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitle("No weighbridge found");
                                dialog.show();
                            }
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("No weighbridge found");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }

                }
            }

            @Override
            public void onError(int statusCode, String raw) {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }));
    }


    /**
     * Restores a saved GTS into the form without any server call. Each selection becomes a fresh
     * model holding only the stored ids and names, and photos are restored only if their files
     * still exist.
     */
    private void prefillFromExistingGts() {

        if (existingGts != null) {

            // A part is restored only when both its name and its id are present. Otherwise that
            // pick stays null and saveDraft or submitGts will ask for it.
            if (AppUtils.isNotEmpty(existingGts.getWarehouse_name()) && AppUtils.isNotEmpty(existingGts.getWh_pid())) {

                warehouseInput.setText(existingGts.getWarehouse_name());
                selectedWarehouse = new WarehouseModel();
                selectedWarehouse.setWh_pid(existingGts.getWh_pid());
                selectedWarehouse.setWarehouse_name(existingGts.getWarehouse_name());
                selectedWarehouse.setFk_dorralix_branch_id(existingGts.getWh_fk_dorralix_id());

            }


            if (AppUtils.isNotEmpty(existingGts.getGodown_no()) && AppUtils.isNotEmpty(existingGts.getGodown_id())) {

                godownInput.setText(existingGts.getGodown_no());
                selectedGodown = new GodownModel();
                selectedGodown.setGodown_id(existingGts.getGodown_id());
                selectedGodown.setGodown_no(existingGts.getGodown_no());
            }

            if (AppUtils.isNotEmpty(existingGts.getDepositor_name()) && AppUtils.isNotEmpty(existingGts.getStarnova_customer_id())) {

                depositorInput.setText(existingGts.getDepositor_name());
                selectedDepositor = new DepositorModel();
                selectedDepositor.setDepositor_name(existingGts.getDepositor_name());
                selectedDepositor.setStarnova_customer_id(existingGts.getStarnova_customer_id());

            }

            // The numeric id is turned into a string by concatenation so it can pass through the
            // same emptiness check as the string ids.
            if (AppUtils.isNotEmpty(existingGts.getCommodity_name()) && AppUtils.isNotEmpty(existingGts.getCom_id() + "")) {

                commodityInput.setText(existingGts.getCommodity_name());
                selectedCommodity = new CommodityNameModel();
                selectedCommodity.setCommodity_name(existingGts.getCommodity_name());
                selectedCommodity.setCom_id(existingGts.getCom_id());


            }


            if (AppUtils.isNotEmpty(existingGts.getVariety_name()) && AppUtils.isNotEmpty(existingGts.getVariety_id() + "")) {

                varietyInput.setText(existingGts.getVariety_name());
                selectedVariety = new VarietyNameModel();
                selectedVariety.setVariety_id(existingGts.getVariety_id());
                selectedVariety.setVariety_name(existingGts.getVariety_name());

            }

            // The field is set either way, so a blank reference explicitly clears it.
            if (AppUtils.isNotEmpty(existingGts.getReference_id())) {
                physicalGtsNoInput.setText(existingGts.getReference_id());
            } else {
                physicalGtsNoInput.setText(null);
            }

            // A photo whose file was deleted since saving is silently dropped, so submitGts will
            // ask for it again.
            if (existingGts.getGtsCopyAttachment() != null) {
                if (existingGts.getGtsCopyAttachment().getAttachmentPath() != null) {

                    String path = existingGts.getGtsCopyAttachment().getAttachmentPath().toString().replace("file://", "");

                    File file = new File(path);
                    if (file.exists()) {

                        Glide.with(gtsCopyImage.getContext()).load(file).into(gtsCopyImage);
                        gtsCopyAttachment = existingGts.getGtsCopyAttachment();
                    }

                }
            }

            if (existingGts.getManagerAttachemnt() != null) {
                if (existingGts.getManagerAttachemnt().getAttachmentPath() != null) {

                    String path = existingGts.getManagerAttachemnt().getAttachmentPath().toString().replace("file://", "");

                    File file = new File(path);
                    if (file.exists()) {

                        Glide.with(managerPicImage.getContext()).load(file).into(managerPicImage);
                        managerAttachment = existingGts.getManagerAttachemnt();
                    }

                }
            }

            if (existingGts.getStackStencilAttachment() != null) {
                if (existingGts.getStackStencilAttachment().getAttachmentPath() != null) {

                    String path = existingGts.getStackStencilAttachment().getAttachmentPath().toString().replace("file://", "");

                    File file = new File(path);
                    if (file.exists()) {

                        Glide.with(stackStencilImage.getContext()).load(file).into(stackStencilImage);
                        stackStencilAttachment = existingGts.getStackStencilAttachment();
                    }

                }
            }

            // The grid is rebuilt only when the saved GTS has physical copies. Otherwise the
            // placeholder added in onCreate stays alone.
            if (existingGts.getPhysicalCopyAttachmentList() != null && !existingGts.getPhysicalCopyAttachmentList().isEmpty()) {

                attachments.clear();

                for (int i = 0; i < existingGts.getPhysicalCopyAttachmentList().size(); i++) {

                    PhysicalCopyAttachment item = existingGts.getPhysicalCopyAttachmentList().get(i);

                    // Each saved copy is expected to have an attachment with a path; only copies
                    // whose files still exist are kept. Unlike the single photos, the copy is a
                    // new Attachment holding just the absolute path.
                    String path = item.getAttachment().getAttachmentPath().toString().replace("file://", "");

                    File file = new File(path);
                    if (file.exists()) {

                        Attachment attachment = new Attachment();
                        attachment.setAttachmentPath(file.getAbsolutePath());
                        attachments.add(attachment);
                    }


                }

                // The placeholder is appended after the restored copies so it stays last, as the
                // grid code requires.
                Attachment newAttachment = new Attachment();
                newAttachment.setAddImage(true);
                attachments.add(newAttachment);

                attachmentAdapter.notifyDataSetChanged();

            }

            // The sections and the variety field are shown regardless of which parts were
            // restored. Their lists come from gts_data, not from fresh fetches.
            basicDetailsLayout.setVisibility(View.VISIBLE);
            varietyContainer.setVisibility(View.VISIBLE);
            submitLayout.setVisibility(View.VISIBLE);
            // Vehicles are replaced only when the saved GTS has some. The header is shown here
            // because onResume has not run yet.
            if(existingGts.getVehicle_stack_details()!=null && !existingGts.getVehicle_stack_details().isEmpty()){

                vehicles.clear();
                vehicles.addAll(existingGts.getVehicle_stack_details());
                vehicleAdapter.notifyDataSetChanged();
                vehicleDetailHeader.setVisibility(View.VISIBLE);

            }


        }
    }

}
