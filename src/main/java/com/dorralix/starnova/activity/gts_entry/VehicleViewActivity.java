/*
 * Shows one saved vehicle of a GTS entry in a read-only form and lets the user send its pending
 * files and then the vehicle record to the server. onCreate reads the vehicle and its entry from
 * the intent, wires the views and calls bindVehicleData, which fills the fields, images, stack
 * list and attachment grid and decides whether the submit button shows. Tapping an upload icon or
 * a grid attachment passes a not-yet-uploaded local file to the inherited uploadFileToS3 along
 * with uploadCallback. That callback reloads the vehicle from AppDatabaseHelper, rebinds the
 * screen and calls submitVehicle. submitVehicle checks vehiclePostInFlight and the database before
 * uploadVehicle builds the nested request map, PUTs it and, on success, marks the vehicle
 * uploaded.
 */
package com.dorralix.starnova.activity.gts_entry;

import androidx.recyclerview.widget.DefaultItemAnimator;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.GTSAttachmentModel;
import com.dorralix.starnova.model.GTSModelResponse;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.StackModel;
import com.dorralix.starnova.model.StackMultipleAttachment;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.views.AutoCompleteTextViewPlusFilterable;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.PhysicalCopyAdapter;
import unnamed.BaseActivity2;
import unnamed.StackListAdapter;
import unnamed.UploadCompletionCallback;
import unnamed.DebugLog;
import unnamed.StackAdapter3;
import unnamed.NumberFormatUtils;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppDatabaseHelper;
import unnamed.ResponseCallback;
import unnamed.AppUtils;

/**
 * Implements the stack and physical-copy listener callbacks, so both adapters can report taps back
 * here. Click handling for every view goes through onClick.
 */
public class VehicleViewActivity extends BaseActivity2 implements StackListAdapter.StackListener, PhysicalCopyAdapter.PhysicalCopyListener {

