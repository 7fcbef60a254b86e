/*
 * Drives a stock-inward entry form: choosing a warehouse loads its commodities and reveals the
 * form, choosing a depositor loads its godowns, and vehicle entries come back from a second
 * screen. Camera photos are resized, stamped and routed by pendingImageTarget to one of three
 * single slots or to the extra-photo grid. Adding and editing a vehicle each chain a
 * packaging-type request and a warehouse godown request before the vehicle screen opens. Saving a
 * draft hands a built model straight to GTSService. Submitting validates more fields, posts a form
 * and starts the service once the server returns an id. A record passed in the intent prefills the
 * fields.
 */
package com.dorralix.starnova.activity.ncdex_entry;

import androidx.recyclerview.widget.DefaultItemAnimator;
import com.bumptech.glide.Glide;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.ActivitySelectDepositor;
import com.dorralix.starnova.activity.ActivitySelectSupplier;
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
import com.dorralix.starnova.model.PackagingType;
import com.dorralix.starnova.model.PackagingTypeResponse;
import com.dorralix.starnova.model.PhysicalCopyAttachment;
import com.dorralix.starnova.model.VarietyNameModel;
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
import unnamed.AttachmentAdapter;
import unnamed.BaseActivity2;
import unnamed.CommodityNameAdapter;
import unnamed.DateUtils2;
import unnamed.DebugLog;
import unnamed.GodownAutoCompleteAdapter;
import unnamed.AppUtils;
import unnamed.MediaFileHelper;
import unnamed.MessageDialog2;
import unnamed.MimeUtils;
import unnamed.NetworkUtils;
import unnamed.ResponseCallback;
import unnamed.VehicleAdapter2;
import unnamed.WarehouseAdapter2;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * for New GTS Stock Inward
 */
