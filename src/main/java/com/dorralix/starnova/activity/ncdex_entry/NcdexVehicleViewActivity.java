/*
 * Shows one stored vehicle entry as a read-only form and lets the user push its local photos, and
 * then the vehicle itself, to the server. onCreate reads the vehicle and the post model from the
 * intent, wires the views and adapters, and calls bindVehicleData, which fills the fields, loads
 * each image from a server URL or a local file, and fills the stack and attachment lists. Upload
 * icons and attachment taps send a local file through uploadFileToS3 with reloadAction, which
 * reloads the vehicle from AppDatabaseHelper and then calls submitVehicle. submitVehicle calls
 * postVehicle only when no attachment is pending, the vehicle is not marked uploaded and no post
 * is in flight, and the isPosting flag enforces the last of these.
 */
package com.dorralix.starnova.activity.ncdex_entry;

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

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.PhysicalCopyAdapter;
import unnamed.BaseActivity2;
import unnamed.DebugLog;
import unnamed.AppDatabaseHelper;
import unnamed.NumberFormatUtils;
import unnamed.ResponseCallback;
import unnamed.StackAdapter4;
import unnamed.StackAdapter5;
import unnamed.UploadCompletionCallback;

/**
 * Receives taps from the attachment grid through PhysicalCopyAdapter and stack-row callbacks
 * through StackAdapter4. Only onAttachmentClicked acts on them; the stack add and remove callbacks
 * are empty. View clicks arrive in onClick because onCreate gives each clickable view this
 * activity as its listener.
 */
public class NcdexVehicleViewActivity extends BaseActivity2 implements StackAdapter4.StackActionListener, PhysicalCopyAdapter.PhysicalCopyListener {

    /**
     * Starts as the parcel from the intent. Each run of loadVehicleAttachments replaces it with
     * the database copy, so later clicks and submits use the reloaded attachment state.
     */
    private VehicleModel vehicle;
    /**
     * Supplies the record type, the server and local record ids, wh_pid and godown_id that
     * postVehicle puts in the request. It comes only from the intent and is never reloaded.
     */
    private GTSPostModel gtsPostModel;
    private EditTextPlus etGatePass, etVehicleNumber, etSlipNo, etGrossWeight, etTareWeight, etNetWeight, etNoOfBags;
    /**
     * Each bindVehicleData call builds this as a new list and hands it to the stack adapter with
     * setItems.
     */
    private ArrayList<StackModel> stackList;
    private RecyclerView stackRecycler;
    private StackAdapter5 stackAdapter;
    private RecyclerView attachmentRecycler;
    /**
     * The same list is given to the attachment adapter in onCreate. bindVehicleData then clears
     * and refills it in place, either from server documents or from local stack files.
     */
    private ArrayList<Attachment> attachments = new ArrayList();
    private PhysicalCopyAdapter attachmentAdapter;
    private ImageView gatePassImage, vehicleNumberImage, slipNoImage, crossGatePassImage, crossVehicleNumberImage, crossSlipNoImage,uploadGatePassImage,uploadSlipNoImage,uploadVehicleNumberImage;
    private AutoCompleteTextViewPlusFilterable weighbridgeText;
    /**
     * Completion action given to uploadFileToS3. It first rebinds from the database so the upload
     * icons and the submit button show the new status. It then calls submitVehicle, which posts
     * the vehicle only if no pending attachments remain.
     */
    private UploadCompletionCallback reloadAction = () -> {
        loadVehicleAttachments();
        submitVehicle();
    };
    private TextViewPlus submitText;
    /**
     * True from the moment submitVehicle starts a post until one of the request callbacks clears
     * it. While it is set, repeated submit taps or upload completions do not send the vehicle a
     * second time.
     */
    private boolean isPosting = false;