    /**
     * Replaced wholesale by reloadVehicleAttachments with the copy rebuilt from the database, so
     * every later read sees the refreshed attachments.
     */
    public VehicleModel vehicle;
    /**
     * Supplies the local GTS id, server id, type and warehouse fields that uploadVehicle needs to
     * pick the endpoint and fill the request.
     */
    public GTSPostModel gtsPostData;
    public RecyclerView stackRecycler, attachmentRecycler;
    public ArrayList<StackModel> stackList;
    public StackAdapter3 stackAdapter;
    public PhysicalCopyAdapter attachmentAdapter;
    /**
     * Backs the attachment grid. bindVehicleData fills it either from server stack documents or
     * from local stack attachment files.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();
    public TextViewPlus submitView;
    public AutoCompleteTextViewPlusFilterable weighbridgeInput;
    public EditTextPlus gatePassInput;
    public EditTextPlus vehicleNumberInput;
    public EditTextPlus slipNoInput;
    public EditTextPlus grossWeightInput;
    public EditTextPlus tareWeightInput;
    public EditTextPlus netWeightInput;
    public EditTextPlus noOfBagsInput;

    public ImageView gatePassImage;
    public ImageView slipNoImage;
    public ImageView vehicleNumberImage;
    public ImageView crossGatePassImage;
    public ImageView crossSlipNoImage;
    public ImageView crossVehicleNumberImage;

    public ImageView uploadGatePassImage;
    public ImageView uploadSlipNoImage;
    public ImageView uploadVehicleNumberImage;

    /**
     * Set just before a vehicle post starts and cleared by each of the three response callbacks.
     * While it is set, submitVehicle does nothing, so a tap and an upload callback arriving
     * together cannot post the same vehicle twice.
     */
    private boolean vehiclePostInFlight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vehicle_view_activity_layout);
        // The navigation icon is routed through onClick, where it triggers onBackPressed.
        findView(R.id.iv_navigation).setOnClickListener(this);

        try {

            // Both extras are read inside the try. If reading fails, the trace is printed and the
            // field keeps its previous value, which is null on first creation.
            vehicle = getIntent().getParcelableExtra("vehicle_data");
            gtsPostData = getIntent().getParcelableExtra("gts_online_data");

        } catch (Exception e) {
            e.printStackTrace();
        }


        submitView = findView(R.id.tv_submit);
        submitView.setOnClickListener(this);

        gatePassInput = findView(R.id.et_gate_pass);
        vehicleNumberInput = findView(R.id.et_vehicle_number);
        slipNoInput = findView(R.id.et_slip_no);
        grossWeightInput = findView(R.id.et_gross_weight);
        tareWeightInput = findView(R.id.et_trare_weight);
        netWeightInput = findView(R.id.et_net_weight);
        noOfBagsInput = findView(R.id.et_no_of_bags);
        weighbridgeInput = findView(R.id.at_Weighbridge);

        // Every input is disabled, so the form only displays stored values. The image and upload
        // icons are the only interactive controls besides submit and back.
        gatePassInput.setEnabled(false);
        vehicleNumberInput.setEnabled(false);
        slipNoInput.setEnabled(false);
        grossWeightInput.setEnabled(false);
        tareWeightInput.setEnabled(false);
        netWeightInput.setEnabled(false);
        noOfBagsInput.setEnabled(false);
        weighbridgeInput.setEnabled(false);
        stackRecycler = findView(R.id.rv_stack);
        attachmentRecycler = findView(R.id.rv_multiple_attachments);
        gatePassImage = findView(R.id.iv_gate_pass);
        vehicleNumberImage = findView(R.id.iv_vehicle_no);
        slipNoImage = findView(R.id.iv_slip_no);
        gatePassImage.setOnClickListener(this);
        vehicleNumberImage.setOnClickListener(this);
        slipNoImage.setOnClickListener(this);

        // The cross icons get this activity as click listener, but onClick has no case for their
        // ids, so a tap on one does nothing.
        crossGatePassImage = findView(R.id.iv_cross_gate_pass);
        crossVehicleNumberImage = findView(R.id.iv_cross_vehicle_no);
        crossSlipNoImage = findView(R.id.iv_cross_slip_no);
        crossGatePassImage.setOnClickListener(this);
        crossVehicleNumberImage.setOnClickListener(this);
        crossSlipNoImage.setOnClickListener(this);


        uploadGatePassImage = findView(R.id.iv_upload_gate_pass);
        uploadSlipNoImage = findView(R.id.iv_upload_slip_no);
        uploadVehicleNumberImage = findView(R.id.iv_upload_vehicle_no);

        uploadVehicleNumberImage.setOnClickListener(this);
        uploadSlipNoImage.setOnClickListener(this);
        uploadGatePassImage.setOnClickListener(this);

        // Attachments are laid out five to a row. Items are added and removed with a 500 ms
        // animation.
        attachmentRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        attachmentAdapter = new PhysicalCopyAdapter(attachments, this);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500L);
        itemAnimator.setRemoveDuration(500L);
        attachmentRecycler.setItemAnimator(itemAnimator);
        attachmentRecycler.setAdapter(attachmentAdapter);

        LinearLayoutManager stackLayoutManager = new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, false );

        stackRecycler.setLayoutManager(stackLayoutManager);
        // stackList is still unassigned at this point. bindVehicleData creates it and passes it to
        // the adapter through setStacks.
        stackAdapter = new StackAdapter3(stackList);
        RecyclerView.ItemAnimator stackAnimator = new DefaultItemAnimator();
        stackAnimator.setAddDuration(500L);
        stackAnimator.setRemoveDuration(500L);
        stackRecycler.setItemAnimator(stackAnimator);
        stackRecycler.setAdapter(stackAdapter);

        // Must run after every view and adapter above is assigned, because it writes to them
        // directly.
        bindVehicleData();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Runs after a file upload completes. It first rebuilds the vehicle from the database so the
     * new upload status is visible, then tries to post the vehicle, which only goes ahead once no
     * attachment is pending.
     */
    public UploadCompletionCallback uploadCallback = () -> {
        reloadVehicleAttachments();
        submitVehicle();
    };

    /**
     * Also called again by reloadVehicleAttachments. Each call starts a fresh stackList and
     * reapplies every field, image and button state from the current vehicle.
     */
    public final void bindVehicleData() {
        stackList = new ArrayList<>();

        if (AppUtils.isNotEmpty(vehicle.getGate_pass_no())) {
            gatePassInput.setText(vehicle.getGate_pass_no());
        }

        // A server image URL takes priority. Only when it is empty is the local gate-pass
        // attachment used, and only then is the upload icon's visibility changed.
        if (AppUtils.isNotEmpty(vehicle.getGate_pass_image())) {
            Glide.with(gatePassImage.getContext()).load(vehicle.getGate_pass_image()).apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder)).into(gatePassImage);
        } else if (vehicle.getGatePassAttachment() != null) {
            // A status of 0 shows the upload icon. Any other status hides it.
            if (vehicle.getGatePassAttachment().getStatus() == 0)
                uploadGatePassImage.setVisibility(View.VISIBLE);
            else uploadGatePassImage.setVisibility(View.GONE);

            if (vehicle.getGatePassAttachment().getAttachmentPath() != null) {
                String path = vehicle.getGatePassAttachment().getAttachmentPath().replace("file://", "");
                File file = new File(path);
                if (file.exists()) {
                    Glide.with(gatePassImage.getContext()).load(file).into(gatePassImage);
                }
            }
        }


        if (AppUtils.isNotEmpty(vehicle.getVehicle_no())) {
            vehicleNumberInput.setText(vehicle.getVehicle_no());
        }
        // Same precedence as the gate pass: server URL first, otherwise the local vehicle-number
        // attachment with its upload icon.
        if (AppUtils.isNotEmpty(vehicle.getVehicle_image())) {
            Glide.with(vehicleNumberImage.getContext()).load(vehicle.getVehicle_image()).apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder)).into(vehicleNumberImage);
        } else if (vehicle.getVehicleNumberAttachment() != null) {
            if (vehicle.getVehicleNumberAttachment().getStatus() == 0)
                uploadVehicleNumberImage.setVisibility(View.VISIBLE);
            else uploadVehicleNumberImage.setVisibility(View.GONE);

            if (vehicle.getVehicleNumberAttachment().getAttachmentPath() != null) {
                String path = vehicle.getVehicleNumberAttachment().getAttachmentPath().replace("file://", "");
                File file = new File(path);
                if (file.exists()) {
                    Glide.with(vehicleNumberImage.getContext()).load(file).into(vehicleNumberImage);
                }
            }
        }

        if (AppUtils.isNotEmpty(vehicle.getWeighbridge_slip_no())) {
            slipNoInput.setText(vehicle.getWeighbridge_slip_no());
        }
        // Same precedence for the weighbridge slip: server URL first, otherwise the local slip
        // attachment and its upload icon.
        if (AppUtils.isNotEmpty(vehicle.getWeighbridge_image())) {
            Glide.with(slipNoImage.getContext()).load(vehicle.getWeighbridge_image()).apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder)).into(slipNoImage);
        } else if (vehicle.getSlipNoAttachment() != null) {
            if (vehicle.getSlipNoAttachment().getStatus() == 0)
                uploadSlipNoImage.setVisibility(View.VISIBLE);
            else uploadSlipNoImage.setVisibility(View.GONE);

            if (vehicle.getSlipNoAttachment().getAttachmentPath() != null) {
                String path = vehicle.getSlipNoAttachment().getAttachmentPath().toString().replace("file://", "");
                File file = new File(path);
                if (file.exists()) {
                    Glide.with(slipNoImage.getContext()).load(file).into(slipNoImage);
                }
            }
        }

        // Each weight is turned to text with String.valueOf and then passed to formatGrouped with
        // 3. Unlike the text fields, weights are always written, even when zero.
        grossWeightInput.setText(NumberFormatUtils.formatGrouped(String.valueOf(vehicle.getGross_weight()), 3));
        tareWeightInput.setText(NumberFormatUtils.formatGrouped(String.valueOf(vehicle.getTare_weight()), 3));
        netWeightInput.setText(NumberFormatUtils.formatGrouped(String.valueOf(vehicle.getNet_weight()), 3));

        if (AppUtils.isNotEmpty(vehicle.getNo_of_bags()))
            noOfBagsInput.setText(vehicle.getNo_of_bags());

        if (AppUtils.isNotEmpty(vehicle.getWb_name())) {
            weighbridgeInput.setText(vehicle.getWb_name());
        }

        // With no stack details the adapter is not updated, so it keeps whatever list it was last
        // given.
        if (vehicle.getStack_details() != null) {
            stackList.addAll(vehicle.getStack_details());
            stackAdapter.setStacks(stackList);
        }

        // Server stack documents take priority over local files. Each one becomes an Attachment
        // with status 1 that holds only the document path.
        if (vehicle.getStackDocument() != null && !vehicle.getStackDocument().isEmpty()) {
            for (int i = 0; i < vehicle.getStackDocument().size(); i++) {
                Attachment attachment = new Attachment();
                attachment.setStatus(1);
                attachment.setAttachmentPath(vehicle.getStackDocument().get(i).getDocument());
                attachments.add(attachment);
            }
            attachmentAdapter.setAttachments(attachments);
        } else {
            // Local stack attachments are used only when there are no server documents. The list
            // is cleared first, so a rebind after a reload replaces the earlier entries. Entries
            // whose file is missing are skipped.
            if (vehicle.getStackMultipleAttachments() != null && !vehicle.getStackMultipleAttachments().isEmpty()) {
                attachments.clear();
                for (int i = 0; i < vehicle.getStackMultipleAttachments().size(); i++) {
                    String path = vehicle.getStackMultipleAttachments().get(i).getAttachment().getAttachmentPath().toString().replace("file://", "");
                    File file = new File(path);
                    if (file.exists()) {
                        Attachment attachment = new Attachment();
                        attachment.setAttachmentPath(file.getAbsolutePath());
                        attachment.setAttachmentId(vehicle.getStackMultipleAttachments().get(i).getAttachment().getAttachmentId());
                        attachment.setStatus(vehicle.getStackMultipleAttachments().get(i).getAttachment().getStatus());
                        attachments.add(attachment);
                    }
                }
                // The grid is refreshed with notifyDataSetChanged here rather than with
                // setAttachments.
                attachmentAdapter.notifyDataSetChanged();
            }
        }

        // Submit shows only for a vehicle with a positive local id, no pending attachments for
        // that vehicle and entry, and not yet marked uploaded. For example, one pending slip image
        // keeps it hidden until that upload finishes and the reload rebinds.
        if (vehicle.getLocatVehicleNo() > 0 && AppDatabaseHelper.getInstance().getPendingAttachments(vehicle.getLocatVehicleNo(), vehicle.getLocatGTSId()).size() == 0 && AppDatabaseHelper.getInstance().isVehicleUploaded(vehicle.getLocatVehicleNo()) == false) {
            submitView.setVisibility(View.VISIBLE);
        } else {
            submitView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the vehicle from the database by its local id and rebinds the screen. If no stored
     * vehicle is found, nothing changes.
     */
    public final void reloadVehicleAttachments() {
        VehicleModel vehicleModel = AppDatabaseHelper.getInstance().getVehicle(vehicle.getLocatVehicleNo());
        if (vehicleModel != null) {

            // Each single attachment type is looked up by entry id, type constant and vehicle id.
            // Its local path, id and upload status are copied into a new Attachment. If no row is
            // found, that field keeps whatever the stored vehicle already had.
            GTSAttachmentModel gtsAttachmentModel = AppDatabaseHelper.getInstance().getAttachment(vehicleModel.getLocatGTSId(), Constants.GATE_PASS, vehicleModel.getLocatVehicleNo());
            if (gtsAttachmentModel != null) {
                Attachment gatePassAttachment = new Attachment();
                gatePassAttachment.setAttachmentPath(gtsAttachmentModel.getLocal_path());
                gatePassAttachment.setAttachmentId(gtsAttachmentModel.getAttachment_id());
                gatePassAttachment.setStatus(gtsAttachmentModel.getUpload_status());
                vehicleModel.setGatePassAttachment(gatePassAttachment);
            }

            gtsAttachmentModel = AppDatabaseHelper.getInstance().getAttachment(vehicleModel.getLocatGTSId(), Constants.VEHICLE_IMAGE, vehicleModel.getLocatVehicleNo());
            if (gtsAttachmentModel != null) {
                Attachment vehicleNumAttachment = new Attachment();
                vehicleNumAttachment.setAttachmentPath(gtsAttachmentModel.getLocal_path());
                vehicleNumAttachment.setAttachmentId(gtsAttachmentModel.getAttachment_id());
                vehicleNumAttachment.setStatus(gtsAttachmentModel.getUpload_status());
                vehicleModel.setVehicleNumberAttachment(vehicleNumAttachment);
            }

            gtsAttachmentModel = AppDatabaseHelper.getInstance().getAttachment(vehicleModel.getLocatGTSId(), Constants.SLIP_IMAGE, vehicleModel.getLocatVehicleNo());
            if (gtsAttachmentModel != null) {
                Attachment slipAttachment = new Attachment();
                slipAttachment.setAttachmentPath(gtsAttachmentModel.getLocal_path());
                slipAttachment.setAttachmentId(gtsAttachmentModel.getAttachment_id());
                slipAttachment.setStatus(gtsAttachmentModel.getUpload_status());
                vehicleModel.setSlipNoAttachment(slipAttachment);
            }

            // Stack attachments are always replaced, with an empty list when there are none. That
            // empty list makes bindVehicleData skip the local-attachment branch.
            ArrayList<GTSAttachmentModel> attachments = AppDatabaseHelper.getInstance().getAttachments(vehicleModel.getLocatGTSId(), Constants.STACK_ATTACHMENT, vehicleModel.getLocatVehicleNo());
            ArrayList<StackMultipleAttachment> multipleAttachments = new ArrayList<>();

            if (attachments != null) {
                for (int i = 0; i < attachments.size(); i++) {
                    Attachment attachment = new Attachment();
                    StackMultipleAttachment multipleAttachment = new StackMultipleAttachment();
                    attachment.setAttachmentPath(attachments.get(i).getLocal_path());
                    attachment.setAttachmentId(attachments.get(i).getAttachment_id());
                    attachment.setStatus(attachments.get(i).getUpload_status());
                    multipleAttachment.setAttachment(attachment);
                    multipleAttachments.add(multipleAttachment);
                }
            }
            vehicleModel.setStackMultipleAttachments(multipleAttachments);

            // The field is reassigned before rebinding, because bindVehicleData and later clicks
            // read the field rather than a parameter.
            vehicle = vehicleModel;
            bindVehicleData();
        }
    }

    @Override
    public void onClick(View v) {
        // The upload cases below each read the matching attachment from the vehicle. They only act
        // when that attachment has a path and its file exists on disk.
        switch (v.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.iv_upload_gate_pass:
                // If the database already reports this attachment uploaded, nothing is sent. The
                // screen is reloaded instead, so the icon and submit state catch up with the
                // stored status.
                if (vehicle.getGatePassAttachment().getAttachmentPath() != null) {
                    String path = vehicle.getGatePassAttachment().getAttachmentPath().replace("file://", "");
                    File file = new File(path);
                    if (file.exists()) {
                        if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(vehicle.getGatePassAttachment().getAttachmentId()) && file.exists()) {
                            uploadFileToS3(file, vehicle.getGatePassAttachment(), uploadCallback);
                        } else {
                            reloadVehicleAttachments();
                        }
                    }
                }
                break;
            case R.id.iv_upload_slip_no:
                if (vehicle.getSlipNoAttachment().getAttachmentPath() != null) {
                    String path = vehicle.getSlipNoAttachment().getAttachmentPath().replace("file://", "");
                    File file = new File(path);
                    if (file.exists()) {
                        if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(vehicle.getSlipNoAttachment().getAttachmentId()) && file.exists()) {
                            uploadFileToS3(file, vehicle.getSlipNoAttachment(), uploadCallback);
                        } else {
                            reloadVehicleAttachments();
                        }
                    }
                }
                break;

            case R.id.iv_upload_vehicle_no:
                if (vehicle.getVehicleNumberAttachment().getAttachmentPath() != null) {
                    String path = vehicle.getVehicleNumberAttachment().getAttachmentPath().replace("file://", "");
                    File file = new File(path);
                    if (file.exists()) {
                        if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(vehicle.getVehicleNumberAttachment().getAttachmentId()) && file.exists()) {
                            uploadFileToS3(file, vehicle.getVehicleNumberAttachment(), uploadCallback);
                        } else {
                            reloadVehicleAttachments();
                        }
                    }
                }
                break;
            // Submit goes through the same guarded path as the upload callback.
            case R.id.tv_submit:
                submitVehicle();
                break;
        }
    }

    @Override
    public void onDeleteStack(int pos) {

    }

    @Override
    public void onAddDocumentType(int pos) {

    }

    /**
     * A grid tap follows the same rule as the upload icons. A local, existing, not-yet-uploaded
     * file is sent with uploadCallback; otherwise the vehicle is reloaded from the database.
     */
    @Override
    public void onAttachmentClicked(Attachment attachment) {
        if (attachment.getAttachmentPath() != null) {
            String path = attachment.getAttachmentPath().replace("file://", "");
            File file = new File(path);
            if (file.exists()) {
                if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(attachment.getAttachmentId()) && file.exists()) {
                    uploadFileToS3(file, attachment, uploadCallback);
                } else {
                    reloadVehicleAttachments();
                }
            }
        }
    }

    /**
     * Posts the vehicle only when no attachment is pending, it has not already been uploaded and
     * no earlier post is still awaiting its response. Otherwise this does nothing.
     */
    public final void submitVehicle() {

        // The flag is checked first, so the database is not queried while a post is already in
        // flight.
        if (!vehiclePostInFlight && AppDatabaseHelper.getInstance().getPendingAttachments(vehicle.getLocatVehicleNo(), vehicle.getLocatGTSId()).size() == 0 && AppDatabaseHelper.getInstance().isVehicleUploaded(vehicle.getLocatVehicleNo()) == false) {
            // Setting the flag before the call keeps any re-entry during the request from starting
            // a second post. All three response callbacks clear it.
            vehiclePostInFlight = true;
            uploadVehicle(vehicle, gtsPostData);
        }
    }


    /**
     * Builds the full request from the vehicle, the entry and the stored attachment rows, then
     * sends it with a secure PUT. The vehicle parameter shadows the field, so the response
     * callbacks use the instance that was posted. Unlike submitVehicle, this method does no guard
     * checks of its own.
     */
    public final void uploadVehicle(final VehicleModel vehicle, GTSPostModel gtsPost) {
        DebugLog.logError("tag", "postOneVehicle() called...................................");
        String url = "";
        // An entry with a server id goes to gtsMobileApi.php; otherwise it goes to
        // gtsOutwardMobileApi.php. The same test later picks cis_no_id or cdf_no as the entry key.
        if (AppUtils.isNotEmpty(gtsPost.getGts_server_id())) {
            url = "gtsMobileApi.php";
        } else {
            url = "gtsOutwardMobileApi.php";
        }

        DebugLog.logError("tag", url);

        // Attachment rows here are looked up by the entry's local GTS id. If no row is found, the
        // field is sent as an empty string rather than left out.
        GTSAttachmentModel gatePassImageModel = AppDatabaseHelper.getInstance().getAttachment(gtsPost.getLocalGTSID(), Constants.GATE_PASS, vehicle.getLocatVehicleNo());
        String gatePassImageUrl = "";
        if (gatePassImageModel != null) {
            gatePassImageUrl = gatePassImageModel.getServer_path();

        }

        GTSAttachmentModel vehicleImageModel = AppDatabaseHelper.getInstance().getAttachment(gtsPost.getLocalGTSID(), Constants.VEHICLE_IMAGE, vehicle.getLocatVehicleNo());
        // This holds the vehicle-number image and is sent as vehicle_image.
        String vehicleImageUrl = "";
        if (vehicleImageModel != null) {
            vehicleImageUrl = vehicleImageModel.getServer_path();

        }

        // This holds the weighbridge slip image and is sent as weighbridge_image.
        String slipImageUrl = "";
        GTSAttachmentModel slipImageModel = AppDatabaseHelper.getInstance().getAttachment(gtsPost.getLocalGTSID(), Constants.SLIP_IMAGE, vehicle.getLocatVehicleNo());
        if (slipImageModel != null) {
            slipImageUrl = slipImageModel.getServer_path();

        }

        // Only the server paths of the stack attachments are kept. They become the stackDocument
        // list further down.
        ArrayList<GTSAttachmentModel> gtsAttachmentModels = AppDatabaseHelper.getInstance().getAttachments(gtsPost.getLocalGTSID(), Constants.STACK_ATTACHMENT, vehicle.getLocatVehicleNo());
        ArrayList<String> gtsAttachmentServerPathList = new ArrayList<>();
        if (gtsAttachmentModels != null) {
            for (int i = 0; i < gtsAttachmentModels.size(); i++) {
                gtsAttachmentServerPathList.add(gtsAttachmentModels.get(i).getServer_path());
            }
        }

        // Each stack becomes a map with its number, bag count and spillage bags. An empty or
        // missing stack list sends an empty array.
        ArrayList<Map<String, Object>> vehicle_stack_details = new ArrayList<>();
        if (vehicle.getStack_details() != null && !vehicle.getStack_details().isEmpty()) {
            for (int i = 0; i < vehicle.getStack_details().size(); i++) {
                Map<String, Object> stacks = new HashMap<>();
                // Only GTS_OUTWARD sends fk_gts_stack_detail_id. If reading it throws, the trace is
                // printed and that stack is sent without the key.
                if (gtsPost.getGTSType() == Constants.GTS_OUTWARD) {
                    try {
                        stacks.put("fk_gts_stack_detail_id", vehicle.getStack_details().get(i).getGts_stack_detail_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                stacks.put("stack_no", vehicle.getStack_details().get(i).getStack_no());
                stacks.put("no_of_bags", vehicle.getStack_details().get(i).getNo_of_bags());
                stacks.put("spillage_bag", vehicle.getStack_details().get(i).getSpillage_bag());

                vehicle_stack_details.add(stacks);
            }
        }

        ArrayList<Map<String, Object>> stackDocument = new ArrayList<>();
        for (String fileLink : gtsAttachmentServerPathList) {
            Map<String, Object> document = new HashMap<>();
            document.put("path", fileLink);
            stackDocument.add(document);
        }

        // The endpoint file name chosen above is appended to the configured host.
        String URL = Constants.HOST_URL_HTTP + url;

        // The server expects vehicle_stack_details to be an array, so this single vehicle is sent
        // as a one-element list.
        ArrayList<Map<String, Object>> vehicle_details = new ArrayList<>();
        Map<String, Object> tripStackObj = new HashMap<>();
        // Trip Stack Details
        tripStackObj.put("vehicle_no", vehicle.getVehicle_no());
        tripStackObj.put("gate_pass_no", vehicle.getGate_pass_no());
        tripStackObj.put("weighbridge_slip_no", vehicle.getWeighbridge_slip_no());
        tripStackObj.put("gross_weight", vehicle.getGross_weight());
        tripStackObj.put("tare_weight", vehicle.getTare_weight());
        tripStackObj.put("net_weight", vehicle.getNet_weight());
        tripStackObj.put("no_of_bags", vehicle.getNo_of_bags());

        // weighbridge_name carries the weighbridge id for GTS_INWARD and its name for GTS_OUTWARD
        // and CIS_INWARD. Any other type, or a vehicle without a weighbridge model, sends no such
        // key.
        if (gtsPost.getGTSType() == Constants.GTS_INWARD && vehicle.getWeighbridgeModel() != null)
            tripStackObj.put("weighbridge_name", vehicle.getWeighbridgeModel().getWb_id());
        if ((gtsPost.getGTSType() == Constants.CIS_INWARD || gtsPost.getGTSType() == Constants.GTS_OUTWARD) && vehicle.getWeighbridgeModel() != null) {
            tripStackObj.put("weighbridge_name", vehicle.getWeighbridgeModel().getWb_name());
        }
        tripStackObj.put("gate_pass_image", gatePassImageUrl);
        tripStackObj.put("vehicle_image", vehicleImageUrl);
        tripStackObj.put("weighbridge_image", slipImageUrl);

        // Stack document paths come from the stack attachments, one map with a "path" key per file.
        tripStackObj.put("stackDocument", stackDocument);
        tripStackObj.put("stack_details", vehicle_stack_details);
        vehicle_details.add(tripStackObj);

        Map<String, Object> map = new HashMap<>();

        // For example, an entry with a non-empty server id sends cis_no_id and no cdf_no, and is
        // posted to gtsMobileApi.php.
        if (AppUtils.isNotEmpty(gtsPost.getGts_server_id())) {
            map.put("cis_no_id", gtsPost.getGts_server_id());
        } else {
            map.put("cdf_no", gtsPost.getCdf_no());
        }
        map.put("wh_pid", gtsPost.getWh_pid());
        map.put("godown_id", gtsPost.getGodown_id());
        map.put("vehicle_stack_details", vehicle_details);
        // As in GTSService, the post of the entry's last vehicle left to upload carries status Draft,
        // which completes the entry's upload.
        int left = 0;
        // Counts the entry's vehicles not yet marked uploaded, including this one, because
        // submitVehicle only posts a vehicle that is not uploaded. With three vehicles of which
        // two are already uploaded, left is 1, so Draft is added. With two left, no status key is
        // sent.
        for (VehicleModel other : AppDatabaseHelper.getInstance().getVehicles(gtsPost.getLocalGTSID())) {
            if (!AppDatabaseHelper.getInstance().isVehicleUploaded(other.getLocatVehicleNo())) left++;
        }
        if (left == 1) map.put("status", "Draft");

        // The response arrives through ApiRequest's callback. Each of onSuccess, onFinish and
        // onError clears vehiclePostInFlight.
        ApiClient.getInstance().putSecure(URL, map, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestId, Object responseObj) {
                vehiclePostInFlight = false;
                // Only a String response is parsed. A parsed response that is null or flagged as
                // an error leaves the vehicle unmarked, so submit stays available for another try.
                if (responseObj instanceof String) {
                    GTSModelResponse gtsModelResponse = AppUtils.fromJson(responseObj.toString(), GTSModelResponse.class);
                    if (gtsModelResponse != null && !gtsModelResponse.isError()) {
                        DebugLog.logError("tag", "vehicle uploaded id " + vehicle.getLocatVehicleNo());
                        // Marking the vehicle in the database is what later makes submitVehicle
                        // and bindVehicleData treat it as done. Hiding submit updates the screen
                        // at once.
                        AppDatabaseHelper.getInstance().markVehicleUploaded(vehicle.getLocatVehicleNo());

                        VehicleViewActivity.getSubmitView(VehicleViewActivity.this).setVisibility(View.GONE);

                    }
                }
            }


            @Override
            public void onFinish() {
                vehiclePostInFlight = false;
            }


            @Override
            public void onError(int requestId, String error) {
                vehiclePostInFlight = false;
            }
        }));
    }

    /**
     * Lets the anonymous response callback reach the activity's submit view.
     */
    public static TextViewPlus getSubmitView(VehicleViewActivity activity) {
        return activity.submitView;
    }


}
