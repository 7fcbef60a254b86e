/*
 * Records an outward stock withdrawal as a GTS entry, as a step-by-step chain of server lookups.
 * Picking a withdrawal type loads CMSE entries. Picking a CMSE loads warehouses, picking a
 * warehouse loads commodities, and picking a commodity loads the available stock and then the
 * supplier list. Each step reads the selections made before it, so the picks must happen in that
 * order, and a draft restores those selections directly. Vehicles come back from
 * NcdexAddOutwardVehicleActivity through onActivityResult, and camera photos are compressed,
 * date-stamped and routed by pendingImageTarget. saveDraft hands an unchecked GTSPostModel to
 * GTSService. submitGts validates the form, matches the vehicle totals against the withdrawal
 * figures, posts to the server and then starts the same service.
 */
package com.dorralix.starnova.activity.ncdex_outward;

import unnamed.CommodityNameAdapter;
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
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.core.StarNovaApplication;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.CommodityNameModel;
import com.dorralix.starnova.model.CommodityNameResponse;
import com.dorralix.starnova.model.DepositorResponse;
import com.dorralix.starnova.model.GTSAllListData;
import com.dorralix.starnova.model.GTSModelResponse;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.IdValue;
import com.dorralix.starnova.model.PhysicalCopyAttachment;
import com.dorralix.starnova.model.StackModel;
import com.dorralix.starnova.model.StackResponse;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.model.WarehouseModel;
import com.dorralix.starnova.model.WarehouseModelResponse;
import com.dorralix.starnova.model.WrSrModel;
import com.dorralix.starnova.model.WrSrResponse;
import com.dorralix.starnova.model.client_registration_models.DepositorModel;
import com.dorralix.starnova.services.GTSService;
import com.dorralix.starnova.views.AutoCompleteTextViewPlusFilterable;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.AttachmentAdapter;
import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.DebugLog;
import unnamed.DepositorAdapter2;
import unnamed.IdValueAdapter;
import unnamed.MediaFileHelper;
import unnamed.MessageDialog2;
import unnamed.MimeUtils;
import unnamed.NetworkUtils;
import unnamed.ResponseCallback;
import unnamed.VehicleAdapter2;
import unnamed.WarehouseAdapter2;
import unnamed.WrSrAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as the vehicle adapter's listener (vehicle click and delete) and the attachment adapter's
 * listener (attachment click and remove). Both adapters receive this activity in onCreate, so
 * their item events land in the callbacks near the end of the class.
 */
public class NcdexNewStockOutwardActivity extends BaseActivity2 implements VehicleAdapter2.VehicleActionListener, AttachmentAdapter.AttachmentListener {
    private LinearLayout draftLayout, sendLayout;
    private LinearLayout basicDetailsLayout;
    private RelativeLayout wrSrRow;
    private RelativeLayout cmseRow;
    private RelativeLayout supplierRow;
    private RelativeLayout commodityRow;
    private RelativeLayout warehouseRow;
    private LinearLayout submitLayout;
    private LinearLayout rootLayout;

    private RecyclerView vehiclesRecycler;
    private RecyclerView attachmentsRecycler;
    private LinearLayout addVehicleLayout;
    /**
     * The same list instance is held by vehicleAdapter and handed to every GTSPostModel built
     * here. It is changed in place so the adapter and any model built from it see the same
     * entries.
     */
    private ArrayList<VehicleModel> vehicleList = new ArrayList<>();
    /**
     * Ends with one placeholder Attachment (setAddImage(true)) that acts as the add button. New
     * photos are inserted at index 0 so the placeholder stays last, and saveDraft and submitGts
     * copy every element except the last.
     */
    private ArrayList<Attachment> attachmentList = new ArrayList<>();

    private VehicleAdapter2 vehicleAdapter;
    private AttachmentAdapter attachmentAdapter;

    /**
     * Non-null only when the activity was opened with "gts_data" holding a saved entry.
     * restoreDraft fills the form from it, and its local GTS id is carried into each model built
     * on save or submit.
     */
    private GTSPostModel draftModel;
    private GTSAllListData gtsData;

    private WarehouseAdapter2 warehouseAdapter;
    private ArrayList<WarehouseModel> warehouseList = new ArrayList<>();
    private WarehouseModel selectedWarehouse;

    private ArrayList<CommodityNameModel> commodityList = new ArrayList<>();
    private CommodityNameAdapter commodityAdapter;
    private CommodityNameModel selectedCommodity;

    private ArrayList<DepositorModel> depositorList = new ArrayList<>();
    private DepositorAdapter2 depositorAdapter;
    private WrSrAdapter wrSrAdapter;
    private ArrayList<WrSrModel> wrSrList = new ArrayList<>();
    /**
     * Filled once in onCreate with three fixed types. It also goes to the vehicle screen under
     * "type_of_withdrawl" when a new vehicle is added.
     */
    private ArrayList<IdValue> withdrawTypeList = new ArrayList<IdValue>();

    private AutoCompleteTextViewPlusFilterable warehouseInput;
    private AutoCompleteTextViewPlusFilterable cmseInput;
    private AutoCompleteTextViewPlusFilterable withdrawTypeInput;
    private AutoCompleteTextViewPlusFilterable commodityInput;
    private AutoCompleteTextViewPlusFilterable supplierInput;

    private EditTextPlus bagsAvailableEdit;
    private EditTextPlus qtyAvailableEdit;
    private EditTextPlus withdrawBagsEdit;
    private EditTextPlus withdrawQtyEdit;
    private EditTextPlus physicalGtsNoEdit;
    /**
     * Stock figures for the chosen CMSE, warehouse and commodity, copied from the first row of the
     * withdraw-details response or rebuilt from a draft. submitGts refuses to continue while it is
     * null.
     */
    private WrSrModel stockDetail;
    /**
     * Set only by a pick from the supplier drop-down or by restoreDraft; its name and supplier id
     * go into both the draft and the posted data.
     */
    private DepositorModel supplierModel;
    /**
     * Holds the chosen CMSE. Only its cmsp_id is read afterwards, for the warehouse, commodity,
     * stock and vehicle lookups.
     */
    private WrSrModel cmseModel;
    /**
     * Carries only the depositor name from the stock lookup (or draft) so that saveDraft can store
     * it.
     */
    private DepositorModel depositorModel;
    /**
     * Recomputed from scratch on every submit as the sum of each vehicle's bag count, then
     * compared with the entered withdrawal bags.
     */
    private int totalBags;
    private float totalWeight;
    /**
     * The chosen withdrawal type; its id string ("1", "2" or "3") is sent as the type parameter of
     * every later lookup.
     */
    private IdValue withdrawType;
    private ImageView gtsCopyImage, managerImage, stackStencilImage;
    private ImageView gtsCopyCrossIcon, managerCrossIcon, stackStencilCrossIcon;
    /**
     * Tells the camera result where a photo goes: 1 GTS copy, 2 manager picture, 3 stack stencil,
     * 4 front of the multiple-attachment grid. It is set just before openCamera; with 0 no case
     * matches, so a captured photo is compressed but attached nowhere.
     */
    private int pendingImageTarget = 0;
    /**
     * A null value means no photo is held for that slot. The cross icons and long-press handlers
     * check these before acting.
     */
    private Attachment gtsCopyAttachment,managerAttachment,stackStencilAttachment;
    /**
     * True when the vehicle screen was opened from the add button, false when it was opened by
     * tapping an existing vehicle. onActivityResult uses it to append or replace.
     */
    private boolean addingNewVehicle = true;
    private TextViewPlus vehicleHeader;
    /**
     * Position of the vehicle being edited; onActivityResult replaces the entry at this index when
     * addingNewVehicle is false.
     */
    private int editVehicleIndex;
    private TextInputLayout cmseLayout,commodityLayout,supplierLayout,withdrawBagsLayout,withdrawQtyLayout,physicalGtsNoLayout,withdrawTypeLayout;
    /**
     * Runs the delayed success dialogs of saveDraft and postGts; onDestroy clears its queue so no
     * dialog fires after the activity is gone.
     */
    final Handler handler = new Handler();
    /**
     * Handles two results: an edited or new vehicle from the vehicle screen, and a photo from the
     * camera. Anything other than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.REQUEST_VEHICLE_DETAILS) {
                // The vehicle screen returns its VehicleModel under "vehicle_model_data"; with no
                // vehicle in the result nothing changes.
                VehicleModel vehicle=data.getParcelableExtra("vehicle_model_data");
                if(vehicle!=null){
                    // Appends for a new vehicle; otherwise overwrites the entry the user tapped,
                    // whose index was stored in onVehicleClicked.
                    if(addingNewVehicle)
                        vehicleList.add(vehicle);
                    else{
                        vehicleList.set(editVehicleIndex,vehicle);
                    }
                    vehicleAdapter.notifyDataSetChanged();
                }
            }

            else if (requestCode == Constants.CAMERA_REQUEST) {
                // The photo path is taken from Constants.CAPTURED_IMAGE_PATH, not from the result
                // intent, so it must still hold the path of the capture that just finished.
                String selectedImagePath = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(selectedImagePath);
                try {
                    File file = new File(selectedImagePath);
                    // Only on KITKAT and older is the result intent handed to MediaFileHelper
                    // along with the target file. Any exception is logged and processing goes on
                    // with the same path.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(file, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DebugLog.logError("tag", "Before Image Path " + selectedImagePath);

                if (AppUtils.isNotEmpty(selectedImagePath)) {
                    // compressImage rewrites the photo at its own path and returns that File, so
                    // the exists check below is on the original location.
                    File file = compressImage(selectedImagePath);
                    if (file.exists()) {
                        Attachment attachment = new Attachment();
                        // Every captured attachment gets the same fixed id 1L; slots and list
                        // positions, not ids, tell them apart.
                        attachment.setAttachmentId(1L);
                        attachment.setAttachmentPath(file.getAbsolutePath());
                        attachment.setAttachmentMime(MimeUtils.getMimeType(file.getAbsolutePath()));
                        attachment.setAttachmentName(MediaFileHelper.getFileName(file.getAbsolutePath()));
                        String mime = attachment.getAttachmentMime();
                        // Only files whose MIME type contains "image" are placed; anything else is
                        // dropped silently.
                        if (mime.contains("image") && AppUtils.isNotEmpty(attachment.getAttachmentPath())) {
                            switch (pendingImageTarget){
                                case 1:
                                    Glide.with(gtsCopyImage.getContext()).load("file://" + attachment.getAttachmentPath()).into(gtsCopyImage);
                                    gtsCopyAttachment = attachment;
                                    break;
                                case 2:
                                    Glide.with(managerImage.getContext()).load("file://" + attachment.getAttachmentPath()).into(managerImage);
                                    managerAttachment = attachment;
                                    break;
                                case 3:
                                    Glide.with(stackStencilImage.getContext()).load("file://" + attachment.getAttachmentPath()).into(stackStencilImage);
                                    stackStencilAttachment = attachment;
                                    break;
                                case 4:
                                    // Inserting at 0 keeps the add placeholder in the last slot,
                                    // which save, submit and onAttachmentRemoved all rely on.
                                    attachmentList.add(0, attachment);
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
     * Loads the supplier master list for the drop-down. It is called only after
     * loadWithdrawDetails has found stock, so suppliers appear once the stock figures are known.
     */
    private void fetchSuppliers() {
        String url = Constants.HOST_URL_HTTP + "supplierMaster.php?ncdex=1";
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int reqCode, Object response) {
                hideLoading();
               // A null or non-String response only hides the loading indicator; no dialog is
               // shown and the list is unchanged.
               if(response!=null&&response instanceof String){
                   DepositorResponse depositorResponse = AppUtils.fromJson(response.toString(), DepositorResponse.class);
                   // The list is cleared and refilled in place because depositorAdapter holds this
                   // same instance; assigning a new list would leave the adapter on the old one.
                   if (depositorResponse != null && !depositorResponse.isError()) {
                       if (depositorResponse.getData() != null) {
                           depositorList.clear();
                           depositorList.addAll(depositorResponse.getData());
                           depositorAdapter.notifyDataSetChanged();

                       } else {
                           MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                           dialog.setTitleText("Something went wrong");
                           dialog.show();
                       }
                   } else {
                       MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                       dialog.setTitleText("Something went wrong");
                       dialog.show();
                   }
               }
            }

