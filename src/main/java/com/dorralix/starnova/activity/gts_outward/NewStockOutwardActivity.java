package com.dorralix.starnova.activity.gts_outward;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.GTSAllListData;
import com.dorralix.starnova.model.GTSModelResponse;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.PhysicalCopyAttachment;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.model.WarehouseModel;
import com.dorralix.starnova.model.WrSrModel;
import com.dorralix.starnova.model.WrSrResponse;
import com.dorralix.starnova.services.GTSService;
import com.dorralix.starnova.views.AutoCompleteTextViewPlusFilterable;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * GTS outward (withdrawal) form: warehouse, then one of its WR/SR entries, the bags and quantity
 * withdrawn, the physical GTS outward number, the GTS copy and physical copies, and the vehicles.
 * Submit posts the entry to gtsOutwardMobileApi.php and hands it, with the returned cdf_no, to
 * GTSService (GTS_OUTWARD); a draft goes to GTSService without cdf_no.
 */
public class NewStockOutwardActivity extends BaseActivity2 implements VehicleAdapter2.VehicleActionListener, AttachmentAdapter.AttachmentListener {

    private LinearLayout rootLayout;
    private AutoCompleteTextViewPlusFilterable warehouseInput, wrSrInput, commodityInput, varietyInput;
    private EditTextPlus clientNameEdit, godownEdit, bagsAvailableEdit, qtyAvailableEdit, withdrawBagsEdit, withdrawQtyEdit, physicalGtsNoEdit;
    private TextInputLayout wrSrLayout, withdrawBagsLayout, withdrawQtyLayout, physicalGtsNoLayout;
    private ImageView gtsCopyImage, gtsCopyCrossIcon;
    private RecyclerView vehiclesRecycler, attachmentsRecycler;
    private TextViewPlus vehicleHeader;

    private ArrayList<WarehouseModel> warehouseList = new ArrayList<>();
    private ArrayList<WrSrModel> wrSrList = new ArrayList<>();
    private WarehouseAdapter2 warehouseAdapter;
    private WrSrAdapter wrSrAdapter;
    private WarehouseModel selectedWarehouse;
    private WrSrModel selectedWrSr;

    /**
     * The last element is the add placeholder; photos go in at index 0.
     */
    private ArrayList<Attachment> attachmentList = new ArrayList<>();
    private ArrayList<VehicleModel> vehicleList = new ArrayList<>();
    private AttachmentAdapter attachmentAdapter;
    private VehicleAdapter2 vehicleAdapter;
    private Attachment gtsCopyAttachment;
    /**
     * 1 is the GTS copy, 4 a new physical copy.
     */
    private int pendingImageTarget = 0;
    private boolean addingNewVehicle = true;
    private int editVehicleIndex;