    private void submitVehicle() {

        // Pending attachments are looked up by the vehicle's local number and local record id; a
        // non-empty result blocks the post.
        ArrayList<GTSAttachmentModel> attachmentList = AppDatabaseHelper.getInstance().getPendingAttachments(vehicle.getLocatVehicleNo(), vehicle.getLocatGTSId());
        // All three conditions must hold: no request in flight, zero pending attachments, and the
        // vehicle not yet marked uploaded. Otherwise the call does nothing and shows no message.
        // The last two are the same tests bindVehicleData uses to decide whether to show the
        // submit button.
        if (!isPosting && attachmentList.size() == 0 && !AppDatabaseHelper.getInstance().isVehicleUploaded(vehicle.getLocatVehicleNo())) {
            // Set before the network call, so a second call that arrives before the response is
            // rejected.
            isPosting = true;
            postVehicle(vehicle, gtsPostModel);
        }

    }

    /**
     * Copies the current vehicle into the disabled form. It writes to the views and calls both
     * adapters that onCreate sets up, so it runs only after them. It runs again after every
     * reload.
     */
    private void bindVehicleData() {
        stackList = new ArrayList<>();

        // Text fields are set only when their value is non-empty; an empty value leaves whatever
        // text the view already holds.
        if (AppUtils.isNotEmpty(vehicle.getGate_pass_no())) {
            etGatePass.setText(vehicle.getGate_pass_no());
        }

        // A server image URL takes priority. When it is set, the local attachment is ignored and
        // the upload icon's visibility is left unchanged. The placeholder shows while the image
        // loads and also replaces a failed load.
        if (AppUtils.isNotEmpty(vehicle.getGate_pass_image())) {
            Glide
                    .with(gatePassImage.getContext())
                    .load(vehicle.getGate_pass_image())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder))
                    .into(gatePassImage);
        } else if (vehicle.getGatePassAttachment() != null) {
            // An attachment status of 0 shows the upload icon; any other status hides it.
            if(vehicle.getGatePassAttachment().getStatus()==0){
                uploadGatePassImage.setVisibility(View.VISIBLE);
            }else {
                uploadGatePassImage.setVisibility(View.GONE);
            }
            if (vehicle.getGatePassAttachment().getAttachmentPath() != null) {
                String filePath = vehicle.getGatePassAttachment().getAttachmentPath().replace("file://", "");
                File imageFile = new File(filePath);

                if (imageFile.exists()) {
                    Glide
                            .with(gatePassImage.getContext())
                            .load(imageFile).into(gatePassImage);
                }
            }
        }

        if (AppUtils.isNotEmpty(vehicle.getVehicle_no())) {
            etVehicleNumber.setText(vehicle.getVehicle_no());
        }

        // Same order as the gate pass: the server URL first, then the local attachment with its
        // upload icon.
        if (AppUtils.isNotEmpty(vehicle.getVehicle_image())) {
            Glide
                    .with(vehicleNumberImage.getContext())
                    .load(vehicle.getVehicle_image())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder))
                    .into(vehicleNumberImage);
        } else if (vehicle.getVehicleNumberAttachment() != null) {
            if(vehicle.getVehicleNumberAttachment().getStatus()==0){
                uploadVehicleNumberImage.setVisibility(View.VISIBLE);
            }else {
                uploadVehicleNumberImage.setVisibility(View.GONE);
            }
            if (vehicle.getVehicleNumberAttachment().getAttachmentPath() != null) {
                String filePath = vehicle.getVehicleNumberAttachment().getAttachmentPath().replace("file://", "");
                File imageFile = new File(filePath);

                if (imageFile.exists()) {
                    Glide
                            .with(vehicleNumberImage.getContext())
                            .load(imageFile).into(vehicleNumberImage);
                }
            }
        }

        if (AppUtils.isNotEmpty(vehicle.getWeighbridge_slip_no())) {
            etSlipNo.setText(vehicle.getWeighbridge_slip_no());
        }

        // The slip image follows the same steps: the server URL first, then the local attachment
        // and its upload icon.
        if (AppUtils.isNotEmpty(vehicle.getWeighbridge_image())) {
            Glide
                    .with(slipNoImage.getContext())
                    .load(vehicle.getWeighbridge_image())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder))
                    .into(slipNoImage);
        } else if (vehicle.getSlipNoAttachment() != null) {
            if(vehicle.getSlipNoAttachment().getStatus()==0){
                uploadSlipNoImage.setVisibility(View.VISIBLE);
            }else {
                uploadSlipNoImage.setVisibility(View.GONE);
            }
            if (vehicle.getSlipNoAttachment().getAttachmentPath() != null) {
                String filePath = vehicle.getSlipNoAttachment().getAttachmentPath().toString().replace("file://", "");
                File imageFile = new File(filePath);

                if (imageFile.exists()) {
                    Glide
                            .with(slipNoImage.getContext())
                            .load(imageFile).into(slipNoImage);
                }
            }
        }

        // Weights are always written, even when zero, unlike the text fields. Each value is turned
        // into a string with String.valueOf before it is formatted.
        etGrossWeight.setText(NumberFormatUtils.formatGrouped(String.valueOf(vehicle.getGross_weight()), 3));
        etTareWeight.setText(NumberFormatUtils.formatGrouped(String.valueOf(vehicle.getTare_weight()), 3));
        etNetWeight.setText(NumberFormatUtils.formatGrouped(String.valueOf(vehicle.getNet_weight()), 3));

        if (AppUtils.isNotEmpty(vehicle.getNo_of_bags())) {
            etNoOfBags.setText(vehicle.getNo_of_bags());
        }

        if (AppUtils.isNotEmpty(vehicle.getWeighbridge_name())) {
            weighbridgeText.setText(vehicle.getWeighbridge_name());
        }

        // Stack rows come from the godown stack details, not from the stack details list that
        // postVehicle sends.
        if (vehicle.getGodown_stack_details() != null) {
            stackList.addAll(vehicle.getGodown_stack_details());
            stackAdapter.setItems(stackList);
        }
        // Server stack documents take priority over local files. Each document becomes an
        // Attachment with status 1 and a path, but no attachment id.
        if (vehicle.getStackDocument() != null && !vehicle.getStackDocument().isEmpty()) {
            attachments.clear();
            for (int i = 0; i < vehicle.getStackDocument().size(); i++) {
                Attachment attachment = new Attachment();
                attachment.setStatus(1);
                attachment.setAttachmentPath(vehicle.getStackDocument().get(i).getDocument());
                attachments.add(attachment);
            }
            attachmentAdapter.setAttachments(attachments);
        } else if (vehicle.getStackMultipleAttachments() != null && !vehicle.getStackMultipleAttachments().isEmpty()) {
            attachments.clear();
            for (int i = 0; i < vehicle.getStackMultipleAttachments().size(); i++) {
                String filePath = vehicle.getStackMultipleAttachments().get(i).getAttachment().getAttachmentPath().toString().replace("file://", "");
                File imageFile = new File(filePath);
                if (imageFile.exists()) {
                    Attachment attachment = new Attachment();
                    attachment.setAttachmentPath(imageFile.getAbsolutePath());
                    attachment.setAttachmentId(vehicle.getStackMultipleAttachments().get(i).getAttachment().getAttachmentId());
                    attachment.setStatus(vehicle.getStackMultipleAttachments().get(i).getAttachment().getStatus());
                    attachments.add(attachment);
                }
            }
            attachmentAdapter.notifyDataSetChanged();
        }

        // A local vehicle number of 0 or less hides the submit button. Otherwise the button shows
        // only when no attachment is pending and the vehicle is not yet marked uploaded.
        if (vehicle.getLocatVehicleNo() > 0) {

            ArrayList<GTSAttachmentModel> attachmentList = AppDatabaseHelper.getInstance().getPendingAttachments(vehicle.getLocatVehicleNo(), vehicle.getLocatGTSId());
            if (attachmentList.size() == 0 && !AppDatabaseHelper.getInstance().isVehicleUploaded(vehicle.getLocatVehicleNo())) {
                submitText.setVisibility(View.VISIBLE);
            } else {
                submitText.setVisibility(View.GONE);
            }
        } else {
            submitText.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the vehicle from the database by its local number. It attaches the gate pass,
     * vehicle image, slip image and stack files, each with its local path, id and upload status.
     * It then replaces the field and rebinds. If no stored vehicle exists, it returns and the
     * screen keeps its current data.
     */
    private void loadVehicleAttachments() {
        VehicleModel storedVehicle = AppDatabaseHelper.getInstance().getVehicle(vehicle.getLocatVehicleNo());
        if (storedVehicle == null) return;

        // postVehicle reads the same attachment types, so both places must stay in step.
        GTSAttachmentModel gatepass_attachment = AppDatabaseHelper.getInstance().getAttachment(storedVehicle.getLocatGTSId(), Constants.GATE_PASS, storedVehicle.getLocatVehicleNo());

        // A missing record leaves the stored vehicle without that attachment, so bindVehicleData
        // shows no local image or upload icon for it.
        if (gatepass_attachment != null) {
            Attachment gatePassAtt = new Attachment();

            gatePassAtt.setAttachmentPath(gatepass_attachment.getLocal_path());
            gatePassAtt.setAttachmentId(gatepass_attachment.getAttachment_id());
            gatePassAtt.setStatus(gatepass_attachment.getUpload_status());
            storedVehicle.setGatePassAttachment(gatePassAtt);
        }

        GTSAttachmentModel vehicle_no_attachment = AppDatabaseHelper.getInstance().getAttachment(storedVehicle.getLocatGTSId(), Constants.VEHICLE_IMAGE, storedVehicle.getLocatVehicleNo());

        if (vehicle_no_attachment != null) {
            Attachment vehicleNumberAtt = new Attachment();

            vehicleNumberAtt.setAttachmentPath(vehicle_no_attachment.getLocal_path());
            vehicleNumberAtt.setAttachmentId(vehicle_no_attachment.getAttachment_id());
            vehicleNumberAtt.setStatus(vehicle_no_attachment.getUpload_status());
            storedVehicle.setVehicleNumberAttachment(vehicleNumberAtt);
        }

        GTSAttachmentModel weighbridge_attachment = AppDatabaseHelper.getInstance().getAttachment(storedVehicle.getLocatGTSId(), Constants.SLIP_IMAGE, storedVehicle.getLocatVehicleNo());

        if (weighbridge_attachment != null) {
            Attachment slipAtt = new Attachment();

            slipAtt.setAttachmentPath(weighbridge_attachment.getLocal_path());
            slipAtt.setAttachmentId(weighbridge_attachment.getAttachment_id());
            slipAtt.setStatus(weighbridge_attachment.getUpload_status());
            storedVehicle.setSlipNoAttachment(slipAtt);
        }

        // This local name shadows the stackList field; it holds attachment records, not stack
        // rows.
        ArrayList<GTSAttachmentModel> stackList = AppDatabaseHelper.getInstance().getAttachments(storedVehicle.getLocatGTSId(), Constants.STACK_ATTACHMENT, storedVehicle.getLocatVehicleNo());
        ArrayList<StackMultipleAttachment> stackAttachments = new ArrayList<>();
        // A null result gives an empty attachment list, and bindVehicleData then leaves the grid
        // as it was.
        if (stackList != null) {
            for (int i = 0; i < stackList.size(); i++) {
                Attachment stackAtt = new Attachment();
                StackMultipleAttachment stackMultipleAttachment = new StackMultipleAttachment();

                stackAtt.setAttachmentPath(stackList.get(i).getLocal_path());
                stackAtt.setAttachmentId(stackList.get(i).getAttachment_id());
                stackAtt.setStatus(stackList.get(i).getUpload_status());

                stackMultipleAttachment.setAttachment(stackAtt);
                stackAttachments.add(stackMultipleAttachment);
            }
        }

        storedVehicle.setStackMultipleAttachments(stackAttachments);

        // Because the field is replaced before rebinding, the server image URLs and all other
        // fields now come from the database copy, not from the intent.
        vehicle = storedVehicle;

        bindVehicleData();
    }

    @Override
    public void onClick(View view) {
        // Only the back button, the submit button and the three upload icons have cases. The image
        // and cross views also send their clicks here, but no case matches them.
        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;

            case R.id.tv_submit:
                // Does nothing when the guard in submitVehicle fails.
                submitVehicle();
                break;

            case R.id.iv_upload_gate_pass:
                // Reads the attachment from the current vehicle, which loadVehicleAttachments
                // filled from the database.
                if (vehicle.getGatePassAttachment().getAttachmentPath() != null) {
                    String filePath = vehicle.getGatePassAttachment().getAttachmentPath().replace("file://", "");
                    File imageFile = new File(filePath);

                    // Check if we have an attachment record , that file exists in local and if its been uploaded in the cloud
                    if (imageFile.exists()) {
                        // An attachment that is already uploaded only triggers a reload, which
                        // refreshes its status and so hides its icon. A missing file does nothing
                        // at all.
                        if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(vehicle.getGatePassAttachment().getAttachmentId()) && imageFile.exists()) {
                            uploadFileToS3(imageFile, vehicle.getGatePassAttachment(), reloadAction);
                        } else {
                            loadVehicleAttachments();
                        }
                    }
                }
                break;

            case R.id.iv_upload_slip_no:
                // Same steps as the gate pass case, applied to the slip image attachment.
                if (vehicle.getSlipNoAttachment().getAttachmentPath() != null) {
                    String filePath = vehicle.getSlipNoAttachment().getAttachmentPath().replace("file://", "");
                    File imageFile = new File(filePath);

                    // Check if we have an attachment record , that file exists in local and if its been uploaded in the cloud
                    if (imageFile.exists()) {
                        if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(vehicle.getSlipNoAttachment().getAttachmentId()) && imageFile.exists()) {
                            uploadFileToS3(imageFile, vehicle.getSlipNoAttachment(), reloadAction);
                        } else {
                            loadVehicleAttachments();
                        }
                    }
                }
                break;

            case R.id.iv_upload_vehicle_no:
                // Same steps again, applied to the vehicle number attachment.
                if (vehicle.getVehicleNumberAttachment().getAttachmentPath() != null) {
                    String filePath = vehicle.getVehicleNumberAttachment().getAttachmentPath().replace("file://", "");
                    File imageFile = new File(filePath);

                    // Check if we have an attachment record , that file exists in local and if its been uploaded in the cloud
                    if (imageFile.exists()) {
                        if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(vehicle.getVehicleNumberAttachment().getAttachmentId()) && imageFile.exists()) {
                            uploadFileToS3(imageFile, vehicle.getVehicleNumberAttachment(), reloadAction);
                        } else {
                            loadVehicleAttachments();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Order matters: the views and both adapters must exist before the final bindVehicleData call,
     * because it writes to those views and calls both adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ncdex_vehicle_view_activity_layout);

        findView(R.id.iv_navigation).setOnClickListener(this);
        try {
            // If reading either extra throws, the error is only printed and the field stays null.
            vehicle = getIntent().getParcelableExtra("vehicle_data");
            gtsPostModel = getIntent().getParcelableExtra("gts_online_data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        submitText = findView(R.id.tv_submit);
        submitText.setOnClickListener(this);
        etGatePass = findView(R.id.et_gate_pass);
        etVehicleNumber = findView(R.id.et_vehicle_number);
        etSlipNo = findView(R.id.et_slip_no);
        etGrossWeight = findView(R.id.et_gross_weight);
        etTareWeight = findView(R.id.et_trare_weight);
        etNetWeight = findView(R.id.et_net_weight);
        etNoOfBags = findView(R.id.et_no_of_bags);
        weighbridgeText = findView(R.id.at_Weighbridge);

        // Every field is disabled, so the screen only displays the entry.
        etGatePass.setEnabled(false);
        etVehicleNumber.setEnabled(false);
        etSlipNo.setEnabled(false);
        etGrossWeight.setEnabled(false);
        etTareWeight.setEnabled(false);
        etNetWeight.setEnabled(false);
        etNoOfBags.setEnabled(false);
        weighbridgeText.setEnabled(false);

        stackRecycler = findView(R.id.rv_stack);
        attachmentRecycler = findView(R.id.rv_multiple_attachments);

        gatePassImage = findView(R.id.iv_gate_pass);
        vehicleNumberImage = findView(R.id.iv_vehicle_no);
        slipNoImage = findView(R.id.iv_slip_no);

        gatePassImage.setOnClickListener(this);
        vehicleNumberImage.setOnClickListener(this);
        slipNoImage.setOnClickListener(this);

        crossGatePassImage = findView(R.id.iv_cross_gate_pass);
        crossVehicleNumberImage = findView(R.id.iv_cross_vehicle_no);
        crossSlipNoImage = findView(R.id.iv_cross_slip_no);

        crossGatePassImage.setOnClickListener(this);
        crossVehicleNumberImage.setOnClickListener(this);
        crossSlipNoImage.setOnClickListener(this);

        uploadGatePassImage=findView(R.id.iv_upload_gate_pass);
        uploadSlipNoImage=findView(R.id.iv_upload_slip_no);
        uploadVehicleNumberImage=findView(R.id.iv_upload_vehicle_no);

        uploadVehicleNumberImage.setOnClickListener(this);
        uploadSlipNoImage.setOnClickListener(this);
        uploadGatePassImage.setOnClickListener(this);

        // Attachment thumbnails are laid out five to a row.
        attachmentRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        attachmentAdapter = new PhysicalCopyAdapter(attachments, this);

        // animation durations of 500 ms
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500L);
        animator.setRemoveDuration(500L);

        attachmentRecycler.setItemAnimator(animator);
        attachmentRecycler.setAdapter(attachmentAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        stackRecycler.setLayoutManager(linearLayoutManager);
        // stackList has not been filled at this point; bindVehicleData supplies it later through
        // setItems.
        stackAdapter = new StackAdapter5(stackList);

        // The stack list gets its own animator instead of reusing the one on the attachment grid.
        animator = new DefaultItemAnimator();
        animator.setAddDuration(500L);
        animator.setRemoveDuration(500L);

        stackRecycler.setItemAnimator(animator);
        stackRecycler.setAdapter(stackAdapter);

        bindVehicleData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Runs the same upload-or-reload steps as the upload icons, for one attachment tapped in the
     * grid.
     */
    @Override
    public void onAttachmentClicked(Attachment attachment) {
        // Find the attachment and upload it
        if (attachment.getAttachmentPath() != null) {
            String filePath = attachment.getAttachmentPath().replace("file://", "");
            File imageFile = new File(filePath);

            // Check if we have an attachment record , that file exists in local and if its been uploaded in the cloud
            if (imageFile.exists()) {
                if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(attachment.getAttachmentId()) && imageFile.exists()) {
                    uploadFileToS3(imageFile, attachment, reloadAction);
                } else {
                    loadVehicleAttachments();
                }
            }
        }
    }

    /**
     * Stack rows are not edited on this screen, so remove taps are ignored.
     */
    @Override
    public void onRemoveClick(int position) {

    }

    /**
     * Add taps are ignored in the same way.
     */
    @Override
    public void onAddClick(int position) {

    }

    /**
     * Builds one request for this vehicle and sends it with ApiClient.putSecure. The parameter
     * shadows the field, so the callbacks use the vehicle passed in. Image paths are server paths
     * read from the database by the post model's local record id. Any missing attachment is sent
     * as an empty string.
     */
    private void postVehicle(VehicleModel vehicle, GTSPostModel postModel) {

        DebugLog.logError("tag", "postOneVehicle() called...................................");
        String newUrl = "";
        // A non-empty server id picks gtsMobileApi.php, otherwise gtsOutwardMobileApi.php, and
        // NCDEX_INWARD then overrides either choice. For example, an NCDEX_INWARD record with a
        // server id ends at gtsNcdexMobileApi.php.
        if (AppUtils.isNotEmpty(postModel.getGts_server_id())) {
            newUrl = "gtsMobileApi.php";
        } else {
            newUrl = "gtsOutwardMobileApi.php";
        }
        // NCDEX inward entries go to the NCDEX endpoint, as in GTSService.
        if (postModel.getGTSType() == Constants.NCDEX_INWARD) {
            newUrl = "gtsNcdexMobileApi.php";
        }
        DebugLog.logError("tag", newUrl);
        // Looked up by the post model's local record id, while the pending check in submitVehicle
        // uses the vehicle's own local record id.
        GTSAttachmentModel gatepassattachment = AppDatabaseHelper.getInstance().getAttachment(postModel.getLocalGTSID(), Constants.GATE_PASS, vehicle.getLocatVehicleNo());
        String gate_pass_image = "";
        if (gatepassattachment != null) {
            gate_pass_image = gatepassattachment.getServer_path();
        }

        GTSAttachmentModel vehicleNOattachment = AppDatabaseHelper.getInstance().getAttachment(postModel.getLocalGTSID(), Constants.VEHICLE_IMAGE, vehicle.getLocatVehicleNo());
        String vehicle_image = "";
        if (vehicleNOattachment != null) {
            vehicle_image = vehicleNOattachment.getServer_path();
        }

        GTSAttachmentModel weighbridgeattachment = AppDatabaseHelper.getInstance().getAttachment(postModel.getLocalGTSID(), Constants.SLIP_IMAGE, vehicle.getLocatVehicleNo());
        String weighbridge_image = "";
        if (weighbridgeattachment != null) {
            weighbridge_image = weighbridgeattachment.getServer_path();
        }

        // Stack files are sent as server paths in the order the database returns them; a null list
        // sends an empty stackDocument.
        ArrayList<GTSAttachmentModel> stack_list = AppDatabaseHelper.getInstance().getAttachments(postModel.getLocalGTSID(), Constants.STACK_ATTACHMENT, vehicle.getLocatVehicleNo());
        ArrayList<String> multiple_Attachments = new ArrayList<>();
        if (stack_list != null) {
            for (int k = 0; k < stack_list.size(); k++) {
                multiple_Attachments.add(stack_list.get(k).getServer_path());
            }
        }

        ArrayList<Map<String, Object>> stack_details = new ArrayList<>();

        // Only the vehicle's stack details are sent; a null or empty list sends an empty
        // stack_details array.
        if (vehicle.getStack_details() != null && !vehicle.getStack_details().isEmpty()) {
            for (int j = 0; j < vehicle.getStack_details().size(); j++) {
                Map<String, Object> stack = new HashMap<>();

                // For GTS_OUTWARD each stack also carries its stack detail id. If reading that id
                // throws, the error is printed and the stack is sent without that key.
                if (postModel.getGTSType() == Constants.GTS_OUTWARD) {
                    try {
                        stack.put("fk_gts_stack_detail_id", vehicle.getStack_details().get(j).getGts_stack_detail_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                stack.put("stack_no", vehicle.getStack_details().get(j).getStack_no());
                stack.put("no_of_bags", vehicle.getStack_details().get(j).getNo_of_bags());
                stack.put("spillage_bag", vehicle.getStack_details().get(j).getSpillage_bag());
                stack_details.add(stack);
            }
        }

        ArrayList<Map<String, String>> stack_attachments = new ArrayList<>();
        for (String path : multiple_Attachments) {
            Map<String, String> docs = new HashMap<>();
            docs.put("path", path);
            stack_attachments.add(docs);
        }

        // The endpoint name is appended to HOST_URL_HTTP with no separator added.
        String url = Constants.HOST_URL_HTTP + newUrl;
        ArrayList<Map<String, Object>> vehicles = new ArrayList<>();
        Map<String, Object> v = new HashMap<>();
        v.put("vehicle_no", vehicle.getVehicle_no());
        v.put("gate_pass_no", vehicle.getGate_pass_no());
        v.put("weighbridge_slip_no", vehicle.getWeighbridge_slip_no());
        v.put("gross_weight", vehicle.getGross_weight());
        v.put("tare_weight", vehicle.getTare_weight());
        v.put("net_weight", vehicle.getNet_weight());
        v.put("no_of_bags", vehicle.getNo_of_bags());
        // Under the same key, GTS_INWARD sends the weighbridge id, while GTS_OUTWARD and
        // CIS_INWARD send its name. Other types, or a vehicle without a weighbridge, omit the key.
        if (postModel.getGTSType() == Constants.GTS_INWARD && vehicle.getWeighbridgeModel() != null) {
            v.put("weighbridge_name", vehicle.getWeighbridgeModel().getWb_id());
        }
        if ((postModel.getGTSType() == Constants.CIS_INWARD || postModel.getGTSType() == Constants.GTS_OUTWARD) && vehicle.getWeighbridgeModel() != null) {
            v.put("weighbridge_name", vehicle.getWeighbridgeModel().getWb_name());
        }
        v.put("gate_pass_image", gate_pass_image);
        v.put("vehicle_image", vehicle_image);
        v.put("weighbridge_image", weighbridge_image);
        v.put("stackDocument", stack_attachments);
        v.put("stack_details", stack_details);
        vehicles.add(v);
        // Body shape: cis_no_id or cdf_no (NCDEX_INWARD also gts_no_id), wh_pid, godown_id, and
        // vehicle_stack_details holding a list of one vehicle map with its fields, image paths,
        // stackDocument and stack_details.
        Map<String, Object> object = new HashMap<>();

        // A non-empty server id is sent as cis_no_id, and cdf_no is then left out. For
        // NCDEX_INWARD the same id is also sent as gts_no_id, so that key carries an empty or null
        // id when the record has no server id.
        if (AppUtils.isNotEmpty(postModel.getGts_server_id())) {
            object.put("cis_no_id", postModel.getGts_server_id());
        } else {
            object.put("cdf_no", postModel.getCdf_no());
        }
        if (postModel.getGTSType() == Constants.NCDEX_INWARD) {
            object.put("gts_no_id", postModel.getGts_server_id());
        }
        object.put("wh_pid", postModel.getWh_pid());
        object.put("godown_id", postModel.getGodown_id());
        object.put("vehicle_stack_details", vehicles);

        ApiClient.getInstance().putSecure(url, object, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int status_code, Object response) {
                // Only a String response is parsed. Any other type, a null parse result or an
                // error flag leaves the vehicle unmarked, so it can be posted again.
                if (response instanceof String) {
                    GTSModelResponse gtsModelResponse = AppUtils.fromJson(response.toString(), GTSModelResponse.class);
                    if (gtsModelResponse != null) {
                        if (!gtsModelResponse.isError()) {
                            DebugLog.logError("tag", "vehicle uploaded id " + vehicle.getLocatVehicleNo());
                            // Once the vehicle is marked uploaded, both submitVehicle and the
                            // submit button check fail from then on.
                            AppDatabaseHelper.getInstance().markVehicleUploaded(vehicle.getLocatVehicleNo());
                            submitText.setVisibility(View.GONE);
                        }
                    }
                }
                // isPosting is cleared in onSuccess, onFinish and onError, so whichever callback
                // runs releases the guard.
                isPosting = false;
            }

            @Override
            public void onFinish() {
                isPosting = false;
            }

            @Override
            public void onError(int status_code, String message) {
                isPosting = false;
            }
        }));

    }
}