            @Override
            public void onError(int reqCode, String extra) {
                hideLoading();

                    MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Something went wrong");
                    dialog.show();

            }

            @Override
            public void onFinish() {
                hideLoading();

                    MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Something went wrong");
                    dialog.show();

            }
        }));
    }

    /**
     * Binds the views, reads any draft from the intent, sets up the four chained drop-downs, the
     * withdrawal types, the vehicle list, the attachment grid and the long-press handlers, and
     * finally restores the draft. restoreDraft must run last because it writes into views and
     * adapters created here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ncdex_new_stock_outward_activity_layout);
        findView(R.id.iv_navigation).setOnClickListener(this);
        rootLayout = findView( R.id.root_layout);
        TextViewPlus sendTextView=findView(R.id.tv_send);




        gtsCopyImage =  findView( R.id.iv_gts_copy);
        managerImage =  findView( R.id.iv_manager_pic);
        stackStencilImage =  findView( R.id.iv_stack_stencil);
        gtsCopyImage.setOnClickListener(this);
        managerImage.setOnClickListener(this);
        stackStencilImage.setOnClickListener(this);

        gtsCopyCrossIcon =  findView( R.id.iv_cross_gts_copy);
        managerCrossIcon =  findView( R.id.iv_cross_manager_pic);
        stackStencilCrossIcon =  findView( R.id.iv_cross_stack_stencil);
        gtsCopyCrossIcon.setOnClickListener(this);
        managerCrossIcon.setOnClickListener(this);
        stackStencilCrossIcon.setOnClickListener(this);


        attachmentsRecycler = findView( R.id.rv_multiple_attachments);

        // Any failure while reading "gts_data" is only logged, which leaves draftModel null so the
        // form opens empty.
        try {
            gtsData = getIntent().getParcelableExtra("gts_data");
            if (gtsData != null) {
                draftModel = gtsData.getGtsPostModel();
                // depositorList is replaced before depositorAdapter is built further down. The
                // adapter therefore wraps the draft's supplier list, and moving this below the
                // adapter setup would detach the two.
                depositorList = gtsData.getSupplierModelList();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        draftLayout = findView( R.id.ll_draft);
        sendLayout = findView( R.id.ll_send);

        draftLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);

        vehiclesRecycler = (RecyclerView) findView( R.id.rv_vehicles_details);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        vehicleHeader = findView(R.id.tv_vehicle_detail_header);

        warehouseInput = findView( R.id.at_warehouse);
        cmseInput = findView( R.id.at_cmseId);
        withdrawTypeInput = findView( R.id.at_typeOfWithdrawl);
        commodityInput = findView( R.id.at_commodity);
        supplierInput = findView( R.id.at_supp);
        bagsAvailableEdit = findView( R.id.et_bags_available);
        qtyAvailableEdit = findView( R.id.et_qt_available);
        withdrawBagsEdit = findView( R.id.et_withdraw_bags);
        withdrawQtyEdit = findView( R.id.et_withdraw_qt);
        physicalGtsNoEdit = findView( R.id.et_physical_gts_no);
        EditTextPlus clientNameInput=findView(R.id.et_client_name);
        //Limit Input to 3 Digit after decimal point
        withdrawQtyEdit.setDecimalLimits(6,3);
        basicDetailsLayout =  findView( R.id.ll_basic_details);
        wrSrRow = findView( R.id.rl_wr_sr);
        cmseRow =  findView( R.id.rl_cmseId);
        supplierRow = findView( R.id.rl_SupplierName);
        warehouseRow = findView( R.id.rl_warehouseName);
        commodityRow = findView( R.id.rl_commodityName);
        submitLayout = findView( R.id.ll_submit);
        addVehicleLayout= findView(R.id.ll_add_vehicle_details);
        addVehicleLayout.setOnClickListener(this);
        cmseLayout     = findView(R.id.til_cmseId);
        commodityLayout     = findView(R.id.til_commodity);
        supplierLayout     = findView(R.id.til_supp);
        withdrawBagsLayout     = findView(R.id.til_withdraw_bags);
        withdrawQtyLayout     = findView(R.id.til_withdraw_qt);
        physicalGtsNoLayout     = findView(R.id.til_physical_gts_no);
        withdrawTypeLayout     = findView(R.id.til_typeOfWithdrawl);
        // Each input is paired with its TextInputLayout; submitGts reports validation errors on
        // these same layouts.
        cmseInput.setTextChangeListener(cmseLayout);
        commodityInput.setTextChangeListener(commodityLayout);
        supplierInput.setTextChangeListener(supplierLayout);
        withdrawBagsEdit.setTextChangeListener(withdrawBagsLayout);
        withdrawQtyEdit.setTextChangeListener(withdrawQtyLayout);
        physicalGtsNoEdit.setTextChangeListener(physicalGtsNoLayout);

        //Vehicle List Recycler view
        vehiclesRecycler.setLayoutManager(layoutManager);
        // The adapter receives this activity as its VehicleActionListener, which routes taps to
        // onVehicleClicked and deletes to onDeleteClicked.
        vehicleAdapter = new VehicleAdapter2(vehicleList, this);
        // Add and remove animations last 500 ms; the attachment grid below uses the same timings.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        vehiclesRecycler.setItemAnimator(itemAnimator);
        vehiclesRecycler.setAdapter(vehicleAdapter);

        //WithdrawTypeList
        IdValue twhType=new IdValue();
        // Withdrawal type ids are numeric strings. saveDraft parses them with Integer.parseInt,
        // and every lookup sends them as a query parameter, so a new entry must keep a numeric id.
        twhType.setId("1");
        twhType.setValue("TWH");
        IdValue partialType=new IdValue();
        partialType.setId("2");
        partialType.setValue("Partial");
        IdValue rejectedType=new IdValue();
        rejectedType.setId("3");
        rejectedType.setValue("Rejected");
        withdrawTypeList.add(twhType);
        withdrawTypeList.add(partialType);
        withdrawTypeList.add(rejectedType);
        final IdValueAdapter withdrawTypeAdapter=new IdValueAdapter(withdrawTypeList);
        withdrawTypeInput.setAdapter(withdrawTypeAdapter);
        // A new type invalidates everything below it. The text fields, the three lookup lists,
        // cmseModel and stockDetail are cleared, and the CMSE list is then reloaded for the new
        // type. selectedWarehouse, selectedCommodity and supplierModel keep their old values until
        // the user picks again.
        withdrawTypeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                withdrawType=withdrawTypeAdapter.getIdValueAt(position);
                String withdrawTypeId = withdrawType.getId();
                //Clear Edit
                warehouseInput.setText(null);
                cmseInput.setText(null);
                supplierInput.setText(null);
                commodityInput.setText(null);
                warehouseList.clear();
                wrSrList.clear();
                commodityList.clear();
                bagsAvailableEdit.setText(null);
                qtyAvailableEdit.setText(null);
                withdrawBagsEdit.setText(null);
                withdrawQtyEdit.setText(null);
                physicalGtsNoEdit.setText(null);
                // Clearing these two makes submitGts stop at the type or CMSE check until the
                // chain is completed again for the new type.
                cmseModel=null;
                stockDetail=null;
                cmseRow.setVisibility(View.VISIBLE);
                supplierRow.setVisibility(View.VISIBLE);
                commodityRow.setVisibility(View.VISIBLE);
                warehouseRow.setVisibility(View.VISIBLE);
                basicDetailsLayout.setVisibility(View.VISIBLE);
                submitLayout.setVisibility(View.GONE);
                submitLayout.setVisibility(View.GONE);
                // All three built-in ids are non-empty, so a pick from this list always starts
                // loadCmseList.
                if(AppUtils.isNotEmpty(withdrawTypeId)){
                    loadCmseList(withdrawType.getId());
                }
            }
        });

        wrSrAdapter = new WrSrAdapter(wrSrList);
        cmseInput.setAdapter(wrSrAdapter);
        // Picking a CMSE shows its cmsp_id in the field, clears the stock and withdrawal fields,
        // and loads the warehouses for this type and CMSE. withdrawType must be set, which holds
        // because the CMSE list is only filled after a type pick or a draft restore.
        cmseInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                cmseModel = wrSrAdapter.getWrSrAt(position);
                submitLayout.setVisibility(View.GONE);
                cmseInput.setText(cmseModel.getCmsp_id());
                bagsAvailableEdit.setText(null);
                qtyAvailableEdit.setText(null);
                withdrawBagsEdit.setText(null);
                withdrawQtyEdit.setText(null);
                physicalGtsNoEdit.setText(null);

                // Warehouses depend on both the type id and the CMSE id; the pair is passed to the
                // whListForCmsp lookup.
                loadWarehouses(withdrawType.getId(), cmseModel.getCmsp_id());
            }
        });

        warehouseAdapter = new WarehouseAdapter2(warehouseList);
        warehouseInput.setAdapter(warehouseAdapter);
        // Picking a warehouse clears the stock and withdrawal fields, hides submit, and loads the
        // commodities for type, CMSE and warehouse id. cmseModel and withdrawType must both be
        // non-null at this point.
        warehouseInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedWarehouse = warehouseAdapter.getWarehouseAt(position);
                //Clear the Edit Data
                bagsAvailableEdit.setText(null);
                qtyAvailableEdit.setText(null);
                withdrawBagsEdit.setText(null);
                withdrawQtyEdit.setText(null);
                physicalGtsNoEdit.setText(null);
                submitLayout.setVisibility(View.GONE);
                String typeofwithdrawl = withdrawType.getId();
                String cmseid = cmseModel.getCmsp_id();
                String warehouseid = selectedWarehouse.getWh_pid();
                loadCommodities(typeofwithdrawl, cmseid, warehouseid);
            }
        });

        // The commodity drop-down is bound to commodityList, which loadCommodities refills in
        // place.
        commodityAdapter = new CommodityNameAdapter(commodityList);
        commodityInput.setAdapter(commodityAdapter);
        // Picking a commodity completes the chain. It shows the details and submit sections and
        // fetches the stock figures for all four selections, which in turn fills stockDetail and
        // triggers fetchSuppliers.
        commodityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedCommodity = commodityAdapter.getItemAt(position);
                commodityInput.setText(selectedCommodity.getCommodity_name());
                withdrawBagsEdit.setText(null);
                withdrawQtyEdit.setText(null);
                physicalGtsNoEdit.setText(null);
                // Submit becomes visible here, before loadWithdrawDetails returns. If that lookup
                // fails, stockDetail is not replaced, and a cleared one makes submitGts stop at
                // the CMSE check.
                basicDetailsLayout.setVisibility(View.VISIBLE);
                submitLayout.setVisibility(View.VISIBLE);
                String typeofwithdrawl = withdrawType.getId();
                String cmseid = cmseModel.getCmsp_id();
                String warehouseid = selectedWarehouse.getWh_pid();
                int comid = selectedCommodity.getCom_id();
                loadWithdrawDetails(typeofwithdrawl, cmseid, warehouseid, comid);
            }
        });


        depositorAdapter = new DepositorAdapter2(depositorList);
        supplierInput.setAdapter(depositorAdapter);
        // Only stores the pick; nothing else depends on the supplier until save or submit.
        supplierInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                supplierModel = depositorAdapter.getDepositorAt(position);

            }
        });



        // Seeds the grid with the add placeholder so it starts with one tappable item;
        // restoreDraft may rebuild the list but always re-adds a placeholder last.
        Attachment addAttachment = new Attachment();
        addAttachment.setAddImage(true);
        attachmentList.add(addAttachment); // placeholder item for the add button

        // Attachments are laid out five per row.
        attachmentsRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        attachmentAdapter = new AttachmentAdapter(attachmentList, this);
        DefaultItemAnimator attachmentAnimator = new DefaultItemAnimator();
        attachmentAnimator.setAddDuration(500);
        attachmentAnimator.setRemoveDuration(500);
        attachmentsRecycler.setItemAnimator(attachmentAnimator);
        attachmentsRecycler.setAdapter(attachmentAdapter);


        // A long press reveals the remove icon only when a photo is held. Returning true consumes
        // the long press, so the normal click that opens the camera does not also fire.
        gtsCopyImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (gtsCopyAttachment != null) {
                    gtsCopyCrossIcon.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        managerImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (managerAttachment != null) {
                    managerCrossIcon.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        stackStencilImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (stackStencilAttachment != null) {
                    stackStencilCrossIcon.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        // A long press on a visible cross icon hides it again without removing the photo; a plain
        // click on the icon removes it (see onClick).
        gtsCopyCrossIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (gtsCopyAttachment != null) {
                    gtsCopyCrossIcon.setVisibility(View.GONE);
                }
                return true;
            }
        });

        managerCrossIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (managerAttachment != null) {
                    managerCrossIcon.setVisibility(View.GONE);
                }
                return true;
            }
        });

        stackStencilCrossIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (stackStencilAttachment != null) {
                    stackStencilCrossIcon.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // Runs after every adapter and view is ready because it writes text into inputs and
        // notifies adapters.
        restoreDraft();
    }

    /**
     * Shows the vehicle header only when at least one vehicle exists. It runs after
     * onActivityResult on return from the vehicle screen, so a newly added first vehicle reveals
     * the header.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(vehicleList.size()!=0){
            vehicleHeader.setVisibility(View.VISIBLE);
        }
        else{
            vehicleHeader.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed runnables so the save or submit success dialog cannot be shown for
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Refills the form from draftModel, rebuilding each selection as a small model object that
     * holds only the ids and names the later lookups and saves read. Each part is restored only
     * when its saved values are present; missing ones leave the matching field null.
     */
    private void restoreDraft() {
        if (draftModel != null) {
            //TypeOfWithdraw
            if (AppUtils.isNotEmpty(draftModel.getVariety_name()) &&AppUtils.isNotEmpty(""+draftModel.getVariety_id()) ) {
                // The type is rebuilt from the saved variety id and name, which is where saveDraft
                // stores withdrawType.
                withdrawTypeInput.setText(draftModel.getVariety_name());
                withdrawType=new IdValue();
                withdrawType.setId(String.valueOf(draftModel.getVariety_id()));
                withdrawType.setValue(draftModel.getVariety_name());
            }
            // Only cmsp_id is restored for the CMSE, and that is the only field later steps read
            // from cmseModel.
            if (AppUtils.isNotEmpty(draftModel.getGodown_no())) {
                cmseInput.setText(draftModel.getGodown_no());
                cmseModel = new WrSrModel();
                cmseModel.setCmsp_id(draftModel.getGodown_no());
            }
            // Warehouse id and name are both required; loadStackList and the vehicle lookups read
            // wh_pid and submitGts reads the name.
            if (AppUtils.isNotEmpty(draftModel.getWarehouse_name())&&AppUtils.isNotEmpty(draftModel.getWh_pid())) {
                warehouseInput.setText(draftModel.getWarehouse_name());
                selectedWarehouse=new WarehouseModel();
                selectedWarehouse.setWh_pid(draftModel.getWh_pid());
                selectedWarehouse.setWarehouse_name(draftModel.getWarehouse_name());

            }
            // The commodity is rebuilt from its saved id and name, which loadStackList and the
            // vehicle lookups send as com_id.
            if (AppUtils.isNotEmpty(draftModel.getCommodity_name())&&AppUtils.isNotEmpty(""+draftModel.getCom_id())) {
                commodityInput.setText(draftModel.getCommodity_name());
                selectedCommodity=new CommodityNameModel();
                selectedCommodity.setCom_id(draftModel.getCom_id());
                selectedCommodity.setCommodity_name(draftModel.getCommodity_name());

            }
            // This reverses saveDraft's mapping: fk_wr_sr_no holds the stock's fk_gts_no_id,
            // godown_id its fk_location_id and client_name its branch_name. Without all three
            // checked values stockDetail stays null and submit asks for the CMSE again.
            if (AppUtils.isNotEmpty(draftModel.getFk_wr_sr_no())&&AppUtils.isNotEmpty(draftModel.getGodown_id())&&AppUtils.isNotEmpty(draftModel.getBags_avl_for_withdrawal())) {
               stockDetail=new WrSrModel();
                stockDetail.setAvg_bag_size(draftModel.getAverage_bag_size());
                stockDetail.setAvailable_qty(draftModel.getQty_avl_for_withdrawal());
                stockDetail.setAvailable_bags(draftModel.getBags_avl_for_withdrawal());
                stockDetail.setFk_gts_no_id(draftModel.getFk_wr_sr_no());
                stockDetail.setFk_location_id(draftModel.getGodown_id());
                stockDetail.setBranch_name(draftModel.getClient_name());
                stockDetail.setTotal_qty(draftModel.getTotal_qty());

            }
            if(AppUtils.isNotEmpty(draftModel.getName())&&AppUtils.isNotEmpty(draftModel.getSupplier_id())){
                supplierInput.setText(draftModel.getName());
                supplierModel=new DepositorModel();
                supplierModel.setSupplier_id(draftModel.getSupplier_id());
                supplierModel.setName(draftModel.getName());
            }
                // The available figures are shown as saved strings; they are not re-fetched from
                // the server.
                if (AppUtils.isNotEmpty(draftModel.getBags_avl_for_withdrawal())) {
                    bagsAvailableEdit.setText(draftModel.getBags_avl_for_withdrawal());
                }
                if (AppUtils.isNotEmpty(draftModel.getQty_avl_for_withdrawal())) {
                    qtyAvailableEdit.setText(draftModel.getQty_avl_for_withdrawal());
                }
                // Only the depositor name is kept, which is all saveDraft reads from
                // depositorModel.
                if (AppUtils.isNotEmpty(draftModel.getDepositor_name())) {
                    depositorModel=new DepositorModel();
                    depositorModel.setDepositor_name(draftModel.getDepositor_name());
                }
                // A saved bag count of zero is shown as an empty field. For example "0" clears the
                // field and "12" shows 12. A non-numeric value would throw from Integer.parseInt.
                if (AppUtils.isNotEmpty(draftModel.getWithdrawal_bags())) {
                    if(Integer.parseInt(draftModel.getWithdrawal_bags())!=0)
                    withdrawBagsEdit.setText(draftModel.getWithdrawal_bags());
                    else
                        withdrawBagsEdit.setText(null);
                }
                else
                    withdrawBagsEdit.setText(null);
                // The quantity follows the same rule: "0.000" parses to 0f and leaves the field
                // empty, while "4.5" is shown as is.
                if (AppUtils.isNotEmpty(draftModel.getWithdrawal_qty())) {
                    if(Float.parseFloat(draftModel.getWithdrawal_qty())!=0f)
                    withdrawQtyEdit.setText(draftModel.getWithdrawal_qty());
                    else
                        withdrawQtyEdit.setText(null);
                }
                else
                    withdrawQtyEdit.setText(null);


                // The reference id is the physical GTS number; when absent the field is cleared.
                if (AppUtils.isNotEmpty(draftModel.getReference_id())) {
                    physicalGtsNoEdit.setText(draftModel.getReference_id());
                }
            else
                physicalGtsNoEdit.setText(null);

            if (draftModel.getGtsCopyAttachment() != null && draftModel.getGtsCopyAttachment().getAttachmentPath() != null) {
                String filePath = draftModel.getGtsCopyAttachment().getAttachmentPath().toString();
                filePath = filePath.replace("file://", "");
                File file = new File(filePath);
                if (file.exists()) {
                    Glide.with(gtsCopyImage.getContext()).load(file).into(gtsCopyImage);
                    gtsCopyAttachment = draftModel.getGtsCopyAttachment();
                }
            }

            if (draftModel.getManagerAttachemnt() != null && draftModel.getManagerAttachemnt().getAttachmentPath() != null) {
                String filePath = draftModel.getManagerAttachemnt().getAttachmentPath().toString();
                filePath = filePath.replace("file://", "");
                File file = new File(filePath);
                if (file.exists()) {
                    Glide.with(managerImage.getContext()).load(file).into(managerImage);
                    managerAttachment = draftModel.getManagerAttachemnt();
                }
            }

            if (draftModel.getStackStencilAttachment() != null && draftModel.getStackStencilAttachment().getAttachmentPath() != null) {
                String filePath = draftModel.getStackStencilAttachment().getAttachmentPath().toString();
                filePath = filePath.replace("file://", "");
                File file = new File(filePath);
                if (file.exists()) {
                    Glide.with(stackStencilImage.getContext()).load(file).into(stackStencilImage);
                    stackStencilAttachment= draftModel.getStackStencilAttachment();
                }
            }

            // Rebuilds the grid from the draft's physical copies. The list is cleared first to
            // remove the placeholder added in onCreate, files missing on disk are skipped, each
            // kept entry holds only its path, and a fresh placeholder is appended last.
            if (draftModel.getPhysicalCopyAttachmentList() != null&&draftModel.getPhysicalCopyAttachmentList().isEmpty()==false) {
                attachmentList.clear();
                for (int i = 0; i < draftModel.getPhysicalCopyAttachmentList().size(); i++) {

                    String filePath = draftModel.getPhysicalCopyAttachmentList().get(i).getAttachment().getAttachmentPath().toString();
                    filePath = filePath.replace("file://", "");
                    File file = new File(filePath);
                    if (file.exists()) {
                        Attachment attachment = new Attachment();
                        attachment.setAttachmentPath(file.getAbsolutePath());
                        attachmentList.add(attachment);
                    }

                }

                Attachment addAttachment = new Attachment();
                addAttachment.setAddImage(true);
                attachmentList.add(addAttachment);
                attachmentAdapter.notifyDataSetChanged();
            }
            // Both sections are shown for any draft, even one saved before a commodity was chosen.
            basicDetailsLayout.setVisibility(View.VISIBLE);
            submitLayout.setVisibility(View.VISIBLE);

            // Saved vehicles replace the current list in place, so vehicleAdapter keeps the same
            // list object.
            if (draftModel.getVehicle_stack_details() != null&&draftModel.getVehicle_stack_details().isEmpty()==false) {
                vehicleList.clear();
                vehicleList.addAll(draftModel.getVehicle_stack_details());
                vehicleAdapter.notifyDataSetChanged();
                vehicleHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Dispatches clicks for every view registered with this activity in onCreate.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.ll_draft:
                saveDraft();
                break;
            case R.id.ll_send:
                submitGts();
                break;
            case R.id.iv_gts_copy:
                // The target must be set before the camera opens because the result handler reads
                // it to decide where the photo goes.
                pendingImageTarget = 1;
                openCamera();
                break;
            case R.id.iv_manager_pic:
                pendingImageTarget = 2;
                openCamera();
                break;
            case R.id.iv_stack_stencil:
                pendingImageTarget = 3;
                openCamera();
                break;
            case R.id.iv_cross_gts_copy:
                // Removing a photo restores the gallery placeholder image, hides the icon and
                // drops the attachment, so it is left out of the next save or submit.
                if (gtsCopyAttachment != null) {
                    gtsCopyImage.setImageResource(R.drawable.ic_galary_pic);
                    gtsCopyCrossIcon.setVisibility(View.GONE);
                    gtsCopyAttachment = null;
                }
                break;
            case R.id.iv_cross_manager_pic:
                if (managerAttachment != null) {
                    managerImage.setImageResource(R.drawable.ic_galary_pic);
                    managerCrossIcon.setVisibility(View.GONE);
                    managerAttachment = null;
                }
                break;
            case R.id.iv_cross_stack_stencil:
                if (stackStencilAttachment != null) {
                    stackStencilImage.setImageResource(R.drawable.ic_galary_pic);
                    stackStencilCrossIcon.setVisibility(View.GONE);
                    stackStencilAttachment = null;
                }
                break;
            case R.id.ll_add_vehicle_details:
                // Marks the result as a new vehicle before the two stack lookups that precede the
                // vehicle screen.
                addingNewVehicle=true;
                loadStackList();
                break;

        }
    }


    /**
     * First of two lookups before adding a vehicle. It needs all four selections non-null and
     * passes the returned stack list on to openAddVehicle, which makes the second call and opens
     * the vehicle screen.
     */
    private void loadStackList() {
        String typeOfWithdrawal=withdrawType.getId();
        String cmseId=cmseModel.getCmsp_id();
        String warehouseId=selectedWarehouse.getWh_pid();
        int commodId=selectedCommodity.getCom_id();

        // The warehouse_name parameter carries the warehouse id (wh_pid), not its name.
        String url = Constants.HOST_URL_HTTP + "gtsOutwardNcdexMaster.php"+"?cmsp_id="+cmseId+"&warehouse_name="+warehouseId+"&type="+typeOfWithdrawal+"&com_id="+commodId;
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int reqCode, Object response) {
               hideLoading();
              // A null or non-String response only hides the loading indicator; the vehicle screen
              // is not opened.
              if(response!=null&&response instanceof  String){
                  StackResponse stackResponse = AppUtils.fromJson(response.toString(), StackResponse.class);
                  if (stackResponse != null && !stackResponse.isError()) {
                   openAddVehicle(stackResponse.getData());
                  }
                  else {
                      MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                      dialog.setTitleText("Something went wrong");
                      dialog.show();
                  }
              }
            }

            @Override
            public void onError(int reqCode, String extra) {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();

            }
        }));

    }

    /**
     * An IOException from opening the camera is logged only; the user gets no message and
     * pendingImageTarget keeps its new value.
     */
    private void openCamera() {
        try {
            MediaFileHelper.openCameraFromActivity(NcdexNewStockOutwardActivity.this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the current form through GTSService without validation. Any of the type, CMSE,
     * warehouse, commodity, supplier, stock detail and depositor not yet set is left unset in the
     * model.
     */
    private void saveDraft() {

        // readText returns the raw field text, so an empty field yields "" and the isNotEmpty
        // checks below skip it.
        String withdrawBagString = readText(withdrawBagsEdit);
        String withdrawQtyString =String.valueOf(readText(withdrawQtyEdit));
        String physicalGTSNumber =readText(physicalGtsNoEdit);


        GTSPostModel model = new GTSPostModel();
        // A local id of 0 is treated as no id, so a first save leaves the new model's id unset.
        if (draftModel != null && draftModel.getLocalGTSID() != 0) {
            model.setLocalGTSID(draftModel.getLocalGTSID());
        }
        // Copies all attachments except the last, which is the add placeholder. For example a list
        // of [photoA, photoB, placeholder] of size 3 gives two physical copies, and a list holding
        // only the placeholder gives none.
        ArrayList<PhysicalCopyAttachment> physicalCopyAttachmentArrayList = new ArrayList<>();
        if (attachmentList != null && attachmentList.size() > 1) {
            for (int i = 0; i < attachmentList.size() - 1; i++) {
                PhysicalCopyAttachment physicalCopyAttachment = new PhysicalCopyAttachment();
                physicalCopyAttachment.setAttachment(attachmentList.get(i));
                physicalCopyAttachmentArrayList.add(physicalCopyAttachment);
            }
        }

        // submitGts uses the same GTS type.
        model.setGTSType(Constants.NCDEX_OUTWARD);
        // The type goes into the variety fields, where restoreDraft reads it back; the id is
        // parsed as an int, which holds for the three built-in ids.
        if (withdrawType != null) {
            model.setVariety_id(Integer.parseInt(withdrawType.getId()));
            model.setVariety_name(withdrawType.getValue());
        }
        if (cmseModel != null) {
            model.setGodown_no(cmseModel.getCmsp_id());
        }
        if (selectedWarehouse != null) {
            model.setWarehouse_name(selectedWarehouse.getWarehouse_name());
            model.setWh_pid(selectedWarehouse.getWh_pid());
        }
        if (selectedCommodity != null) {
            model.setCommodity_name(selectedCommodity.getCommodity_name());
            model.setCom_id(selectedCommodity.getCom_id());
        }
        if (supplierModel != null) {
            model.setName(supplierModel.getName());
            model.setSupplier_id(supplierModel.getSupplier_id());
        }
        // All stock fields are written under the draft names that restoreDraft maps back into
        // stockDetail; bags and quantity available are stored as strings.
        if (stockDetail != null) {
            model.setFk_wr_sr_no(stockDetail.getFk_gts_no_id());
            model.setAverage_bag_size(stockDetail.getAvg_bag_size());
            model.setGodown_id(stockDetail.getFk_location_id());
            model.setClient_name(stockDetail.getBranch_name());
            model.setTotal_qty(stockDetail.getTotal_qty());
            model.setBags_avl_for_withdrawal(String.valueOf(stockDetail.getAvailable_bags()));
            model.setQty_avl_for_withdrawal(String.valueOf(stockDetail.getAvailable_qty()));
        }
        if (depositorModel != null) {
            model.setDepositor_name(depositorModel.getDepositor_name());
        }
        if (AppUtils.isNotEmpty(withdrawBagString)) {
            model.setWithdrawal_bags(withdrawBagString);
        }
        if (AppUtils.isNotEmpty(withdrawQtyString)) {
            model.setWithdrawal_qty(withdrawQtyString);
        }
        if (AppUtils.isNotEmpty(physicalGTSNumber)) {
            model.setReference_id(physicalGTSNumber);
        }


        // The model holds the live vehicleList, not a copy.
        model.setVehicle_stack_details(vehicleList);
        //Attachment
        model.setGtsCopyAttachment(gtsCopyAttachment);
        // A null photo slot is stored as null, and restoreDraft then skips it.
        model.setManagerAttachemnt(managerAttachment);
        model.setStackStencilAttachment(stackStencilAttachment);
        model.setPhysicalCopyAttachmentList(physicalCopyAttachmentArrayList);



        // The model goes to GTSService and the success dialog follows after a fixed 2000 ms,
        // whatever the service does. Confirming it closes the activity.
        showLoading();
        startGtsService(model);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText("Success");
                dialog.setContentText("Successfully Saved In Draft");
                dialog.setConfirmListener(new MessageDialog2.DialogActionListener() {
                    @Override
                    public void onAction(MessageDialog2 dialog) {
                        finish();
                        dialog.dismissDialog();
                    }
                });
                dialog.show();
            }
        },2000);


    }

    /**
     * Validates the form in a fixed order, builds the post model, and sends it only when the
     * device is online. Each failed check marks one field or shows one message and returns, so the
     * user sees a single problem at a time.
     */
    private void submitGts() {
        // The global flag is cleared at the start of every submit attempt, including attempts that
        // later fail validation.
        StarNovaApplication.initialized=false;
        String withdrawBagString = readText(withdrawBagsEdit);
        String withdrawQtyString =String.valueOf(readText(withdrawQtyEdit));
        String physicalGTSNumber =readText(physicalGtsNoEdit);

        // The checks run as type, stock detail, supplier, commodity, then physical GTS number. A
        // missing stock detail is reported on the CMSE field because it is only filled after the
        // CMSE, warehouse and commodity picks.
        if (withdrawType == null) {
            withdrawTypeLayout.setError("Select Type of withdrawl");
            shakeRootLayout();
            return;
        }
        else if (stockDetail == null) {
            cmseLayout.setError("Select Cmse Number");
            shakeRootLayout();
            return;
        }
        else if (supplierModel == null) {
            supplierLayout.setError("Select Supplier Name");
            shakeRootLayout();
            return;
        }
        else if (selectedCommodity == null) {
            commodityLayout.setError("Select Commodity");
            shakeRootLayout();
            return;
        }
        else if (!AppUtils.isNotEmpty(physicalGTSNumber)) {
            // An empty physical GTS number stops the submit; no other format rule is applied to
            // it.
            physicalGtsNoLayout.setError("Invalid physical GTS Outward No.");
            shakeRootLayout();
            return;
        }

        // The placeholder is excluded from the physical copies in the same way as in saveDraft.
        ArrayList<PhysicalCopyAttachment> physicalCopyAttachmentArrayList = new ArrayList<>();
        if (attachmentList != null && attachmentList.size() > 1) {
            for (int i = 0; i < attachmentList.size() - 1; i++) {
                PhysicalCopyAttachment physicalCopyAttachment = new PhysicalCopyAttachment();
                physicalCopyAttachment.setAttachment(attachmentList.get(i));
                physicalCopyAttachmentArrayList.add(physicalCopyAttachment);
            }
        }
        DebugLog.logError("tag","physicalcopy count"+physicalCopyAttachmentArrayList.size());

        //Compare Withdraw Bags with Vehicles Bags
        if (vehicleList.size() == 0) {
            // At least one vehicle is required before the totals are checked.
            showMessage(rootLayout, "Please Add Vehicle Details");
            return;
        }
        else{
            // The totals are reset on every attempt so an earlier failed submit cannot inflate
            // them.
            totalBags=0;
            totalWeight=0.0f;
            for (int i = 0; i < vehicleList.size(); i++) {
                VehicleModel vehicleModel = vehicleList.get(i);
                //Gatepass Image
                if(vehicleModel.getGatePassAttachment()!=null&&vehicleModel.getGatePassAttachment().getAttachmentPath()!=null){
                    // Each vehicle's gate-pass photo must still exist on disk. The message numbers
                    // vehicles from 1, so the first vehicle is "Vehicle Details 1".
                    String filePath=vehicleModel.getGatePassAttachment().getAttachmentPath().toString();
                    filePath=filePath.replace("file://","");
                    File file=new File(filePath);
                    if(!file.exists()){
                        showMessage(rootLayout,"In Vehicle Details "+(i+1)+" GatePass Image is Deleted");
                        return;
                    }
                }
                //SlipNoImage
                if(vehicleModel.getSlipNoAttachment()!=null&&vehicleModel.getSlipNoAttachment().getAttachmentPath()!=null){
                    // The slip-number photo is checked the same way; the first missing photo stops
                    // the loop with its vehicle number.
                    String filePath=vehicleModel.getSlipNoAttachment().getAttachmentPath().toString();
                    filePath=filePath.replace("file://","");
                    File file=new File(filePath);
                    if(!file.exists()){
                        showMessage(rootLayout,"In Vehicle Details "+(i+1)+" Slip Number Image is Deleted");
                        return;
                    }
                }
                // Bag counts are stored as strings and summed as ints, and net weights are summed
                // as floats. For example vehicles of 40 and 60 bags weighing 2.0 and 3.0 give
                // totals of 100 bags and 5.0.
                int bags = Integer.parseInt(vehicleModel.getNo_of_bags());
                totalBags = totalBags + bags;
                DecimalFormat df=new DecimalFormat("############.###");
                totalWeight=totalWeight+vehicleModel.getNet_weight();
            }
            DebugLog.logError("tag","total vehicle bags"+totalBags);
            DebugLog.logError("tag","total vehicle Weight"+totalWeight);
            // Both withdrawal fields must hold numbers here. Otherwise the field is marked and
            // nothing is sent.
            int withdrawBags;
            // The entered bag count must parse as an int; for example "100" passes and "" or
            // "10.5" marks the field as invalid.
            try {
                withdrawBags = Integer.parseInt(withdrawBagString);
            } catch (NumberFormatException e) {
                withdrawBagsLayout.setError("Invalid withdrawl bags");
                shakeRootLayout();
                return;
            }
            // A null from parseWeight ends the submit. The parsed value is then compared with the
            // vehicle total at three decimals: both are multiplied by 1000 and rounded, so
            // 4.9999998 and 5.0 both give 5000 and count as equal.
            Float withdrawQty = parseWeight(withdrawQtyString, withdrawQtyLayout, "Invalid withdrawl Quantity");
            if (withdrawQty == null) {
                return;
            }
            //Comparing Between VehicleQty and WithdrawQty
            if (totalBags != withdrawBags) {
                // Bag totals must match exactly, so 100 vehicle bags against 99 withdrawal bags
                // stops the submit here.
                showMessage(rootLayout,"Total vehicle bags is not equal to withdrawl bags");
                shakeRootLayout();
                return;
            }
            else if (Math.round(totalWeight*1000)!=Math.round(withdrawQty*1000)) {
                showMessage(rootLayout,"Total vehicle net weight is not equal to withdrawl Quantity");
                shakeRootLayout();
                return;
            }
        }

        DebugLog.logError("tag","vehicles Count"+vehicleList.size());

        // The submit model reuses the draft's local id when there is one, in the same way as
        // saveDraft.
        GTSPostModel model = new GTSPostModel();
        if (draftModel != null && draftModel.getLocalGTSID() != 0) {
            model.setLocalGTSID(draftModel.getLocalGTSID());
        }
            model.setGTSType(Constants.NCDEX_OUTWARD);
            // The submit model stores the type as type_of_twh, whereas saveDraft stores it as
            // variety id and name.
            model.setType_of_twh(withdrawType.getId());
            model.setWarehouse_name(selectedWarehouse.getWarehouse_name());
            model.setWh_pid(selectedWarehouse.getWh_pid());
            model.setCommodity_name(selectedCommodity.getCommodity_name());
            model.setCom_id(selectedCommodity.getCom_id());
            model.setTotal_qty(stockDetail.getTotal_qty());
            model.setAvailable_qty(stockDetail.getAvailable_qty());
            model.setGodown_id(stockDetail.getFk_location_id());
            model.setClient_name(stockDetail.getBranch_name());
            model.setAverage_bag_size(stockDetail.getAvg_bag_size());
            model.setGodown_no(cmseModel.getCmsp_id());
            model.setTotal_qty(stockDetail.getTotal_qty());
            model.setName(supplierModel.getName());
            model.setSupplier_id(supplierModel.getSupplier_id());
            model.setFk_wr_sr_no(stockDetail.getFk_gts_no_id());
            model.setBags_avl_for_withdrawal(String.valueOf(stockDetail.getAvailable_bags()));
            model.setQty_avl_for_withdrawal(String.valueOf(stockDetail.getAvailable_qty()));

            model.setWithdrawal_bags(withdrawBagString);
            model.setWithdrawal_qty(withdrawQtyString);
            model.setReference_id(physicalGTSNumber);

            model.setVehicle_stack_details(vehicleList);
            //Attachment
            model.setGtsCopyAttachment(gtsCopyAttachment);
            model.setManagerAttachemnt(managerAttachment);
            model.setStackStencilAttachment(stackStencilAttachment);
            model.setPhysicalCopyAttachmentList(physicalCopyAttachmentArrayList);

        // When offline, only a dialog is shown; the built model is not saved or queued and the
        // form stays as it is.
        if (!NetworkUtils.isNetworkAvailable()) {
            MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText("No Internet Connection");
            dialog.setContentText("Please check your connection and try again!");
            dialog.show();
        } else {
            DebugLog.logError("tag","post request...");
            postGts(model);
        }

    }

    /**
     * Hands the model to GTSService under "gts_model_data"; both saveDraft and a successful
     * postGts go through this method.
     */
    private void startGtsService(GTSPostModel model) {

        Intent serviceIntent = new Intent(NcdexNewStockOutwardActivity.this, GTSService.class);
        serviceIntent.putExtra("gts_model_data", model);
        startService(serviceIntent);

    }

    /**
     * Shrinks the photo to fit within 1012x1216, decodes it with subsampling, draws it scaled into
     * a bitmap of the target size, applies the EXIF rotation, stamps the date, and writes it back
     * over the same file as a JPEG.
     */
    public File compressImage(String filePath) {
        // Before we compress the Bitmap, we fix the path issue here
        filePath = filePath.replace("file://", "");

        // Target bounds, height 1216 and width 1012. Their ratio, 1012/1216, is the 0.8322368 used
        // below to decide which side limits the size.
        float maxHeight = 1216.0f;
        float maxWidth = 1012.0f;
        int actualWidth;
        int actualHeight;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds only the size is read into opts, so bmp stays null here and no
        // pixels are loaded.
        opts.inJustDecodeBounds = true;
        //getting bitmap from original image path
        Bitmap bmp = BitmapFactory.decodeFile(filePath, opts);

        //saving original height and original width
        actualHeight = opts.outHeight;
        // A file that cannot be decoded leaves these sizes non-positive, and the later decoding
        // and drawing depend on them.
        actualWidth = opts.outWidth;
        DebugLog.logError("tag", "actual heigh " + actualHeight);
        DebugLog.logError("tag", "actual width " + actualWidth);

        //denominator value(To set dimensions in fix range)
        float ratio = (float) actualWidth / actualHeight;
        // Images within both bounds keep their size; only oversized ones are scaled, keeping their
        // aspect ratio.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // A ratio narrower than the bounds' own ratio means height limits the size. For
            // example 3000x4000 has ratio 0.75, so the scale is 1216/4000 = 0.304, giving
            // 912x1216.
            if (ratio < 0.8322368f) {
                //adjust width according to maxHeight
                ratio = maxHeight / actualHeight;
                actualWidth = (int) (ratio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (ratio > 0.8322368f) {
                //adjust height according to maxWidth
                ratio = maxWidth / actualWidth;
                // A ratio wider than the bounds' own means width limits the size. For example
                // 4000x3000 has ratio 1.333, so the scale is 1012/4000 = 0.253, giving 1012x759.
                actualHeight = (int) (ratio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                // An image whose ratio equals the bounds' ratio exactly is set to 1012x1216.
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }

        //setting inSampleSize value (this helps us to allocate memory to the bitmap to be created which is scaled down)
        opts.inSampleSize = calculateSampleSize(opts, actualWidth, actualHeight);
        // The second decode reads pixels, reduced by the sample size chosen above, so a large
        // photo is never loaded at full resolution.
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        // A 16 KB temporary buffer is lent to the decoder.
        opts.inTempStorage = new byte[16 * 1024];
        try {
            //loading the bitmap from image file
            bmp = BitmapFactory.decodeFile(filePath, opts);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // With a zero target size or too little memory scaledBitmap stays null, and the drawing
        // below depends on it.
        Bitmap scaledBitmap = null;
        try {
            //create an empty bitmap for creating scaled bitmap image
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // After the second decode opts.outWidth and outHeight hold the decoded bitmap's size, so
        // these ratios scale that bitmap to the target. For example a 1000x1333 decode drawn into
        // 912x1216 uses about 0.912 on both axes.
        float ratioX = actualWidth / (float) opts.outWidth;
        float ratioY = actualHeight / (float) opts.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;
        //setting the matrix according to image height and width
        Matrix scaleMatrix = new Matrix();
        // Scaling about the centre, combined with drawing the bitmap centred on the same point,
        // makes the decoded image fill the target bitmap exactly.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        //creating a canvas to draw stored bitmap image
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The bitmap is drawn centred in the target canvas, with FILTER_BITMAP_FLAG for smoother
        // scaling.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        //Fix orientation from EXIF data
        ExifInterface exifInterface = null;
        try {
            // EXIF data is read from the original file path, which still holds the camera's file
            // at this point because saveBitmap only runs at the end.
            exifInterface = new ExifInterface(filePath);
            // An orientation other than the three rotations below, including the default when the
            // tag is missing, leaves the image unrotated.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            String log = "Exif: " + orientation;
            // Stays the identity matrix unless one of the three rotations matches, so the
            // createBitmap call below then copies without rotating.
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                log = "Exif: " + orientation;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                log = "Exif: " + orientation;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                log = "Exif: " + orientation;
            }
            // With filter set to true the rotated copy is smoothed; for a 90 or 270 degree turn
            // width and height swap, for example 912x1216 becomes 1216x912.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true); // rotating bitmap
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The date stamp is drawn after rotation so it sits at the top of the upright image.
        Bitmap watermarkedBitmap = addDateWatermark(scaledBitmap);

        // The result overwrites the camera file at the same path; onActivityResult attaches that
        // path.
        return saveBitmap(watermarkedBitmap, filePath);
    }

    /**
     * Loads the CMSE entries for a withdrawal type into wrSrList, in place so wrSrAdapter sees the
     * new entries, and shows the CMSE row.
     */
    private void loadCmseList(String typeOfWithdrawal) {

        // Only the type is sent; the cmspList flag selects the CMSE list from the endpoint.
        String url=Constants.HOST_URL_HTTP+"gtsOutwardNcdexMaster.php"+"?cmspList=true&type="+typeOfWithdrawal;
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int reqCode, Object response) {
                hideLoading();
                if(response!=null&&response instanceof String){
                    WrSrResponse wrSrResponse = AppUtils.fromJson(response.toString(), WrSrResponse.class);
                    if (wrSrResponse != null && !wrSrResponse.isError()) {
                        if (wrSrResponse.getData() != null) {
                            // The row is made visible only on a successful, non-null response.
                            wrSrRow.setVisibility(View.VISIBLE);
                            wrSrList.clear();
                            wrSrList.addAll(wrSrResponse.getData());
                            wrSrAdapter.notifyDataSetChanged();

                        } else {
                            MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int reqCode, String extra) {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();

            }
        }));
    }


    /**
     * Removes a vehicle at the given position. Empty lists and out-of-range positions are ignored,
     * and the header is hidden once the last vehicle is gone.
     */
    @Override
    public void onDeleteClicked(int position) {
        if (vehicleList == null || vehicleList.isEmpty()) return;
        if (position >= vehicleList.size() || position < 0) return;
        vehicleList.remove(position);
        // The removal is notified as a removed item, a shifted range and a full refresh; the range
        // covers every position from the removed one to the new end.
        vehicleAdapter.notifyItemRemoved(position);
        vehicleAdapter.notifyItemRangeChanged(position, vehicleList.size());
        vehicleAdapter.notifyDataSetChanged();
        if(vehicleList.size()==0){
            vehicleHeader.setVisibility(View.GONE);
        }
        else{
            vehicleHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the submit data to the server. On success it records the returned CDF number in the
     * model, passes the model to GTSService, and shows the success dialog 5000 ms later. The
     * parameters mix values from the model with values read straight from the current selections.
     */
    private void postGts(final GTSPostModel model) {
        showLoading();
        String url = Constants.HOST_URL_HTTP + "gtsNcdexOutwardMobileApi.php";
        Map<String, Object> params = new HashMap<>();
        params.put("type_of_twh", withdrawType.getId());
        params.put("wh_pid", selectedWarehouse.getWh_pid());
        // number_of_bags and weight_in_mt carry the available bags and quantity from the stock
        // detail; the entered withdrawal figures are sent as withdrawal_bags and withdrawal_qty.
        params.put("number_of_bags", model.getBags_avl_for_withdrawal());
        params.put("weight_in_mt", model.getQty_avl_for_withdrawal());
        params.put("cmse_id", cmseModel.getCmsp_id());
        params.put("supplier_id", supplierModel.getSupplier_id());
        params.put("commodity_name", model.getCommodity_name());
        params.put("com_id", String.valueOf(model.getCom_id()));
        params.put("branch_name", stockDetail.getBranch_name());
        params.put("total_qty", stockDetail.getTotal_qty());
        params.put("avg_bag_size", model.getAverage_bag_size());
        params.put("available_qty", model.getQty_avl_for_withdrawal());
        params.put("withdrawal_bags", model.getWithdrawal_bags());
        params.put("withdrawal_qty", model.getWithdrawal_qty());
        params.put("warehouse_name", selectedWarehouse.getWarehouse_name());
        params.put("reference_id", model.getReference_id());
        params.put("fk_gts_no_id", model.getFk_wr_sr_no());
        params.put("fk_location_id", model.getGodown_id());
        // A non-String response is ignored after the loading indicator is hidden.
        ApiClient.getInstance().postSecure(url, params, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int reqCode, Object response) {
                hideLoading();
                if (response instanceof String) {
                    GTSModelResponse gtsResponse = AppUtils.fromJson(response.toString(), GTSModelResponse.class);
                    if (gtsResponse != null) {
                        // A server-side error shows the server's own message, and the form stays
                        // open for another try.
                        if (gtsResponse.isError()) {
                            MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Failed!");
                            dialog.setContentText(gtsResponse.getMessage());
                            dialog.show();
                        } else {
                            // Loading is shown again for the 5 s wait before the success dialog.
                            showLoading();
                            // Only the first data row's CDF number is used; with no data the model
                            // is passed on without one.
                            if (gtsResponse.getData() != null && !gtsResponse.getData().isEmpty()) {
                                model.setCdf_no(gtsResponse.getData().get(0).getNcdex_cdf_no());
                            }
                                DebugLog.logError("tag", "Start Service");
                                startGtsService(model);
                                // The success dialog is delayed 5000 ms after starting the
                                // service. Confirming it closes the activity, and the whole block
                                // is wrapped so a failure while showing the dialog is only logged.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            hideLoading();
                                            MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                            dialog.setTitleText("Success");
                                            dialog.setContentText("GTS Successfully Registered");
                                            dialog.setConfirmListener(new MessageDialog2.DialogActionListener() {
                                                @Override
                                                public void onAction(MessageDialog2 dialog) {
                                                    finish();
                                                    dialog.dismissDialog();
                                                }
                                            });
                                            dialog.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 5000);
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Error!");
                        dialog.setContentText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int reqCode, String extra) {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        }));
    }

    /**
     * Loads the warehouses for a CMSE and type into warehouseList, in place so warehouseAdapter
     * sees them.
     */
    private void loadWarehouses(String typeofwithdrawl, String cmsepId) {

        // The CMSE id goes in whListForCmsp and the type in type_of_twh.
        String url=Constants.HOST_URL_HTTP+"gtsOutwardNcdexMaster.php"+"?whListForCmsp="+cmsepId+"&type_of_twh="+typeofwithdrawl;
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int reqCode, Object response) {
                hideLoading();
               if(response!=null&&response instanceof  String){
                   WarehouseModelResponse warehouseResponse = AppUtils.fromJson(response.toString(), WarehouseModelResponse.class);
                   if (warehouseResponse != null && !warehouseResponse.isError()) {
                       if (warehouseResponse.getData() != null) {
                           warehouseList.clear();
                           warehouseList.addAll(warehouseResponse.getData());
                           warehouseAdapter.notifyDataSetChanged();
                       } else {
                           MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                           dialog.setTitleText("Something went wrong");
                           dialog.show();
                       }
                   } else {
                       MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                       dialog.setTitleText("Something went wrong");
                       dialog.show();
                   }
               }
            }

            @Override
            public void onError(int reqCode, String extra) {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();

            }
        }));

    }


    /**
     * Loads the commodities held for the chosen warehouse, CMSE and type into commodityList.
     */
    private void loadCommodities(String typeofwithdrawl, String cmseid, String warehouseid) {

        // ncdexOut=1 selects the commodity list; the warehouse id, CMSE id and type narrow it.
        String url = Constants.HOST_URL_HTTP + "gtsNcdexOutwardMobileApi.php"+"?ncdexOut=1&wh_pid="+warehouseid+"&cmse_id="+cmseid+"&type_of_twh="+typeofwithdrawl;
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int reqCode, Object response) {
                hideLoading();
               if(response!=null&&response instanceof  String){
                   CommodityNameResponse commodityNameResponse = AppUtils.fromJson(response.toString(), CommodityNameResponse.class);
                   if (commodityNameResponse != null && !commodityNameResponse.isError()) {
                       if (commodityNameResponse.getData() != null) {
                           // The CMSE row is shown again on success, as loadCmseList does.
                           wrSrRow.setVisibility(View.VISIBLE);
                           commodityList.clear();
                           commodityList.addAll(commodityNameResponse.getData());
                           commodityAdapter.notifyDataSetChanged();
                       } else {
                           MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                           dialog.setTitleText("Something went wrong");
                           dialog.show();
                       }
                   } else {
                       MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                       dialog.setTitleText("Something went wrong");
                       dialog.show();
                   }
               }
            }

            @Override
            public void onError(int reqCode, String extra) {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();

            }
        }));
    }


    /**
     * Fetches the stock available for the four selections and fills stockDetail and depositorModel
     * from the first data row. On success it then loads the suppliers.
     */
    private void loadWithdrawDetails(String typeOfWithdrawal, String cmseId, String warehouseId, int commodityId) {

        // subLot=1 is sent with the four ids; openAddVehicle and openEditVehicle call the master
        // endpoint with the same query.
        String url = Constants.HOST_URL_HTTP + "gtsNcdexOutwardMobileApi.php"+"?cmse_id="+cmseId+"&fk_wh_pid="+warehouseId+"&com_id="+commodityId+"&type="+typeOfWithdrawal+"&subLot=1";
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int reqCode, Object response) {
                hideLoading();
                if(response!=null&&response instanceof  String){
                    WrSrResponse stockResponse = AppUtils.fromJson(response.toString(), WrSrResponse.class);
                    if (stockResponse != null && !stockResponse.isError()) {
                        // An empty or missing data list shows an error and leaves stockDetail
                        // unchanged, including a null left by a type change.
                        if (stockResponse.getData() != null && !stockResponse.getData().isEmpty()) {
                            // Only the first row is shown and kept; any further rows are ignored.
                            bagsAvailableEdit.setText(stockResponse.getData().get(0).getAvailable_bags()+"");
                            qtyAvailableEdit.setText(stockResponse.getData().get(0).getAvailable_qty()+"");
                            stockDetail = new WrSrModel();
                            stockDetail.setAvg_bag_size(stockResponse.getData().get(0).getAvg_bag_size());
                            stockDetail.setAvailable_qty(stockResponse.getData().get(0).getAvailable_qty());
                            stockDetail.setAvailable_bags(stockResponse.getData().get(0).getAvailable_bags());
                            stockDetail.setFk_gts_no_id(stockResponse.getData().get(0).getFk_gts_no_id());
                            stockDetail.setFk_location_id(stockResponse.getData().get(0).getFk_location_id());
                            stockDetail.setBranch_name(stockResponse.getData().get(0).getBranch_name());
                            stockDetail.setTotal_qty(stockResponse.getData().get(0).getTotal_qty());
                            // depositorModel keeps only the depositor name, which is all saveDraft
                            // stores from it.
                            depositorModel = new DepositorModel();
                            depositorModel.setDepositor_name(stockResponse.getData().get(0).getDepositor_name());
                            // Suppliers load only after stock is found, so a failed stock lookup
                            // leaves the supplier list as it was.
                            fetchSuppliers();


                        } else {
                            MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int reqCode, String extra) {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();

            }
        }));
    }



    /**
     * Sends both stack lists and the withdrawal types to the vehicle screen. An empty but non-null
     * stack list still opens it.
     */
    private void openAddVehicle(final ArrayList<StackModel> twhNoList){
        // All four selections must be set; loadStackList reads the same fields just before calling
        // this.
        String typeOfWithdrawal=withdrawType.getId();
        String cmseId=cmseModel.getCmsp_id();
        String warehouseId=selectedWarehouse.getWh_pid();
        int commodityId=selectedCommodity.getCom_id();
        // Same query as loadWithdrawDetails, sent to the master endpoint, returning the stack
        // entries the vehicle screen offers.
        String url = Constants.HOST_URL_HTTP + "gtsOutwardNcdexMaster.php"+"?cmse_id="+cmseId+"&fk_wh_pid="+warehouseId+"&com_id="+commodityId+"&type="+typeOfWithdrawal+"&subLot=1";
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int reqCode, Object response) {
                hideLoading();
               if(response!=null&&response instanceof  String){
                   StackResponse stackResponse = AppUtils.fromJson(response.toString(), StackResponse.class);
                   if (stackResponse != null && !stackResponse.isError()) {
                       if (stackResponse.getData() != null) {
                           Intent addVehicleActivity = new Intent(NcdexNewStockOutwardActivity.this, NcdexAddOutwardVehicleActivity.class);
                           // The vehicle screen gets this call's stacks as "stack_data" and the
                           // earlier lookup's list as "twh_no_list"; its result comes back through
                           // onActivityResult with REQUEST_VEHICLE_DETAILS.
                           addVehicleActivity.putParcelableArrayListExtra("stack_data", stackResponse.getData());
                           addVehicleActivity.putParcelableArrayListExtra("twh_no_list",twhNoList);
                           // The withdrawal type list goes as a plain extra rather than a
                           // parcelable list.
                           addVehicleActivity.putExtra("type_of_withdrawl", withdrawTypeList);
                           startActivityForResult(addVehicleActivity, Constants.REQUEST_VEHICLE_DETAILS);
                       } else {
                           MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                           dialog.setTitleText("Something went wrong");
                           dialog.show();
                       }
                   } else {
                       MessageDialog2 dialog=new MessageDialog2(NcdexNewStockOutwardActivity.this,SweetAlertDialog.ERROR_TYPE);
                       dialog.setTitleText("Something went wrong");
                       dialog.show();
                   }
               }
            }

            @Override
            public void onError(int reqCode, String extra) {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();

            }
        }));
    }

    /**
     * Opens the vehicle screen to edit an existing vehicle. It runs only the stack lookup and
     * passes the vehicle as "vehicle_data"; unlike openAddVehicle, it sends no TWH number list and
     * no type list.
     */
    private void openEditVehicle(final VehicleModel model){
        String typeOfWithdrawal=withdrawType.getId();
        String cmseId=cmseModel.getCmsp_id();
        String warehouseId=selectedWarehouse.getWh_pid();
        int commodityId=selectedCommodity.getCom_id();
        String url = Constants.HOST_URL_HTTP + "gtsOutwardNcdexMaster.php"+"?cmse_id="+cmseId+"&fk_wh_pid="+warehouseId+"&com_id="+commodityId+"&type="+typeOfWithdrawal+"&subLot=1";
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int reqCode, Object response) {
                hideLoading();
                if(response!=null&&response instanceof  String){
                    StackResponse stackResponse = AppUtils.fromJson(response.toString(), StackResponse.class);
                    if (stackResponse != null && !stackResponse.isError()) {
                        // Editing needs a non-empty stack list, while adding accepts an empty one.
                        if (stackResponse.getData() != null&&!stackResponse.getData().isEmpty()) {
                            Intent addVehicleActivity = new Intent(NcdexNewStockOutwardActivity.this, NcdexAddOutwardVehicleActivity.class);
                            addVehicleActivity.putExtra("vehicle_data",model);
                            addVehicleActivity.putParcelableArrayListExtra("stack_data", stackResponse.getData());
                            startActivityForResult(addVehicleActivity, Constants.REQUEST_VEHICLE_DETAILS);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();                    }
                }
            }

            @Override
            public void onError(int reqCode, String extra) {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();

            }
        }));
    }

    /**
     * Marks the next vehicle result as an edit and remembers the tapped position. With a null
     * model nothing opens, but addingNewVehicle stays false until the add button sets it again.
     */
    @Override
    public void onVehicleClicked(VehicleModel model,int position) {
        addingNewVehicle=false;
        if(model!=null){
            editVehicleIndex=position;
            openEditVehicle(model);
        }

    }

    /**
     * Any tap in the grid opens the camera for a new grid photo, whatever the position; the photo
     * is inserted at the front.
     */
    @Override
    public void onAttachmentClicked(int position) {
        pendingImageTarget = 4;
        openCamera();
    }

    /**
     * Removes a grid photo at a given position; out-of-range positions and the trailing
     * placeholder are ignored.
     */
    @Override
    public void onAttachmentRemoved(int position) {
        // the last item is the add placeholder and cannot be removed
        if (position >= attachmentList.size() || position == attachmentList.size() - 1) return;
        // Only real photos reach this line, so the placeholder stays last.
        attachmentList.remove(position);
        attachmentAdapter.notifyItemRemoved(position);
        attachmentAdapter.notifyItemRangeChanged(position, attachmentList.size());
        attachmentAdapter.notifyDataSetChanged();
    }




    /**
     * Writes the bitmap as a JPEG to the given path, replacing any file there, and returns the
     * File even when writing failed.
     */
    private File saveBitmap(Bitmap bitmap, String path) {
        File imageFile = new File(path);
        try {
            OutputStream fOut = new FileOutputStream(imageFile);
            try {
                // A quality of 50 trades detail for smaller uploads; the finally block closes the
                // stream even if compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    /**
     * Copies the bitmap into a new one of the same size and draws the current date and time on a
     * dark band near the top.
     */
    public Bitmap addDateWatermark(Bitmap bitmap) {
        // A null config falls back to ARGB_8888 so the copy can always be created.
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        if (bitmapConfig == null) bitmapConfig = Bitmap.Config.ARGB_8888;
        // draw onto a new mutable bitmap of the same size
        Bitmap watermarked = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmapConfig);
        // Drawing onto a fresh bitmap leaves the input untouched.
        Canvas canvas = new Canvas(watermarked);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);

        // The stamp uses the time of processing, shortly after capture, formatted with the 12-hour
        // pattern from DateUtils2.
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        String message = "Date : " + DateUtils2.DATE_TIME_12H_FORMAT.format(date);

        // new antialiased Paint
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Text size 30 with anti-aliasing; the stroke width has no effect on the FILL style used
        // here.
        paint.setTextSize(30.0f);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(6.0f);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setColor(getResources().getColor(R.color.black_semi_transparent));
        // The band spans the full width from y = 20 to y = 100, in the semi-transparent black
        // colour, behind the text.
        canvas.drawRect(0.0f, 20.0f, bitmap.getWidth(), 100.0f, paint);

        paint.setColor(Color.WHITE);
        // The white text starts at x = 40 with its baseline at y = 60, near the vertical middle of
        // the band.
        canvas.drawText(message, 40, 60, paint);

        return watermarked;
    }

    /**
     * Picks the decode sample size for the target size. It starts from the smaller of the rounded
     * height and width ratios, then raises it until the decoded pixel count is at most twice the
     * target's. For example 3000x4000 against 912x1216 gives ratios 3 and 3, and 12,000,000 / 9 is
     * about 1.33 million, within the 2.2 million cap, so the result is 3.
     */
    public int calculateSampleSize(BitmapFactory.Options opts, int width, int height) {
        int inSampleSize = 1;
        // An image already within the target keeps a sample size of 1, unless the pixel cap below
        // raises it.
        if (opts.outHeight > height || opts.outWidth > width) {
            final int heightRatio = Math.round((float) (opts.outHeight) / (float) (height));
            final int widthRatio;
            widthRatio = Math.round((float) opts.outWidth / (float) width);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // The cap allows twice the target pixel count: 912 x 1216 x 2 = 2,217,984 in the example
        // above.
        float totalPixels = (float) (opts.outWidth * opts.outHeight);
        float totalReqPixelsCap = (float) (width * height * 2);
        // Each step raises the divisor by one; the pixel count falls with its square, so for
        // example a sample size of 4 divides it by 16.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }
    /**
     * Returns the field's raw text, or null for a null field; it does not trim, so "  " counts as
     * entered text.
     */
    public  String readText(EditText editText) {
        if (editText == null) return null;
        return editText.getText().toString();
    }

}