    private GTSPostModel draftModel;
    final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_stock_outward_activity_layout);
        findView(R.id.iv_navigation).setOnClickListener(this);
        rootLayout = findView(R.id.root_layout);
        TextViewPlus headerTitle = findView(R.id.tv_header_title);
        TextViewPlus sendText = findView(R.id.tv_send);
        headerTitle.setText("GTS Outward");
        sendText.setText("Submit for GTS Outward");

        try {
            // warehouse_data comes with a new entry; gts_data with a reopened draft.
            ArrayList<WarehouseModel> warehouses = getIntent().getParcelableArrayListExtra("warehouse_data");
            GTSAllListData gtsData = getIntent().getParcelableExtra("gts_data");
            if (gtsData != null) {
                draftModel = gtsData.getGtsPostModel();
                warehouses = gtsData.getWarehouseModelList();
                if (gtsData.getWrSrModelList() != null) {
                    wrSrList.addAll(gtsData.getWrSrModelList());
                }
            }
            if (warehouses != null) {
                warehouseList.addAll(warehouses);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        warehouseInput = findView(R.id.at_warehouse);
        wrSrInput = findView(R.id.at_wr_sr);
        commodityInput = findView(R.id.at_commodity);
        varietyInput = findView(R.id.at_variety);
        clientNameEdit = findView(R.id.et_client_name);
        godownEdit = findView(R.id.et_godown);
        bagsAvailableEdit = findView(R.id.et_bags_available);
        qtyAvailableEdit = findView(R.id.et_qt_available);
        withdrawBagsEdit = findView(R.id.et_withdraw_bags);
        withdrawQtyEdit = findView(R.id.et_withdraw_qt);
        physicalGtsNoEdit = findView(R.id.et_physical_gts_no);
        wrSrLayout = findView(R.id.til_wr_sr);
        withdrawBagsLayout = findView(R.id.til_withdraw_bags);
        withdrawQtyLayout = findView(R.id.til_withdraw_qt);
        physicalGtsNoLayout = findView(R.id.til_physical_gts_no);
        wrSrInput.setTextChangeListener(wrSrLayout);
        withdrawBagsEdit.setTextChangeListener(withdrawBagsLayout);
        withdrawQtyEdit.setTextChangeListener(withdrawQtyLayout);
        physicalGtsNoEdit.setTextChangeListener(physicalGtsNoLayout);
        withdrawQtyEdit.setDecimalLimits(6, 3);
        // The WR/SR supplies these; they are shown, not typed.
        commodityInput.setEnabled(false);
        varietyInput.setEnabled(false);
        clientNameEdit.setEnabled(false);
        godownEdit.setEnabled(false);
        bagsAvailableEdit.setEnabled(false);
        qtyAvailableEdit.setEnabled(false);

        gtsCopyImage = findView(R.id.iv_gts_copy);
        gtsCopyCrossIcon = findView(R.id.iv_cross_gts_copy);
        gtsCopyImage.setOnClickListener(this);
        gtsCopyCrossIcon.setOnClickListener(this);
        gtsCopyImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (gtsCopyAttachment != null) {
                    gtsCopyCrossIcon.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        findView(R.id.ll_draft).setOnClickListener(this);
        findView(R.id.ll_send).setOnClickListener(this);
        findView(R.id.ll_add_vehicle_details).setOnClickListener(this);
        vehicleHeader = findView(R.id.tv_vehicle_detail_header);

        warehouseAdapter = new WarehouseAdapter2(warehouseList);
        warehouseInput.setAdapter(warehouseAdapter);
        warehouseInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A new warehouse clears the WR/SR choice and reloads its WR/SR list.
                selectedWarehouse = warehouseAdapter.getWarehouseAt(position);
                warehouseInput.setText(selectedWarehouse.getWarehouse_name());
                showWrSr(null);
                wrSrList.clear();
                wrSrAdapter.notifyDataSetChanged();
                loadWrSrList(selectedWarehouse.getWh_pid());
            }
        });

        // The list is picked by WR/SR number (WrSrAdapter labels NCDEX clients by CMSP id).
        wrSrAdapter = new WrSrAdapter(wrSrList) {
            @Override
            public String labelOf(WrSrModel item) {
                return item.getWr_sr_no();
            }
        };
        wrSrInput.setAdapter(wrSrAdapter);
        wrSrInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                showWrSr(wrSrAdapter.getWrSrAt(position));
            }
        });

        attachmentsRecycler = findView(R.id.rv_multiple_attachments);
        Attachment addAttachment = new Attachment();
        addAttachment.setAddImage(true);
        attachmentList.add(addAttachment);
        attachmentsRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        attachmentAdapter = new AttachmentAdapter(attachmentList, this);
        DefaultItemAnimator attachmentAnimator = new DefaultItemAnimator();
        attachmentAnimator.setAddDuration(500);
        attachmentAnimator.setRemoveDuration(500);
        attachmentsRecycler.setItemAnimator(attachmentAnimator);
        attachmentsRecycler.setAdapter(attachmentAdapter);

        vehiclesRecycler = findView(R.id.rv_vehicles_details);
        vehiclesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        vehicleAdapter = new VehicleAdapter2(vehicleList, this);
        DefaultItemAnimator vehicleAnimator = new DefaultItemAnimator();
        vehicleAnimator.setAddDuration(500);
        vehicleAnimator.setRemoveDuration(500);
        vehiclesRecycler.setItemAnimator(vehicleAnimator);
        vehiclesRecycler.setAdapter(vehicleAdapter);

        restoreDraft();
    }

    @Override
    public void onResume() {
        super.onResume();
        vehicleHeader.setVisibility(vehicleList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shows the chosen WR/SR and its stock; null clears them.
     */
    private void showWrSr(WrSrModel wrSr) {
        selectedWrSr = wrSr;
        wrSrInput.setText(wrSr == null ? null : wrSr.getWr_sr_no());
        commodityInput.setText(wrSr == null ? null : wrSr.getCommodity_name());
        varietyInput.setText(wrSr == null ? null : wrSr.getVariety_name());
        clientNameEdit.setText(wrSr == null ? null : wrSr.getClient_name());
        godownEdit.setText(wrSr == null ? null : wrSr.getGodown_no());
        bagsAvailableEdit.setText(wrSr == null ? null : wrSr.getAvailable_bags());
        qtyAvailableEdit.setText(wrSr == null ? null : wrSr.getAvailable_qty());
    }

    /**
     * Refills the form from a stored draft. The WR/SR is taken from the list fetched for the
     * draft's warehouse, else rebuilt from the stored values.
     */
    private void restoreDraft() {
        if (draftModel == null) {
            return;
        }
        if (AppUtils.isNotEmpty(draftModel.getWh_pid())) {
            selectedWarehouse = new WarehouseModel();
            selectedWarehouse.setWh_pid(draftModel.getWh_pid());
            selectedWarehouse.setWarehouse_name(draftModel.getWarehouse_name());
            warehouseInput.setText(draftModel.getWarehouse_name());
        }
        if (AppUtils.isNotEmpty(draftModel.getFk_wr_sr_no())) {
            WrSrModel wrSr = null;
            for (WrSrModel item : wrSrList) {
                if (draftModel.getFk_wr_sr_no().equals(item.getWr_sr_no())) {
                    wrSr = item;
                }
            }
            if (wrSr == null) {
                wrSr = new WrSrModel();
                wrSr.setWr_sr_no(draftModel.getFk_wr_sr_no());
                wrSr.setCommodity_name(draftModel.getCommodity_name());
                wrSr.setVariety_name(draftModel.getVariety_name());
                wrSr.setClient_name(draftModel.getClient_name());
                wrSr.setGodown_no(draftModel.getGodown_no());
                wrSr.setAvg_bag_size(draftModel.getAverage_bag_size());
                try {
                    wrSr.setNumber_of_bags(Integer.parseInt(draftModel.getBags_avl_for_withdrawal()));
                    wrSr.setWeight_in_mt(Float.parseFloat(draftModel.getQty_avl_for_withdrawal()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showWrSr(wrSr);
        }
        withdrawBagsEdit.setText(draftModel.getWithdrawal_bags());
        withdrawQtyEdit.setText(draftModel.getWithdrawal_qty());
        physicalGtsNoEdit.setText(draftModel.getReference_id());

        // Photos whose files are gone are left out.
        if (draftModel.getGtsCopyAttachment() != null && draftModel.getGtsCopyAttachment().getAttachmentPath() != null) {
            File file = new File(draftModel.getGtsCopyAttachment().getAttachmentPath().replace("file://", ""));
            if (file.exists()) {
                Glide.with(gtsCopyImage.getContext()).load(file).into(gtsCopyImage);
                gtsCopyAttachment = draftModel.getGtsCopyAttachment();
            }
        }
        if (draftModel.getPhysicalCopyAttachmentList() != null) {
            for (int i = 0; i < draftModel.getPhysicalCopyAttachmentList().size(); i++) {
                Attachment attachment = draftModel.getPhysicalCopyAttachmentList().get(i).getAttachment();
                if (attachment != null && attachment.getAttachmentPath() != null
                        && new File(attachment.getAttachmentPath().replace("file://", "")).exists()) {
                    attachmentList.add(attachmentList.size() - 1, attachment);
                }
            }
            attachmentAdapter.notifyDataSetChanged();
        }
        if (draftModel.getVehicle_stack_details() != null) {
            vehicleList.addAll(draftModel.getVehicle_stack_details());
            vehicleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * WR/SR entries of the warehouse, the same list the draft tab fetches.
     */
    private void loadWrSrList(String whPid) {
        String url = Constants.HOST_URL_HTTP + "gtsOutwardMobileApi.php?whId=" + whPid;
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int reqCode, Object response) {
                hideLoading();
                if (response instanceof String) {
                    WrSrResponse wrSrResponse = AppUtils.fromJson(response.toString(), WrSrResponse.class);
                    if (wrSrResponse != null && !wrSrResponse.isError() && wrSrResponse.getData() != null) {
                        wrSrList.clear();
                        wrSrList.addAll(wrSrResponse.getData());
                        wrSrAdapter.notifyDataSetChanged();
                    } else {
                        showError();
                    }
                }
            }

            @Override
            public void onError(int reqCode, String extra) {
                hideLoading();
                showError();
            }

            @Override
            public void onFinish() {
                hideLoading();
                showError();
            }
        }));
    }

    private void showError() {
        MessageDialog2 dialog = new MessageDialog2(NewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitleText("Something went wrong");
        dialog.show();
    }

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
                pendingImageTarget = 1;
                openCamera();
                break;
            case R.id.iv_cross_gts_copy:
                if (gtsCopyAttachment != null) {
                    gtsCopyImage.setImageResource(R.drawable.ic_galary_pic);
                    gtsCopyCrossIcon.setVisibility(View.GONE);
                    gtsCopyAttachment = null;
                }
                break;
            case R.id.ll_add_vehicle_details:
                addingNewVehicle = true;
                startActivityForResult(new Intent(NewStockOutwardActivity.this, AddOutwardVehicleActivity.class), Constants.REQUEST_VEHICLE_DETAILS);
                break;
        }
    }

    private void openCamera() {
        try {
            MediaFileHelper.openCameraFromActivity(NewStockOutwardActivity.this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == Constants.REQUEST_VEHICLE_DETAILS) {
            VehicleModel vehicle = data.getParcelableExtra("vehicle_model_data");
            if (vehicle != null) {
                if (addingNewVehicle) {
                    vehicleList.add(vehicle);
                } else {
                    vehicleList.set(editVehicleIndex, vehicle);
                }
                vehicleAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == Constants.CAMERA_REQUEST && AppUtils.isNotEmpty(Constants.CAPTURED_IMAGE_PATH)) {
            File file = compressImage(Constants.CAPTURED_IMAGE_PATH);
            if (file.exists()) {
                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(file.getAbsolutePath());
                attachment.setAttachmentMime(MimeUtils.getMimeType(file.getAbsolutePath()));
                attachment.setAttachmentName(MediaFileHelper.getFileName(file.getAbsolutePath()));
                if (pendingImageTarget == 1) {
                    Glide.with(gtsCopyImage.getContext()).load("file://" + attachment.getAttachmentPath()).into(gtsCopyImage);
                    gtsCopyAttachment = attachment;
                } else if (pendingImageTarget == 4) {
                    attachmentList.add(0, attachment);
                    attachmentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The model both draft and submit hand on; physical copies leave out the add placeholder.
     */
    private GTSPostModel buildModel() {
        GTSPostModel model = new GTSPostModel();
        if (draftModel != null && draftModel.getLocalGTSID() != 0) {
            model.setLocalGTSID(draftModel.getLocalGTSID());
        }
        model.setGTSType(Constants.GTS_OUTWARD);
        if (selectedWarehouse != null) {
            model.setWh_pid(selectedWarehouse.getWh_pid());
            model.setWarehouse_name(selectedWarehouse.getWarehouse_name());
        }
        if (selectedWrSr != null) {
            model.setFk_wr_sr_no(selectedWrSr.getWr_sr_no());
            model.setCommodity_name(selectedWrSr.getCommodity_name());
            model.setVariety_name(selectedWrSr.getVariety_name());
            model.setClient_name(selectedWrSr.getClient_name());
            model.setGodown_no(selectedWrSr.getGodown_no());
            model.setAverage_bag_size(selectedWrSr.getAvg_bag_size());
            model.setBags_avl_for_withdrawal(selectedWrSr.getAvailable_bags());
            model.setQty_avl_for_withdrawal(selectedWrSr.getAvailable_qty());
        }
        model.setWithdrawal_bags(getTextOrNull(withdrawBagsEdit));
        model.setWithdrawal_qty(getTextOrNull(withdrawQtyEdit));
        model.setReference_id(getTextOrNull(physicalGtsNoEdit));
        ArrayList<PhysicalCopyAttachment> physicalCopies = new ArrayList<>();
        for (int i = 0; i < attachmentList.size() - 1; i++) {
            PhysicalCopyAttachment physicalCopy = new PhysicalCopyAttachment();
            physicalCopy.setAttachment(attachmentList.get(i));
            physicalCopies.add(physicalCopy);
        }
        model.setPhysicalCopyAttachmentList(physicalCopies);
        model.setGtsCopyAttachment(gtsCopyAttachment);
        model.setVehicle_stack_details(vehicleList);
        return model;
    }

    private void saveDraft() {
        showLoading();
        startGtsService(buildModel());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showSuccess("Successfully Saved In Draft");
            }
        }, 2000);
    }

    /**
     * Checks in order: WR/SR, withdrawn bags and quantity, physical number, at least one vehicle
     * with its photos still on disk, then vehicle bags and net weight against the withdrawal.
     */
    private void submitGts() {
        String withdrawBags = getTextOrNull(withdrawBagsEdit);
        String withdrawQty = getTextOrNull(withdrawQtyEdit);
        if (selectedWarehouse == null || selectedWrSr == null) {
            wrSrLayout.setError("Select WR/SR No.");
            shakeRootLayout();
            return;
        }
        if (!AppUtils.isNotEmpty(withdrawBags)) {
            withdrawBagsLayout.setError("Enter Withdrawal Bags");
            shakeRootLayout();
            return;
        }
        if (!AppUtils.isNotEmpty(withdrawQty)) {
            withdrawQtyLayout.setError("Enter Withdrawal Quantity");
            shakeRootLayout();
            return;
        }
        if (!AppUtils.isNotEmpty(getTextOrNull(physicalGtsNoEdit))) {
            physicalGtsNoLayout.setError("Invalid physical GTS Outward No.");
            shakeRootLayout();
            return;
        }
        if (vehicleList.isEmpty()) {
            showMessage(rootLayout, "Please Add Vehicle Details");
            shakeRootLayout();
            return;
        }
        int totalBags = 0;
        double totalWeight = 0;
        for (int i = 0; i < vehicleList.size(); i++) {
            VehicleModel vehicle = vehicleList.get(i);
            if (isDeleted(vehicle.getGatePassAttachment()) || isDeleted(vehicle.getVehicleNumberAttachment()) || isDeleted(vehicle.getSlipNoAttachment())) {
                showMessage(rootLayout, "In Vehicle Details " + (i + 1) + " an Image is Deleted");
                return;
            }
            totalBags += Integer.parseInt(vehicle.getNo_of_bags());
            totalWeight += vehicle.getNet_weight();
        }
        int bags;
        double qty;
        try {
            bags = Integer.parseInt(withdrawBags);
        } catch (NumberFormatException e) {
            withdrawBagsLayout.setError("Invalid withdrawl bags");
            shakeRootLayout();
            return;
        }
        try {
            qty = Double.parseDouble(withdrawQty);
        } catch (NumberFormatException e) {
            withdrawQtyLayout.setError("Invalid withdrawl Quantity");
            shakeRootLayout();
            return;
        }
        if (totalBags != bags) {
            showMessage(rootLayout, "Total vehicle bags is not equal to withdrawl bags");
            shakeRootLayout();
            return;
        }
        // Quantities carry three decimals.
        if (Math.abs(totalWeight - qty) > 0.0005) {
            showMessage(rootLayout, "Total vehicle net weight is not equal to withdrawl Quantity");
            shakeRootLayout();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            showNoInternetDialog();
            return;
        }
        postGts(buildModel());
    }

    private boolean isDeleted(Attachment attachment) {
        return attachment != null && attachment.getAttachmentPath() != null
                && !new File(attachment.getAttachmentPath().replace("file://", "")).exists();
    }

    /**
     * The server answers with the entry's cdf_no, by which GTSService then posts the photos and
     * vehicles.
     */
    private void postGts(final GTSPostModel model) {
        showLoading();
        String url = Constants.HOST_URL_HTTP + "gtsOutwardMobileApi.php";
        Map<String, Object> params = new HashMap<>();
        params.put("wh_pid", model.getWh_pid());
        params.put("fk_wr_sr_no", model.getFk_wr_sr_no());
        params.put("bags_avl_for_withdrawal", model.getBags_avl_for_withdrawal());
        params.put("qty_avl_for_withdrawal", model.getQty_avl_for_withdrawal());
        params.put("withdrawal_bags", model.getWithdrawal_bags());
        params.put("withdrawal_qty", model.getWithdrawal_qty());
        params.put("reference_id", model.getReference_id());
        ApiClient.getInstance().postForm(url, params, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int reqCode, Object response) {
                hideLoading();
                if (response instanceof String) {
                    GTSModelResponse gtsResponse = AppUtils.fromJson(response.toString(), GTSModelResponse.class);
                    if (gtsResponse == null) {
                        showError();
                    } else if (gtsResponse.isError()) {
                        MessageDialog2 dialog = new MessageDialog2(NewStockOutwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Failed!");
                        dialog.setContentText(gtsResponse.getMessage());
                        dialog.show();
                    } else if (gtsResponse.getData() != null && !gtsResponse.getData().isEmpty()) {
                        model.setCdf_no(gtsResponse.getData().get(0).getCdf_no());
                        showLoading();
                        startGtsService(model);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                showSuccess("GTS Successfully Registered");
                            }
                        }, 5000);
                    }
                }
            }

            @Override
            public void onError(int reqCode, String extra) {
                hideLoading();
                showError();
            }

            @Override
            public void onFinish() {
                hideLoading();
                showError();
            }
        }));
    }

    private void startGtsService(GTSPostModel model) {
        Intent serviceIntent = new Intent(NewStockOutwardActivity.this, GTSService.class);
        serviceIntent.putExtra("gts_model_data", model);
        startService(serviceIntent);
    }

    private void showSuccess(String message) {
        MessageDialog2 dialog = new MessageDialog2(NewStockOutwardActivity.this, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setTitleText("Success");
        dialog.setContentText(message);
        dialog.setConfirmListener(new MessageDialog2.DialogActionListener() {
            @Override
            public void onAction(MessageDialog2 dialog) {
                finish();
                dialog.dismissDialog();
            }
        });
        dialog.show();
    }

    @Override
    public void onVehicleClicked(VehicleModel model, int position) {
        if (model != null) {
            addingNewVehicle = false;
            editVehicleIndex = position;
            Intent intent = new Intent(NewStockOutwardActivity.this, AddOutwardVehicleActivity.class);
            intent.putExtra("vehicle_data", model);
            startActivityForResult(intent, Constants.REQUEST_VEHICLE_DETAILS);
        }
    }

    @Override
    public void onDeleteClicked(int position) {
        if (position < 0 || position >= vehicleList.size()) {
            return;
        }
        vehicleList.remove(position);
        vehicleAdapter.notifyDataSetChanged();
        vehicleHeader.setVisibility(vehicleList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAttachmentClicked(int position) {
        pendingImageTarget = 4;
        openCamera();
    }

    @Override
    public void onAttachmentRemoved(int position) {
        // The placeholder at the end is never removed.
        if (position >= 0 && position < attachmentList.size() - 1) {
            attachmentList.remove(position);
            attachmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scales the photo to fit 1012x1216, turns it upright from its EXIF orientation, stamps the
     * date on it and writes it back to the same path as JPEG quality 50.
     */
    public File compressImage(String filePath) {
        filePath = filePath.replace("file://", "");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        float maxHeight = 1216.0f;
        float maxWidth = 1012.0f;
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            float ratio = Math.min(maxHeight / actualHeight, maxWidth / actualWidth);
            actualHeight = (int) (actualHeight * ratio);
            actualWidth = (int) (actualWidth * ratio);
        }
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
        if (bmp == null) {
            return new File(filePath);
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, actualWidth, actualHeight, true);
        try {
            Matrix matrix = new Matrix();
            int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270.0f);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File file = new File(filePath);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                addDateWatermark(scaledBitmap).compress(Bitmap.CompressFormat.JPEG, 50, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public Bitmap addDateWatermark(Bitmap src) {
        Bitmap dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(src, 0, 0, null);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(30);
        paint.setColor(getResources().getColor(R.color.black_semi_transparent));
        canvas.drawRect(0, 20, src.getWidth(), 100, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText("Date : " + DateUtils2.DATE_TIME_12H_FORMAT.format(new Date()), 40.0f, 60.0f, paint);
        return dest;
    }

    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int heightRatio = Math.round((float) options.outHeight / (float) reqHeight);
            int widthRatio = Math.round((float) options.outWidth / (float) reqWidth);
            inSampleSize = Math.max(1, Math.min(heightRatio, widthRatio));
        }
        return inSampleSize;
    }
}