public class NcdexNewStockInwardActivity extends BaseActivity2
        implements VehicleAdapter2.VehicleActionListener, AttachmentAdapter.AttachmentListener {
    public TextViewPlus sendLabel, headerTitle;
    public ImageView gtsCopyImage, managerPicImage, stackStencilImage,
            gtsCopyCrossImage, managerPicCrossImage, stackStencilCrossImage;
    /**
     * Set only by a camera result with target 1, or by prefill when the saved file still exists.
     * Null means there is no GTS copy, which submitGts rejects. The cross button sets it back to
     * null and restores the placeholder icon.
     */
    public Attachment gtsCopyAttachment;
    public TextInputLayout godownLayout, depositorLayout, supplierLayout, commodityLayout, physicalGtsNoLayout;
    /**
     * The manager and stack stencil photos follow the same rules as the GTS copy, but neither
     * draft saving nor submitting requires them.
     */
    public Attachment managerAttachment;
    public Attachment stackStencilAttachment;
    public AutoCompleteTextViewPlusFilterable
            warehouseInput,
            godownInput,
            depositorInput,
            commodityInput, supplierInput;
    public EditTextPlus physicalGtsNoField;
    public AttachmentAdapter attachmentAdapter;
    /**
     * Set by a tap in the godown list or rebuilt by prefill. It is cleared whenever the warehouse
     * or the depositor changes, because the godown list depends on both.
     */
    public GodownModel selectedGodown;
    public WarehouseAdapter2 warehouseAdapter;
    public GodownAutoCompleteAdapter godownAdapter;
    public CommodityNameAdapter commodityAdapter;
    /**
     * Set by a tap in the warehouse list, or rebuilt by prefill from the record's name, wh_pid and
     * branch id. saveDraft, submitGts and uploadGts read it directly.
     */
    public WarehouseModel selectedWarehouse;
    public CommodityNameModel selectedCommodity;
    public LinearLayout basicDetailsLayout;
    public LinearLayout depositorButton;
    public LinearLayout submitLayout;
    public LinearLayout addVehicleButton;
    public LinearLayout supplierButton;
    public RecyclerView vehiclesRecycler;
    public RecyclerView attachmentsRecycler;
    public VehicleAdapter2 vehicleAdapter;
    public TextViewPlus vehicleHeader;
    /**
     * Position of the vehicle being edited. It is read only when addingVehicle is false;
     * onActivityResult then replaces that entry with the returned model.
     */
    public int editVehicleIndex;
    public LinearLayout draftButton;
    public LinearLayout sendButton;
    /**
     * Both hold a DepositorModel. For the supplier, the display name is its depositor_name and its
     * id is supplier_id, as saveDraft, submitGts and uploadGts read them.
     */
    public DepositorModel selectedDepositor, selectedSupplier;
    public LinearLayout rootLayout;
    /**
     * Saved record from the gts_data extra. When it is non-null it drives prefillFromGtsPost, and
     * its non-zero local id is copied into every model that saveDraft and submitGts build.
     */
    public GTSPostModel gtsPost;
    /**
     * Holds the delayed success dialogs. onDestroy removes all of its callbacks, so none of them
     * runs after the screen is gone.
     */
    public final Handler handler = new Handler();
    public ArrayList<WarehouseModel> warehouses = new ArrayList<>();
    public ArrayList<GodownModel> godowns = new ArrayList<>();
    public ArrayList<CommodityNameModel> commodities = new ArrayList<>();
    public ArrayList<VarietyNameModel> varieties = new ArrayList<>();
    /**
     * Extra photos for the grid. Its last entry is always the add-image tile: onCreate and prefill
     * append the tile last, camera results insert at index 0, and onAttachmentRemoved refuses the
     * last position. Draft and submit therefore copy every entry except the last.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();
    public ArrayList<VehicleModel> vehicles = new ArrayList<>();
    public GTSAllListData gtsListData;
    /**
     * Starts true, so a vehicle result before any vehicle is tapped is appended to the list.
     */
    public boolean addingVehicle = true;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.iv_cross_gts_copy:
                // Clearing a slot resets its thumbnail to the gallery placeholder and hides the
                // cross. The next tap on the thumbnail then takes a new photo.
                if (gtsCopyAttachment != null) {
                    gtsCopyImage.setImageResource(R.drawable.ic_galary_pic);
                    gtsCopyCrossImage.setVisibility(View.GONE);
                    gtsCopyAttachment = null;
                }
                break;
            case R.id.iv_cross_manager_pic:
                if ((managerAttachment != null)) {
                    managerPicImage.setImageResource(R.drawable.ic_galary_pic);
                    managerPicCrossImage.setVisibility(View.GONE);
                    managerAttachment = null;
                }
                break;
            case R.id.iv_cross_stack_stencil:
                if (stackStencilAttachment != null) {
                    stackStencilImage.setImageResource(R.drawable.ic_galary_pic);
                    stackStencilCrossImage.setVisibility(View.GONE);
                    stackStencilAttachment = null;
                }
                break;
            case R.id.iv_gts_copy:
                // onActivityResult reads this number when the camera returns: 1 is the GTS copy, 2
                // the manager photo, 3 the stack stencil, and 4, set in onAttachmentClicked, the
                // grid.
                pendingImageTarget = 1;
                launchCamera();
                break;
            case R.id.iv_manager_pic:
                pendingImageTarget = 2;
                launchCamera();
                break;
            case R.id.iv_stack_stencil:
                pendingImageTarget = 3;
                launchCamera();
                break;
            case R.id.ll_draft:
                saveDraft();
                break;
            case R.id.ll_send:
                submitGts();
                break;
            case R.id.ll_add_vehicle_details:
                // Marks the next vehicle result as a new entry. Without a chosen commodity there
                // is no com_id for the packaging request, so the field is flagged and nothing is
                // fetched.
                addingVehicle = true;
                if (selectedCommodity == null) {
                    commodityLayout.setError("Select Commodity");
                    shakeRootLayout();
                    break;
                }
                fetchPackagingTypes(selectedCommodity.getCom_id());
                break;
            case R.id.ll_depositor:

                Intent intent = new Intent(NcdexNewStockInwardActivity.this, ActivitySelectDepositor.class);
                // Both picker screens receive the chosen warehouse and screen_type 1. Both answer
                // through onActivityResult under the same depositor_model_data extra key.
                intent.putExtra("warehouse", selectedWarehouse);
                intent.putExtra("screen_type", 1);
                startActivityForResult(intent, Constants.REQUEST_DEPOSITOR_LIST);
                break;
            case R.id.ll_suplier:
                Intent supplierIntent = new Intent(NcdexNewStockInwardActivity.this, ActivitySelectSupplier.class);
                supplierIntent.putExtra("warehouse", selectedWarehouse);
                supplierIntent.putExtra("screen_type", 1);
                startActivityForResult(supplierIntent, Constants.REQUEST_SUPPLIER_LIST);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ncdex_new_stock_inward_activity_layout);

        findView(R.id.iv_navigation).setOnClickListener(this);
        physicalGtsNoField = (EditTextPlus) findView(R.id.et_physical_gts_no);
        rootLayout = (LinearLayout) findView(R.id.root_layout);
        sendLabel = (TextViewPlus) findView(R.id.tv_send);
        headerTitle = (TextViewPlus) findView(R.id.tv_header_title);
        gtsCopyImage = (ImageView) findView(R.id.iv_gts_copy);
        managerPicImage = (ImageView) findView(R.id.iv_manager_pic);
        stackStencilImage = (ImageView) findView(R.id.iv_stack_stencil);
        gtsCopyImage.setOnClickListener(this);
        managerPicImage.setOnClickListener(this);
        stackStencilImage.setOnClickListener(this);
        gtsCopyCrossImage = (ImageView) findView(R.id.iv_cross_gts_copy);
        managerPicCrossImage = (ImageView) findView(R.id.iv_cross_manager_pic);
        stackStencilCrossImage = (ImageView) findView(R.id.iv_cross_stack_stencil);
        gtsCopyCrossImage.setOnClickListener(this);
        managerPicCrossImage.setOnClickListener(this);
        stackStencilCrossImage.setOnClickListener(this);
        attachmentsRecycler = (RecyclerView) findView(R.id.rv_multiple_attachments);
        sendLabel.setText("Submit for GTS");
        headerTitle.setText("Ncdex GTS Entry");

        try {
            // Extras arrive in one of two shapes: a plain warehouse list for a new entry, or a
            // gts_data bundle whose lists override it and whose post model becomes gtsPost. The
            // adapters below are built from these lists, so the lists must be assigned first. A
            // failure here is only logged.
            warehouses = getIntent().getParcelableArrayListExtra("warehouse_data");
            gtsListData = getIntent().getParcelableExtra("gts_data");
            if (gtsListData != null) {
                warehouses = gtsListData.getWarehouseModelList();
                godowns = gtsListData.getGodownModelList();
                commodities = gtsListData.getCommodityNameModelList();
                varieties = gtsListData.getVarietyNameModelList();
                gtsPost = gtsListData.getGtsPostModel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        godownLayout = (TextInputLayout) findView(R.id.til_godown);
        depositorLayout = (TextInputLayout) findView(R.id.til_depositor);
        supplierLayout = (TextInputLayout) findView(R.id.til_suplier);
        commodityLayout = (TextInputLayout) findView(R.id.til_commodity);
        physicalGtsNoLayout = (TextInputLayout) findView(R.id.til_physical_gts_no);
        draftButton = (LinearLayout) findView(R.id.ll_draft);
        sendButton = (LinearLayout) findView(R.id.ll_send);
        draftButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        vehiclesRecycler = (RecyclerView) findView(R.id.rv_vehicles_details);
        vehicleHeader = (TextViewPlus) findView(R.id.tv_vehicle_detail_header);
        warehouseInput = (AutoCompleteTextViewPlusFilterable) findView(R.id.at_warehouse);
        godownInput = (AutoCompleteTextViewPlusFilterable) findView(R.id.at_godown_no);
        depositorInput = (AutoCompleteTextViewPlusFilterable) findView(R.id.at_depositor);
        supplierInput = (AutoCompleteTextViewPlusFilterable) findView(R.id.at_suplier);
        commodityInput = (AutoCompleteTextViewPlusFilterable) findView(R.id.at_commodity);
        basicDetailsLayout = (LinearLayout) findView(R.id.ll_basic_details);
        depositorButton = (LinearLayout) findView(R.id.ll_depositor);
        depositorButton.setOnClickListener(this);
        supplierButton = (LinearLayout) findView(R.id.ll_suplier);
        supplierButton.setOnClickListener(this);
        submitLayout = (LinearLayout) findView(R.id.ll_submit);
        addVehicleButton = (LinearLayout) findView(R.id.ll_add_vehicle_details);
        addVehicleButton.setOnClickListener(this);
        godownInput.setTextChangeListener(godownLayout);
        depositorInput.setTextChangeListener(depositorLayout);
        commodityInput.setTextChangeListener(commodityLayout);
        supplierInput.setTextChangeListener(supplierLayout);
        physicalGtsNoField.setTextChangeListener(physicalGtsNoLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        vehiclesRecycler.setLayoutManager(layoutManager);
        vehicleAdapter = new VehicleAdapter2(vehicles, this);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Add and remove animations of 500 ms make vehicle insertions and deletions visible. The
        // attachment grid below uses the same values.
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        vehiclesRecycler.setItemAnimator(animator);
        vehiclesRecycler.setAdapter(vehicleAdapter);
        warehouseAdapter = new WarehouseAdapter2(warehouses);
        warehouseInput.setAdapter(warehouseAdapter);
        warehouseInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a warehouse invalidates everything that depends on it. The form is
                // hidden, the godown, commodity and variety lists are emptied, and their
                // selections and the physical GTS number are cleared. Depositor, supplier and
                // vehicles are left as they are.
                selectedWarehouse = warehouseAdapter.getWarehouseAt(position);
                String whPid = selectedWarehouse.getWh_pid();
                basicDetailsLayout.setVisibility(View.GONE);
                submitLayout.setVisibility(View.GONE);
                godowns.clear();
                commodities.clear();
                varieties.clear();
                selectedCommodity = null;
                commodityInput.setText(null);
                godownInput.setText(null);
                selectedGodown = null;
                physicalGtsNoField.setText(null);
                // The form reappears only when fetchCommodities succeeds. A warehouse with an
                // empty wh_pid or branch id therefore leaves it hidden.
                if (AppUtils.isNotEmpty(whPid) && AppUtils.isNotEmpty(selectedWarehouse.getFk_dorralix_branch_id())) {


                    fetchCommodities(selectedWarehouse.getFk_dorralix_branch_id());
                }
            }
        });
        godownAdapter = new GodownAutoCompleteAdapter(godowns);
        godownInput.setAdapter(godownAdapter);
        godownInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Godown and commodity selections come only from list taps. Typed text that
                // matches no item leaves the previous selection, or null, in place.
                selectedGodown = godownAdapter.getGodownAt(position);
            }
        });
        commodityAdapter = new CommodityNameAdapter(commodities);
        commodityInput.setAdapter(commodityAdapter);
        commodityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCommodity = commodityAdapter.getItemAt(position);
            }
        });


        // The grid starts with the add-image tile alone and shows five columns per row.
        Attachment attachment = new Attachment();
        attachment.setAddImage(true);
        attachments.add(attachment);
        attachmentsRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        attachmentAdapter = new AttachmentAdapter(attachments, this);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        attachmentsRecycler.setItemAnimator(itemAnimator);
        attachmentsRecycler.setAdapter(attachmentAdapter);

        // Long-pressing a filled thumbnail reveals its cross button; on an empty slot it does
        // nothing. The cross's own long-press, set below, hides it again without removing the
        // photo.
        gtsCopyImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (gtsCopyAttachment != null) {
                    gtsCopyCrossImage.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        managerPicImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (managerAttachment != null) {
                    managerPicCrossImage.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        stackStencilImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (stackStencilAttachment != null) {
                    stackStencilCrossImage.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        gtsCopyCrossImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (gtsCopyAttachment != null) {
                    gtsCopyCrossImage.setVisibility(View.GONE);

                }

                return true;
            }
        });
        managerPicCrossImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (managerAttachment != null) {
                    managerPicCrossImage.setVisibility(View.GONE);
                }
                return true;
            }
        });

        stackStencilCrossImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (stackStencilAttachment != null) {
                    stackStencilCrossImage.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // Prefill runs last, after every view, adapter and listener exists, because it writes into
        // the inputs and notifies the adapters.
        prefillFromGtsPost();
    }

    /**
     * Stays 0 until the first camera launch and is not reset after a result. A result that arrives
     * while it holds a value other than 1 to 4 matches no case, and the processed file is not
     * attached.
     */
    public int pendingImageTarget = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK change nothing.
        if (resultCode == RESULT_OK) {
            // The depositor check is a separate if, outside the chain below. A new depositor
            // clears the godown choice and reloads godowns for that customer id, because the
            // godown list is per depositor.
            if (requestCode == Constants.REQUEST_DEPOSITOR_LIST) {
                //Depositor
                selectedDepositor = data.getParcelableExtra("depositor_model_data");
                if (selectedDepositor != null) {
                    if (AppUtils.isNotEmpty(selectedDepositor.getDepositor_name())) {
                        depositorInput.setText(selectedDepositor.getDepositor_name());
                        selectedGodown = null;
                        godownInput.setText(null);
                        fetchGodowns(selectedDepositor.getStarnova_customer_id());
                    }
                }
            }
            if (requestCode == Constants.REQUEST_SUPPLIER_LIST) {
                //Suplier
                selectedSupplier = data.getParcelableExtra("depositor_model_data");
                if (selectedSupplier != null) {
                    if (AppUtils.isNotEmpty(selectedSupplier.getDepositor_name())) {
                        supplierInput.setText(selectedSupplier.getDepositor_name());
                    }
                }
            } else if (requestCode == Constants.REQUEST_VEHICLE_DETAILS) {
                VehicleModel model = data.getParcelableExtra("vehicle_model_data");
                if (model != null) {
                    // addingVehicle is true after the add button and false after tapping an
                    // existing vehicle, so an edit overwrites the entry at editVehicleIndex in
                    // place. The vehicle header is updated by onResume, which runs after this
                    // callback when the screen returns.
                    if (addingVehicle) {
                        vehicles.add(model);
                    } else {
                        vehicles.set(editVehicleIndex, model);
                    }
                    vehicleAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == Constants.CAMERA_REQUEST) {
                // The photo is read from the shared captured-image path, not from the returned
                // intent. An empty path skips all the processing below.
                String imagePath = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(imagePath);
                try {
                    File file = new File(imagePath);
                    // Runs only on API level 19 or lower, with the returned intent. Its return
                    // value is unused here, and any failure is only logged.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(file, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                DebugLog.logError("tag", "Before Image Path " + imagePath);
                if (AppUtils.isNotEmpty(imagePath)) {
                    // prepareImageFile overwrites the captured file with the resized, rotated and
                    // date-stamped JPEG and returns the same path. The attachment therefore points
                    // at the processed image.
                    File imageFile = prepareImageFile(imagePath);
                    if (imageFile.exists()) {
                        Attachment attachment = new Attachment();
                        attachment.setAttachmentId(1l);
                        attachment.setAttachmentPath(imageFile.getAbsolutePath());
                        attachment.setAttachmentMime(MimeUtils.getMimeTypeFromPath(imageFile.getAbsolutePath()));
                        attachment.setAttachmentName(MediaFileHelper.getFileName(imageFile.getAbsolutePath()));
                        // Only files whose path maps to an image MIME type are attached; any other
                        // file is dropped silently.
                        if (attachment.getAttachmentMime().contains("image")) {
                            if (AppUtils.isNotEmpty(attachment.getAttachmentPath())) {
                                switch (pendingImageTarget) {
                                    case 1:
                                        Glide.with(gtsCopyImage.getContext()).load("file://" + attachment.getAttachmentPath()).into(gtsCopyImage);
                                        gtsCopyAttachment = attachment;
                                        break;
                                    case 2:
                                        Glide.with(managerPicImage.getContext()).load("file://" + attachment.getAttachmentPath()).into(managerPicImage);
                                        managerAttachment = attachment;
                                        break;
                                    case 3:
                                        Glide.with(stackStencilImage.getContext()).load("file://" + attachment.getAttachmentPath()).into(stackStencilImage);
                                        stackStencilAttachment = attachment;
                                        break;
                                    case 4:
                                        // Inserting at index 0 puts the newest photo first and
                                        // keeps the add-image tile last.
                                        attachments.add(0, attachment);
                                        attachmentAdapter.notifyDataSetChanged();
                                        break;
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    public final void launchCamera() {
        try {
            // An IOException from opening the camera is only logged. pendingImageTarget keeps the
            // value that was just set.
            MediaFileHelper.openCameraFromActivity(NcdexNewStockInwardActivity.this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the vehicle header only while at least one vehicle exists. This also picks up a
        // vehicle that onActivityResult has just added.
        if (vehicles.size() != 0) {
            vehicleHeader.setVisibility(View.VISIBLE);
        } else {
            vehicleHeader.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Posts the header ids as a form to register the record. The ids come from the current
     * selections, while the physical number comes from the model. On a non-error reply with at
     * least one data row, the first row's fk_gts_no_id becomes the model's server id and
     * GTSService starts. An error reply shows the server's message; an unparsable reply shows a
     * generic error; a non-error reply with no rows only hides the loader.
     */
    public final void uploadGts(GTSPostModel model) {
        showLoading();
        String url = Constants.HOST_URL_HTTP + "gtsNcdexMobileApi.php";
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("wh_pid", selectedWarehouse.getWh_pid());
        paramsMap.put("starnova_customer_id", selectedDepositor.getStarnova_customer_id());
        paramsMap.put("cmse_id", selectedGodown.getGodown_no());
        paramsMap.put("supplier_id", selectedSupplier.getSupplier_id());
        paramsMap.put("com_id", selectedCommodity.getCom_id());
        paramsMap.put("screen", "gtsNcdex");
        paramsMap.put("physical_gts_no", model.getReference_id());
        ApiClient.getInstance().postForm(url, paramsMap, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                hideLoading();
                if (response instanceof String) {
                    GTSModelResponse gtsResponse = AppUtils.fromJson(response.toString(), GTSModelResponse.class);
                    if (gtsResponse != null) {
                        if (!gtsResponse.isError()) {
                            if (gtsResponse.getData() != null && !gtsResponse.getData().isEmpty()) {
                                model.setGts_server_id(gtsResponse.getData().get(0).getFk_gts_no_id());
                                showLoading();
                                DebugLog.logError("tag", "Start Service");
                                // The model handed to the service already carries the server id
                                // set just above.
                                startGtsService(model);
                                // The 5000 ms delay keeps the loader up before the success dialog
                                // appears, and that dialog's action finishes the screen. onDestroy
                                // cancels the runnable if the screen closes first.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            hideLoading();
                                            MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.SUCCESS_TYPE);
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
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 5000);

                            }
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Failed!");
                            dialog.setMessage(gtsResponse.getMessage());
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Error!");
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int httpCode, String error) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }));
    }

    public final void startGtsService(GTSPostModel model) {
        Intent intent = new Intent(NcdexNewStockInwardActivity.this, GTSService.class);
        intent.putExtra("gts_model_data", model);
        startService(intent);
    }

    /**
     * Scales, rotates and date-stamps the image at the given path and writes it back to that path.
     *
     * @param img path of the captured image
     * @return the written image file
     */
    public File prepareImageFile(String img) {
        String src = img.replace("file://", "");
        Bitmap scaledBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode returns no bitmap but fills outWidth and outHeight, so the full
        // image is never loaded just to measure it.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(src, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        DebugLog.logError("tag", "actual heigh " + actualHeight);
        DebugLog.logError("tag", "actual width " + actualWidth);
        float imgRatio = (float) actualWidth / actualHeight;
        float maxHeight = 1216.0f;
        float maxWidth = 1012.0f;
        float maxRatio = maxWidth / maxHeight;
        //Resize

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // Worked example: a 3000×4000 photo has imgRatio 0.75, below maxRatio 1012/1216 ≈
            // 0.832, so the height is capped. imgRatio becomes 1216/4000 = 0.304, giving width
            // 0.304×3000 = 912 and height 1216. A photo within 1012×1216 keeps its size; one at
            // exactly the max ratio takes both maxima.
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
        // The target size sets the sample size, so the real decode reads a reduced bitmap; for the
        // 3000×4000 example it is 3. inTempStorage gives the decoder a 16 KB scratch buffer.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];
        try {
            bmp = BitmapFactory.decodeFile(src, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // After the real decode, options.outWidth and outHeight describe the decoded bitmap, so
        // these ratios stretch it to exactly the target size. The bitmap is drawn centred on the
        // target's midpoint, and the matrix scales about that same point, so it fills the canvas
        // edge to edge.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        //check the rotation of the image
        ExifInterface exif;
        try {
            // EXIF is read from src before saveBitmap overwrites that file at the end, so the
            // orientation tag still comes from the camera's file.
            exif = new ExifInterface(src);
            // An orientation other than the three rotations below leaves the matrix at identity, so
            // the pixels are copied unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            String exifLog = "Exif: " + orientation;
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                exifLog = "Exif: " + orientation;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                exifLog = "Exif: " + orientation;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                exifLog = "Exif: " + orientation;
            }
            // For 90 and 270 degrees the output swaps width and height, so the 912×1216 example
            // becomes 1216×912. An IOException skips the rotation and keeps the unrotated scaled
            // bitmap.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //generate the bitmap to a file
        scaledBitmap = addDateWatermark(scaledBitmap);
        // The stamp is added after rotation, so its band lies along the top of the upright image.
        // saveBitmap then writes to src, replacing the original capture.
        return saveBitmap(scaledBitmap, src);
    }

    /**
     * Loads one depositor's godowns into the godowns list behind godownInput's adapter. The old
     * entries are cleared only when the reply carries data, so any failure keeps them and shows a
     * generic error.
     */
    public final void fetchGodowns(String depositorId) {
        String url = Constants.HOST_URL_HTTP + "gtsEntryNcdexMaster.php?cmsp=1&did=" + depositorId;
        showLoading();
        ApiClient.getInstance().getPlain(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                if (response != null) {
                    if (response instanceof String) {
                        GodownResponse godownResponse = AppUtils.fromJson(response.toString(), GodownResponse.class);
                        hideLoading();
                        if (godownResponse != null) {
                            if (!godownResponse.isError()) {
                                if (godownResponse.getData() != null) {
                                    godowns.clear();
                                    godowns.addAll(godownResponse.getData());
                                    godownAdapter.notifyDataSetChanged();
                                } else {
                                    MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                                    dialog.setTitle("Something went wrong");
                                    dialog.show();
                                }
                            } else {
                                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitle("Something went wrong");
                                dialog.show();
                            }
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Something went wrong");
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int httpCode, String error) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }));
    }

    /**
     * Loads the commodities for a branch id. Only a successful reply with data shows the form
     * sections that the warehouse tap hid. The list's contents are replaced; the list object stays
     * the same.
     */
    public final void fetchCommodities(String branchId) {
        String url = Constants.HOST_URL_HTTP + "gtsNcdexMobileApi.php?comm=1&branch_id=" + branchId;
        ApiClient.getInstance().getPlain(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                hideLoading();
                if (response != null) {
                    if (response instanceof String) {
                        CommodityNameResponse commodityNameResponse = AppUtils.fromJson(response.toString(), CommodityNameResponse.class);
                        if (commodityNameResponse != null) {
                            if (!commodityNameResponse.isError()) {
                                if (commodityNameResponse.getData() != null) {
                                    commodities.clear();
                                    commodities.addAll(commodityNameResponse.getData());
                                    commodityAdapter.notifyDataSetChanged();
                                    basicDetailsLayout.setVisibility(View.VISIBLE);
                                    submitLayout.setVisibility(View.VISIBLE);
                                } else {
                                    MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                                    dialog.setTitle("Something went wrong");
                                    dialog.show();
                                }
                            } else {
                                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitle("Something went wrong");
                                dialog.show();
                            }
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Something went wrong");
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int httpCode, String error) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }));
    }


    /**
     * First step of adding a vehicle: fetches bag sizes for the commodity, for example com_id 7
     * gives "?com_id=7&bag_size=1". It then hands them, even if null or empty, to openAddVehicle
     * with the current warehouse's wh_pid.
     */
    public final void fetchPackagingTypes(int com_id) {
        showLoading();
        String url = Constants.HOST_URL_HTTP + "gtsNcdexMobileApi.php?com_id=" + com_id+"&bag_size=1";
        ApiClient.getInstance().getPlain(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                hideLoading();
                if (response != null) {
                    if (response instanceof String) {
                        PackagingTypeResponse driverResponse = AppUtils.fromJson(response.toString(), PackagingTypeResponse.class);
                        if (driverResponse != null) {
                            if (!driverResponse.isError()) {
                                openAddVehicle(selectedWarehouse.getWh_pid(), driverResponse.getData());
                            } else {
                                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitle("Something went wrong");
                                dialog.show();
                            }
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Something went wrong");
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int httpCode, String error) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }));
    }

    @Override
    public void onVehicleClicked(VehicleModel model, int pos) {
        // addingVehicle is cleared even when model is null. In that case editVehicleIndex keeps
        // its previous value.
        addingVehicle = false;
        if (model != null) {
            editVehicleIndex = pos;
            fetchVehiclePackaging(model);
        }
    }

    /**
     * Returns null for a missing view and otherwise the current text, which may be empty. Callers
     * test the result with AppUtils.isNotEmpty.
     */
    public String textOf(EditText editText) {
        if (editText == null) {
            return null;
        } else {
            return editText.getText().toString();
        }
    }

    @Override
    public void onAttachmentRemoved(int pos) {
        // The last position is the add-image tile and is never removed, and positions past the end
        // are ignored. Example: with two photos and the tile, positions 0 and 1 can be removed and
        // 2 cannot.
        if (pos < attachments.size() && pos != attachments.size() - 1) {
            attachments.remove(pos);
            attachmentAdapter.notifyItemRemoved(pos);
            attachmentAdapter.notifyItemRangeChanged(pos, attachments.size());
            attachmentAdapter.notifyDataSetChanged();
        }
    }

    /* add vehicle apis */

    public final void openAddVehicle(String whPid, ArrayList<PackagingType> bagsizelist) {
        // Godowns here are looked up by warehouse, not by depositor as in fetchGodowns. The
        // vehicle screen receives them with the bag sizes.
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?wh_pid=" + whPid + "&godown=1";
        showLoading();
        ApiClient.getInstance().getPlain(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                if (response != null) {
                    if (response instanceof String) {
                        GodownResponse godownResponse = AppUtils.fromJson(response.toString(), GodownResponse.class);
                        hideLoading();
                        if (godownResponse != null) {
                            if (!godownResponse.isError()) {
                                if (godownResponse.getData() != null) {
                                    // The godowns fetched by warehouse go only to the vehicle
                                    // screen, together with the bag sizes. They leave the
                                    // depositor-based godowns list untouched.
                                    Intent intent = new Intent(NcdexNewStockInwardActivity.this, NcdexAddVehicleActivity.class);
                                    intent.putParcelableArrayListExtra("godown_list", godownResponse.getData());
                                    intent.putParcelableArrayListExtra("bag_size_list", bagsizelist);
                                    startActivityForResult(intent, Constants.REQUEST_VEHICLE_DETAILS);
                                } else {
                                    MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                                    dialog.setTitle("Something went wrong");
                                    dialog.show();
                                }
                            } else {
                                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitle("Something went wrong");
                                dialog.show();
                            }
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Something went wrong");
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int httpCode, String error) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }));
    }

    /**
     * Same request as openAddVehicle, but it also passes the vehicle as vehicle_data so the second
     * screen opens on its values. The result returns under the same request code and replaces the
     * entry at editVehicleIndex.
     */
    public final void openEditVehicle(String whPid, VehicleModel model, ArrayList<PackagingType> packagingTypes) {
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?wh_pid=" + whPid + "&godown=1";
        showLoading();
        ApiClient.getInstance().getPlain(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                if (response != null) {
                    if (response instanceof String) {
                        GodownResponse godownResponse = AppUtils.fromJson(response.toString(), GodownResponse.class);
                        hideLoading();
                        if (godownResponse != null) {
                            if (!godownResponse.isError()) {
                                if (godownResponse.getData() != null) {
                                    Intent intent = new Intent(NcdexNewStockInwardActivity.this, NcdexAddVehicleActivity.class);
                                    intent.putParcelableArrayListExtra("godown_list", godownResponse.getData());
                                    intent.putParcelableArrayListExtra("bag_size_list", packagingTypes);
                                    intent.putExtra("vehicle_data", model);
                                    startActivityForResult(intent, Constants.REQUEST_VEHICLE_DETAILS);
                                } else {
                                    MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                                    dialog.setTitle("Something went wrong");
                                    dialog.show();
                                }
                            } else {
                                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitle("Something went wrong");
                                dialog.show();
                            }
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Something went wrong");
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int httpCode, String error) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }));
    }
    /**
     * Edit counterpart of fetchPackagingTypes, and stricter. It needs a non-empty bag-size list in
     * an error-free reply, and a warehouse with a wh_pid, before it calls openEditVehicle. Without
     * such a warehouse the loader is hidden and nothing else happens.
     */
    public final void fetchVehiclePackaging(VehicleModel model) {
        if (selectedCommodity == null) {
            commodityLayout.setError("Select Commodity");
            shakeRootLayout();
            return;
        }
        String url = Constants.HOST_URL_HTTP + "gtsNcdexMobileApi.php?com_id=" + selectedCommodity.getCom_id()+"&bag_size=1";
        showLoading();
        ApiClient.getInstance().getPlain(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                hideLoading();
                if (response != null) {
                    if (response instanceof String) {
                        PackagingTypeResponse driverResponse = AppUtils.fromJson(response.toString(), PackagingTypeResponse.class);
                        if (driverResponse != null) {
                            if (!driverResponse.isError()) {
                                if (driverResponse.getData() != null && !driverResponse.getData().isEmpty()) {
                                    if (selectedWarehouse != null && AppUtils.isNotEmpty(selectedWarehouse.getWh_pid())) {
                                        openEditVehicle(selectedWarehouse.getWh_pid(), model, driverResponse.getData());
                                    }
                                } else {
                                    MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                                    dialog.setTitle("Something went wrong");
                                    dialog.show();
                                }
                            } else {
                                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitle("Something went wrong");
                                dialog.show();
                            }
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Something went wrong");
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int httpCode, String error) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }));
    }

    /* end vehicle apis */

    public final void saveDraft() {
        // A draft checks only the four selections, in the order depositor, godown, supplier,
        // commodity, and stops at the first missing one. Unlike submitGts, it accepts a missing
        // physical number, GTS copy or vehicle list.
        String physicalGtsNo = textOf(physicalGtsNoField);
        //RequiredField
        if (selectedDepositor == null) {
            depositorLayout.setError("Select Depositor Name");
            shakeRootLayout();
            return;
        }
        if (selectedGodown == null) {
            godownLayout.setError("Select Cmse Number");
            shakeRootLayout();
            return;
        }

        if (selectedSupplier == null) {
            supplierLayout.setError("Select Supplier Name");
            shakeRootLayout();
            return;
        }
        if (selectedCommodity == null) {
            commodityLayout.setError("Select Commodity");
            shakeRootLayout();
            return;
        }


        GTSPostModel gtsPostModel = new GTSPostModel();
        // A non-zero local id from the loaded draft is carried into the new model; a fresh entry
        // leaves the model's default.
        if (gtsPost != null) {
            if (gtsPost.getLocalGTSID() != 0)
                gtsPostModel.setLocalGTSID(gtsPost.getLocalGTSID());
        }
        ArrayList<PhysicalCopyAttachment> physicalCopyAttachmentArrayList = new ArrayList<>();
        // Every grid entry except the trailing add-image tile becomes a PhysicalCopyAttachment. A
        // grid holding only the tile yields an empty list.
        if (attachments != null) {
            if (attachments.size() > 1) {
                for (int i = 0; i < attachments.size() - 1; i++) {
                    PhysicalCopyAttachment physicalCopyAttachment = new PhysicalCopyAttachment();
                    physicalCopyAttachment.setAttachment(attachments.get(i));
                    physicalCopyAttachmentArrayList.add(physicalCopyAttachment);
                }
            }
        }
        gtsPostModel.setGTSType(Constants.NCDEX_INWARD);
        gtsPostModel.setWarehouse_name(selectedWarehouse.getWarehouse_name());
        gtsPostModel.setWh_pid(selectedWarehouse.getWh_pid());
        gtsPostModel.setWh_fk_dorralix_id(selectedWarehouse.getFk_dorralix_branch_id());
        gtsPostModel.setGodown_no(selectedGodown.getGodown_no());
        gtsPostModel.setDepositor_name(selectedDepositor.getDepositor_name());
        gtsPostModel.setStarnova_customer_id(selectedDepositor.getStarnova_customer_id());
        gtsPostModel.setName(selectedSupplier.getDepositor_name());
        gtsPostModel.setSupplier_id(selectedSupplier.getSupplier_id());
        gtsPostModel.setCommodity_name(selectedCommodity.getCommodity_name());
        gtsPostModel.setCom_id(selectedCommodity.getCom_id());
        // The physical number is set only when it is non-empty, so an empty field leaves the
        // model's default reference id.
        if (AppUtils.isNotEmpty(physicalGtsNo)) {
            gtsPostModel.setReference_id(physicalGtsNo);
        }
        gtsPostModel.setVehicle_stack_details(vehicles);

        gtsPostModel.setGtsCopyAttachment(gtsCopyAttachment);
        gtsPostModel.setManagerAttachemnt(managerAttachment);
        gtsPostModel.setStackStencilAttachment(stackStencilAttachment);
        gtsPostModel.setPhysicalCopyAttachmentList(physicalCopyAttachmentArrayList);
        showLoading();
        // No request is made here: the model goes straight to GTSService. The success dialog
        // appears after 2000 ms, and its action finishes the screen.
        startGtsService(gtsPostModel);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.SUCCESS_TYPE);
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

    /**
     * Validates, in order, the depositor, godown, supplier, commodity, physical number, GTS copy
     * and then the vehicles. It returns at the first failure, after flagging the field or showing
     * a message.
     */
    public final void submitGts() {
        StarNovaApplication.initialized = false;


        String physicalGtsNo = textOf(physicalGtsNoField);
        //RequiredField

        if (selectedDepositor == null) {
            depositorLayout.setError("Select Depositor Name");
            shakeRootLayout();
            return;
        }
        if (selectedGodown == null) {
            godownLayout.setError("Select Cmse Number");
            shakeRootLayout();
            return;
        }
        if (selectedSupplier == null) {
            supplierLayout.setError("Select Supplier Name");
            shakeRootLayout();
            return;
        }
        if (selectedCommodity == null) {
            commodityLayout.setError("Select Commodity");
            shakeRootLayout();
            return;
        }
        if (!AppUtils.isNotEmpty(physicalGtsNo)) {
            physicalGtsNoLayout.setError("Invalid physical GTS Inward No.");
            shakeRootLayout();
            return;
        }
        if ((gtsCopyAttachment == null)) {
            showMessage(rootLayout, "Please Attach GTS Copy Image");
            shakeRootLayout();
            return;
        }

        ArrayList<PhysicalCopyAttachment> physicalcopyAttachmentList = new ArrayList<>();
        if (attachments != null) {
            if (attachments.size() > 1) {
                for (int i = 0; i < attachments.size() - 1; i++) {
                    PhysicalCopyAttachment physicalCopyAttachment = new PhysicalCopyAttachment();
                    physicalCopyAttachment.setAttachment(attachments.get(i));
                    physicalcopyAttachmentList.add(physicalCopyAttachment);
                }
            }
        }
        DebugLog.logError("tag", "physicalcopy count" + physicalcopyAttachmentList.size());

        // An empty vehicle list stops here with a message but no shake. Otherwise, every vehicle
        // photo that has a path must still exist on disk. Numbering is 1-based, so a missing
        // gate-pass file on the second vehicle shows "In Vehicle Details 2 GatePass Image is
        // Deleted".
        if (vehicles != null) {
            if (vehicles.size() == 0) {
                showMessage(rootLayout, "Please Add Vehicle Details");
                return;
            } else {
                for (int i = 0; i < vehicles.size(); i++) {
                    VehicleModel vehicleModel = vehicles.get(i);
                    if (vehicleModel.getGatePassAttachment() != null && vehicleModel.getGatePassAttachment().getAttachmentPath() != null) {
                        String filePath = vehicleModel.getGatePassAttachment().getAttachmentPath().toString().replace("file://", "");
                        File file = new File(filePath);

                        if (!file.exists()) {
                            showMessage(rootLayout, "In Vehicle Details " + (i + 1) + " " + "GatePass Image is Deleted");
                            return;
                        }
                    }

                    if (vehicleModel.getVehicleNumberAttachment() != null && vehicleModel.getVehicleNumberAttachment().getAttachmentPath() != null) {
                        String filePath = vehicleModel.getVehicleNumberAttachment().getAttachmentPath().toString().replace("file://", "");
                        File file = new File(filePath);

                        if (!file.exists()) {
                            showMessage(rootLayout, "In Vehicle Details " + (i + 1) + " " + "Vehicle Number Image is Deleted");
                            return;
                        }
                    }

                    if (vehicleModel.getSlipNoAttachment() != null && vehicleModel.getSlipNoAttachment().getAttachmentPath() != null) {
                        String filePath = vehicleModel.getSlipNoAttachment().getAttachmentPath().toString().replace("file://", "");
                        File file = new File(filePath);

                        if (!file.exists()) {
                            showMessage(rootLayout, "In Vehicle Details " + (i + 1) + " " + "Slip Number Image is Deleted");
                            return;
                        }
                    }
                }
            }
        }
        DebugLog.logError("tag", "vehicles Count" + vehicles.size());
        // The model is built as in saveDraft, except that the reference id is always set, because
        // it was validated above.
        GTSPostModel gtsPostModel = new GTSPostModel();
        if (gtsPost != null) {
            if (gtsPost.getLocalGTSID() != 0)
                gtsPostModel.setLocalGTSID(gtsPost.getLocalGTSID());
        }
        gtsPostModel.setGTSType(Constants.NCDEX_INWARD);

        gtsPostModel.setWarehouse_name(selectedWarehouse.getWarehouse_name());
        gtsPostModel.setWh_pid(selectedWarehouse.getWh_pid());
        gtsPostModel.setWh_fk_dorralix_id(selectedWarehouse.getFk_dorralix_branch_id());
        gtsPostModel.setGodown_no(selectedGodown.getGodown_no());
        gtsPostModel.setDepositor_name(selectedDepositor.getDepositor_name());
        gtsPostModel.setStarnova_customer_id(selectedDepositor.getStarnova_customer_id());
        gtsPostModel.setName(selectedSupplier.getDepositor_name());
        gtsPostModel.setSupplier_id(selectedSupplier.getSupplier_id());

        gtsPostModel.setCommodity_name(selectedCommodity.getCommodity_name());
        gtsPostModel.setCom_id(selectedCommodity.getCom_id());
        gtsPostModel.setReference_id(physicalGtsNo);
        gtsPostModel.setVehicle_stack_details(vehicles);
        gtsPostModel.setGtsCopyAttachment(gtsCopyAttachment);
        gtsPostModel.setManagerAttachemnt(managerAttachment);
        gtsPostModel.setStackStencilAttachment(stackStencilAttachment);
        gtsPostModel.setPhysicalCopyAttachmentList(physicalcopyAttachmentList);
        // Offline, the built model is dropped and the form stays for another try. Online,
        // uploadGts posts it, and GTSService starts only after the server replies.
        if (!NetworkUtils.isConnected()) {
            MessageDialog2 dialog = new MessageDialog2(NcdexNewStockInwardActivity.this, SweetAlertDialog.ERROR_TYPE);
            dialog.setTitle("No Internet Connection");
            dialog.setMessage("Please check your connection and try again!");
            dialog.show();
        } else {
            DebugLog.logError("tag", "post request...");
            uploadGts(gtsPostModel);
        }
    }

    /**
     * Copies src onto a new bitmap of the same size and config, falling back to ARGB_8888 when src
     * reports none. It then draws a semi-transparent band across the full width from y 20 to 100,
     * with white text (colour -1) of size 30 at x 40 on baseline y 60. The date is the time the
     * image is processed, not a time read from the file.
     */
    public Bitmap addDateWatermark(Bitmap src) {
        Bitmap.Config config = src.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap newBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), config);
        Canvas newCanvas = new Canvas(newBitmap);

        // Drawing with a null Paint copies src onto the new canvas before the band and text are
        // painted over it.
        newCanvas.drawBitmap(src, 0, 0, (Paint) null);

        long dateTaken = System.currentTimeMillis();
        Date date = new Date(dateTaken);
        String dateText = "Date : " + DateUtils2.DATE_TIME_12H_FORMAT.format(date);

        TextPaint paintText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintText.setTextSize(30);
        paintText.setStyle(Paint.Style.FILL);

        paintText.setStrokeWidth(6);
        paintText.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paintText.setColor(getResources().getColor(R.color.black_semi_transparent));
        newCanvas.drawRect(0, 20, src.getWidth(), 100, paintText);
        paintText.setColor(-1);
        newCanvas.drawText(dateText, 40, 60, paintText);
        return newBitmap;
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises the factor until
     * the sampled pixel count is at most twice the requested area. Example: 3000×4000 against
     * 912×1216 gives round(3.29) = 3 for both, and 12,000,000 / 9 ≈ 1,333,333 is under the cap of
     * 2,217,984, so 3 is returned. An image no larger than the request stays at 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = Math.round((float) height / (float) reqHeight);
            int halfWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        float totalPixels = width * height;
        float totalReqPixelsCap = reqWidth * reqHeight * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /* Save Bitmap File */
    public final File saveBitmap(Bitmap bitmap, String imagePath) {
        // Overwrites the file at imagePath with a JPEG at quality 50. A write failure is only
        // logged, and the same File is returned either way.
        File imageFile = new File(imagePath);
        try {
            OutputStream fos = new FileOutputStream(imageFile);
            //CompressFormat of this image is JPEG
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.flush();
            } finally {
                // close runs in finally, so the stream is released even if compress or flush
                // throws.
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    @Override
    public void onDeleteClicked(int position) {
        // An empty list and out-of-range positions are ignored. After a removal, the header is
        // hidden once the last vehicle is gone.
        if (vehicles != null && !vehicles.isEmpty()) {
            if (position < vehicles.size() && position >= 0) {
                vehicles.remove(position);
                vehicleAdapter.notifyItemRemoved(position);
                vehicleAdapter.notifyItemRangeChanged(position, vehicles.size());
                vehicleAdapter.notifyDataSetChanged();
                if (vehicles.size() == 0) {
                    vehicleHeader.setVisibility(View.GONE);
                } else {
                    vehicleHeader.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onAttachmentClicked(int position) {
        // A tap on the grid, at any position, starts a new capture meant for the grid.
        pendingImageTarget = 4;
        launchCamera();
    }

    /**
     * Rebuilds the selection models from the saved record's flat fields, each only when its name
     * and id are non-empty. A record lacking one of them leaves that selection null, and the
     * validators then flag it.
     */
    public final void prefillFromGtsPost() {

        if (gtsPost != null) {

            if (AppUtils.isNotEmpty(gtsPost.getWarehouse_name()) && AppUtils.isNotEmpty(gtsPost.getWh_pid())) {
                warehouseInput.setText(gtsPost.getWarehouse_name());
                selectedWarehouse = new WarehouseModel();
                selectedWarehouse.setWh_pid(gtsPost.getWh_pid());
                selectedWarehouse.setWarehouse_name(gtsPost.getWarehouse_name());
                selectedWarehouse.setFk_dorralix_branch_id(gtsPost.getWh_fk_dorralix_id());
            }
            if (AppUtils.isNotEmpty(gtsPost.getGodown_no())) {
                godownInput.setText(gtsPost.getGodown_no() + "");
                selectedGodown = new GodownModel();
                selectedGodown.setGodown_id(gtsPost.getGodown_id());
                selectedGodown.setGodown_no(gtsPost.getGodown_no());
            }
            if (AppUtils.isNotEmpty(gtsPost.getDepositor_name()) && AppUtils.isNotEmpty(gtsPost.getStarnova_customer_id())) {
                depositorInput.setText(gtsPost.getDepositor_name());
                selectedDepositor = new DepositorModel();
                selectedDepositor.setDepositor_name(gtsPost.getDepositor_name());
                selectedDepositor.setStarnova_customer_id(gtsPost.getStarnova_customer_id());
            }
            if (AppUtils.isNotEmpty(gtsPost.getName()) && AppUtils.isNotEmpty(gtsPost.getSupplier_id())) {
                supplierInput.setText(gtsPost.getName());
                selectedSupplier = new DepositorModel();
                selectedSupplier.setName(gtsPost.getName());
                selectedSupplier.setDepositor_name(gtsPost.getName());
                selectedSupplier.setSupplier_id(gtsPost.getSupplier_id());
            }
            // The text form of the id is never empty; even 0 gives "0". This branch therefore
            // depends on the commodity name alone.
            if (AppUtils.isNotEmpty(gtsPost.getCommodity_name()) && AppUtils.isNotEmpty(gtsPost.getCom_id() + "")) {
                commodityInput.setText(gtsPost.getCommodity_name());
                selectedCommodity = new CommodityNameModel();
                selectedCommodity.setCommodity_name(gtsPost.getCommodity_name());
                selectedCommodity.setCom_id(gtsPost.getCom_id());
            }
            if(AppUtils.isNotEmpty(gtsPost.getReference_id())){
                physicalGtsNoField.setText(gtsPost.getReference_id());
            }else{
                physicalGtsNoField.setText(null);
            }

            // Saved single photos are restored only when their file still exists. A deleted file
            // leaves the slot empty, and for the GTS copy that blocks submitting.
            if (gtsPost.getGtsCopyAttachment() != null) {
                if (gtsPost.getGtsCopyAttachment().getAttachmentPath() != null) {
                    String filePath = gtsPost.getGtsCopyAttachment().getAttachmentPath().toString().replace("file://", "");
                    File file = new File(filePath);
                    if (file.exists()) {
                        Glide.with(gtsCopyImage.getContext()).load(file).into(gtsCopyImage);
                        gtsCopyAttachment = gtsPost.getGtsCopyAttachment();
                    }
                }
            }
            if (gtsPost.getManagerAttachemnt() != null) {
                if (gtsPost.getManagerAttachemnt().getAttachmentPath() != null) {
                    String filePath = gtsPost.getManagerAttachemnt().getAttachmentPath().toString().replace("file://", "");
                    File file = new File(filePath);
                    if (file.exists()) {
                        Glide.with(managerPicImage.getContext()).load(file).into(managerPicImage);
                        managerAttachment = gtsPost.getManagerAttachemnt();
                    }
                }
            }
            if (gtsPost.getStackStencilAttachment() != null) {
                if (gtsPost.getStackStencilAttachment().getAttachmentPath() != null) {
                    String filePath = gtsPost.getStackStencilAttachment().getAttachmentPath().toString().replace("file://", "");
                    File file = new File(filePath);
                    if (file.exists()) {
                        Glide.with(stackStencilImage.getContext()).load(file).into(stackStencilImage);
                        stackStencilAttachment = gtsPost.getStackStencilAttachment();
                    }
                }
            }
            // A non-empty saved list replaces the grid. Surviving files become new Attachment
            // entries holding only their path, and the add-image tile is appended last. An empty
            // or missing list keeps the tile added in onCreate.
            if (gtsPost.getPhysicalCopyAttachmentList() != null) {
                if (!gtsPost.getPhysicalCopyAttachmentList().isEmpty()) {
                    attachments.clear();

                    for (int i = 0; i < gtsPost.getPhysicalCopyAttachmentList().size(); i++) {
                        PhysicalCopyAttachment physicalCopyAttachment = gtsPost.getPhysicalCopyAttachmentList().get(i);
                        String filePath = physicalCopyAttachment.getAttachment().getAttachmentPath().toString().replace("file://", "");
                        File file = new File(filePath);
                        if (file.exists()) {
                            Attachment attachment = new Attachment();
                            attachment.setAttachmentPath(file.getAbsolutePath());
                            attachments.add(attachment);
                        }
                    }
                    Attachment attachment = new Attachment();
                    attachment.setAddImage(true);
                    attachments.add(attachment);
                    attachmentAdapter.notifyDataSetChanged();
                }
            }
            // The form sections are shown without waiting for a commodity fetch. The commodity
            // list then comes from the gts_data extra.
            basicDetailsLayout.setVisibility(View.VISIBLE);
            submitLayout.setVisibility(View.VISIBLE);
            if (gtsPost.getVehicle_stack_details() != null) {
                if (!gtsPost.getVehicle_stack_details().isEmpty()) {
                    // Saved vehicles replace the current list, and the header is shown directly
                    // rather than through onResume.
                    vehicles.clear();
                    vehicles.addAll(gtsPost.getVehicle_stack_details());
                    vehicleAdapter.notifyDataSetChanged();
                    vehicleHeader.setVisibility(View.VISIBLE);
                }
            }

        }

    }
}
