/*
 * Shows one vehicle of a GTS entry read-only, and lets the user retry uploads of its local images
 * and post the vehicle to the server. The vehicle and its parent GTS data arrive as intent extras.
 * populateViews fills the fields, loads each image from a server URL or else from a local file,
 * and fills the stack rows and attachments. It shows submit only when the local database has no
 * pending attachments and has not marked the vehicle uploaded. Tapping an upload icon or a stack
 * attachment passes the file to uploadFileToS3 with reloadCallback, which rebuilds vehicleModel
 * from the database and then tries submitIfNotSent. A successful post marks the vehicle uploaded
 * and hides submit.
 */
package com.dorralix.starnova.activity.ncdex_outward;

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
import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.PhysicalCopyAdapter;
import unnamed.BaseActivity2;
import unnamed.DebugLog;
import unnamed.NumberFormatUtils;
import unnamed.ResponseCallback;
import unnamed.StackAdapter2;
import unnamed.UploadCompletionCallback;

public class NcdexOutwardVehicleViewActivity extends BaseActivity2 implements StackAdapter2.StackItemListener,PhysicalCopyAdapter.PhysicalCopyListener {

    //region Variables

    public VehicleModel vehicleModel;
    /**
     * Parent GTS data. postOneVehicle reads it to pick the endpoint, to look up attachments by its
     * local GTS id, and to fill the top-level request fields.
     */
    public GTSPostModel gtsPostModel;
    public RecyclerView stackRecyclerView,attachmentRecyclerView;
    public StackAdapter2 stackAdapter;
    public PhysicalCopyAdapter attachmentAdapter;
    /**
     * Still unassigned when StackAdapter2 is built in onCreate. populateViews creates a fresh list
     * on each call and hands it to the adapter through setItems.
     */
    public ArrayList<StackModel> stackList;
    public ImageView gatePassImage,vehicleNumberImage,slipNoImage,crossGatePassImage, crossVehicleNumberImage,
            crossSlipNoImage,uploadGatePassImage,uploadSlipNoImage,uploadVehicleNumberImage;
    public EditTextPlus gatePassEditText,vehicleNumberEditText, slipNoEditText, grossWeightEditText, tareWeightEditText, netWeightEditText, noOfBagsEditText;
    public TextViewPlus submitButton;
    /**
     * Given to PhysicalCopyAdapter once. populateViews clears and refills this same instance
     * instead of replacing it.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();
    public AutoCompleteTextViewPlusFilterable weighbridgeField;
    /**
     * Set just before a post and cleared in every response callback, so only one post request runs
     * at a time.
     */
    private boolean isPosting;

    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ncdex_vehicle_view_activity_layout);

        findView(R.id.iv_navigation).setOnClickListener(this);

        try {
            // Both extras are required. populateViews, submitIfNotSent and postOneVehicle read
            // vehicleModel and gtsPostModel without checking for null.
            vehicleModel =  getIntent().getParcelableExtra("vehicle_data");
            gtsPostModel = getIntent().getParcelableExtra("gts_online_data");
        }catch (Exception e){
            e.printStackTrace();
        }

        submitButton = (TextViewPlus) findView(R.id.tv_submit);
        submitButton.setOnClickListener(this);

        gatePassEditText = (EditTextPlus) findView(R.id.et_gate_pass);
        vehicleNumberEditText = (EditTextPlus) findView(R.id.et_vehicle_number);
        slipNoEditText = (EditTextPlus) findView(R.id.et_slip_no);
        grossWeightEditText = (EditTextPlus) findView(R.id.et_gross_weight);
        tareWeightEditText = (EditTextPlus) findView(R.id.et_trare_weight);
        netWeightEditText = (EditTextPlus) findView(R.id.et_net_weight);
        noOfBagsEditText = (EditTextPlus) findView(R.id.et_no_of_bags);
        weighbridgeField = (AutoCompleteTextViewPlusFilterable) findView(R.id.at_Weighbridge);

        // Every field is disabled, so this screen only displays the data. Only the image, upload
        // and submit controls react to taps.
        gatePassEditText.setEnabled(false);
        vehicleNumberEditText.setEnabled(false);
        slipNoEditText.setEnabled(false);
        grossWeightEditText.setEnabled(false);
        tareWeightEditText.setEnabled(false);
        netWeightEditText.setEnabled(false);
        noOfBagsEditText.setEnabled(false);
        weighbridgeField.setEnabled(false);

        stackRecyclerView = (RecyclerView) findView(R.id.rv_stack);
        attachmentRecyclerView = (RecyclerView) findView(R.id.rv_multiple_attachments);

        gatePassImage = (ImageView) findView(R.id.iv_gate_pass);
        vehicleNumberImage = (ImageView) findView(R.id.iv_vehicle_no);
        slipNoImage = (ImageView) findView(R.id.iv_slip_no);

        gatePassImage.setOnClickListener(this);
        vehicleNumberImage.setOnClickListener(this);
        slipNoImage.setOnClickListener(this);

        crossGatePassImage = (ImageView) findView(R.id.iv_cross_gate_pass);
        crossVehicleNumberImage = (ImageView) findView(R.id.iv_cross_vehicle_no);
        crossSlipNoImage = (ImageView) findView(R.id.iv_cross_slip_no);

        crossGatePassImage.setOnClickListener(this);
        crossVehicleNumberImage.setOnClickListener(this);
        crossSlipNoImage.setOnClickListener(this);

        uploadGatePassImage  = (ImageView) findView(R.id.iv_upload_gate_pass);
        uploadSlipNoImage  = (ImageView) findView(R.id.iv_upload_slip_no);
        uploadVehicleNumberImage = (ImageView) findView(R.id.iv_upload_vehicle_no);

        uploadVehicleNumberImage.setOnClickListener(this);
        uploadSlipNoImage.setOnClickListener(this);
        uploadGatePassImage.setOnClickListener(this);

        // Attachment thumbnails are laid out in a grid of 5 columns.
        attachmentRecyclerView.setLayoutManager(new GridLayoutManager(this,5));

        attachmentAdapter = new PhysicalCopyAdapter(attachments, this);
        RecyclerView.ItemAnimator attachmentAnimator = new DefaultItemAnimator();
        attachmentAnimator.setAddDuration(500);
        attachmentAnimator.setRemoveDuration(500);
        attachmentRecyclerView.setItemAnimator(attachmentAnimator);
        attachmentRecyclerView.setAdapter(attachmentAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        stackRecyclerView.setLayoutManager(layoutManager);

        stackAdapter = new StackAdapter2(stackList,this);

        RecyclerView.ItemAnimator stackAnimator = new DefaultItemAnimator();
        stackAnimator.setAddDuration(500);
        stackAnimator.setRemoveDuration(500);
        stackRecyclerView.setItemAnimator(stackAnimator);

        stackRecyclerView.setAdapter(stackAdapter);

        // Must run after both adapters exist, because populateViews calls setItems and
        // setAttachments on them.
        populateViews();

    }
    @Override
    public void onResume() {
        super.onResume();

    }

    public final void submitIfNotSent(){
        // All three conditions must hold: no post is running, the database lists zero pending
        // attachments for this local vehicle and GTS id, and the vehicle is not marked uploaded.
        // Example: with 1 pending attachment the size is 1, so nothing is posted.
        if (!isPosting && AppDatabaseHelper.getInstance().getPendingAttachments(vehicleModel.getLocatVehicleNo(),vehicleModel.getLocatGTSId()).size() == 0 && !AppDatabaseHelper.getInstance().isVehicleUploaded(vehicleModel.getLocatVehicleNo())){
            // The flag is set before the request starts, so a second tap or a reloadCallback that
            // arrives while the request is running cannot start a duplicate post.
            isPosting = true;
            postOneVehicle(vehicleModel,gtsPostModel);
        }
    }

    public final void populateViews(){
        // A new list on each call means a reload does not append the stack rows a second time.
        stackList = new ArrayList<>();

        if (AppUtils.isNotEmpty(vehicleModel.getGate_pass_no())){
            gatePassEditText.setText(vehicleModel.getGate_pass_no());
        }
        // A server URL takes priority. The local attachment and its upload icon are used only when
        // the vehicle has no server image URL.
        if (AppUtils.isNotEmpty(vehicleModel.getGate_pass_image())){
            Glide.with(gatePassImage.getContext())
                    .load(vehicleModel.getGate_pass_image())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder))
                    .into(gatePassImage);
        }
        else if (vehicleModel.getGatePassAttachment() != null){

            // Status 0 shows the upload icon. Any other status hides it, so the icon follows the
            // status reloaded from the database.
            if (vehicleModel.getGatePassAttachment().getStatus() == 0 ){
                uploadGatePassImage.setVisibility(View.VISIBLE);
            }
            else {
                uploadGatePassImage.setVisibility(View.GONE);
            }

            if (vehicleModel.getGatePassAttachment().getAttachmentPath() != null){
                String filePath = vehicleModel.getGatePassAttachment().getAttachmentPath().replace("file://","");
                File file = new File(filePath);
                // When the local file no longer exists, the image view keeps whatever it already
                // showed.
                if (file.exists()){
                    Glide.with(gatePassImage.getContext())
                            .load(file)
                            .into(gatePassImage);
                }
            }
        }

        if (AppUtils.isNotEmpty(vehicleModel.getVehicle_no())){
            vehicleNumberEditText.setText(vehicleModel.getVehicle_no());
        }
        if (AppUtils.isNotEmpty(vehicleModel.getVehicle_image())){
            Glide.with(vehicleNumberImage.getContext())
                    .load(vehicleModel.getVehicle_image())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder))
                    .into(vehicleNumberImage);
        } else if (vehicleModel.getVehicleNumberAttachment() != null){

            if (vehicleModel.getVehicleNumberAttachment().getStatus() == 0 ){
                uploadVehicleNumberImage.setVisibility(View.VISIBLE);
            }
            else {
                uploadVehicleNumberImage.setVisibility(View.GONE);
            }

            if (vehicleModel.getVehicleNumberAttachment().getAttachmentPath() != null) {
                String filePath = vehicleModel.getVehicleNumberAttachment().getAttachmentPath().replace("file://","");
                File file = new File(filePath);
                if (file.exists()){
                    Glide.with(vehicleNumberImage.getContext())
                            .load(file)
                            .into(vehicleNumberImage);
                }
            }
        }

        if (AppUtils.isNotEmpty(vehicleModel.getWeighbridge_slip_no())){
            slipNoEditText.setText(vehicleModel.getWeighbridge_slip_no());
        }
        if (AppUtils.isNotEmpty(vehicleModel.getWeighbridge_image())){
            Glide.with(slipNoImage.getContext())
                    .load(vehicleModel.getWeighbridge_image())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder))
                    .into(slipNoImage);
        } else if (vehicleModel.getSlipNoAttachment() != null){

            if (vehicleModel.getSlipNoAttachment().getStatus() == 0 ){
                uploadSlipNoImage.setVisibility(View.VISIBLE);
            }
            else {
                uploadSlipNoImage.setVisibility(View.GONE);
            }

            if (vehicleModel.getSlipNoAttachment().getAttachmentPath() != null){
                String filePath = vehicleModel.getSlipNoAttachment().getAttachmentPath().toString().replace("file://","");
                File file = new File(filePath);
                if (file.exists()){
                    Glide.with(slipNoImage.getContext())
                            .load(file)
                            .into(slipNoImage);
                }
            }

        }

        // The weights are always written, unlike the text fields above, which are set only when
        // they are non-empty.
        grossWeightEditText.setText(NumberFormatUtils.formatGrouped(String.valueOf(vehicleModel.getGross_weight()),3));
        tareWeightEditText.setText(NumberFormatUtils.formatGrouped(String.valueOf(vehicleModel.getTare_weight()),3));
        netWeightEditText.setText(NumberFormatUtils.formatGrouped(String.valueOf(vehicleModel.getNet_weight()),3));

        if (AppUtils.isNotEmpty(vehicleModel.getNo_of_bags())){
            noOfBagsEditText.setText(vehicleModel.getNo_of_bags());
        }

        if (AppUtils.isNotEmpty(vehicleModel.getWeighbridge_name())){
            weighbridgeField.setText(vehicleModel.getWeighbridge_name());
        }

        // Without stack details the adapter is not updated, so it keeps whatever items it last
        // received.
        if (vehicleModel.getStack_details() != null){
            stackList.addAll(vehicleModel.getStack_details());
            stackAdapter.setItems(stackList);
        }

        // Server documents take priority over local files. Each one becomes an attachment with
        // status 1 whose path is the document value.
        if (vehicleModel.getStackDocument() != null && !vehicleModel.getStackDocument().isEmpty()){
            attachments.clear();
            for (int k=0;k<vehicleModel.getStackDocument().size();k++){
                Attachment attachment = new Attachment();
                attachment.setStatus(1);
                attachment.setAttachmentPath(vehicleModel.getStackDocument().get(k).getDocument());
                attachments.add(attachment);
            }
            attachmentAdapter.setAttachments(attachments);
        }
        else if( vehicleModel.getStackMultipleAttachments() != null && !vehicleModel.getStackMultipleAttachments().isEmpty() ){
            attachments.clear();
            for (int k=0; k< vehicleModel.getStackMultipleAttachments().size(); k++){
                String filePath = vehicleModel.getStackMultipleAttachments().get(k).getAttachment().getAttachmentPath().toString().replace("file://","");
                File file = new File(filePath);
                if (file.exists()){
                    Attachment attachment = new Attachment();
                    attachment.setAttachmentPath(file.getAbsolutePath());
                    attachment.setAttachmentId(vehicleModel.getStackMultipleAttachments().get(k).getAttachment().getAttachmentId());
                    attachment.setStatus(vehicleModel.getStackMultipleAttachments().get(k).getAttachment().getStatus());
                    attachments.add(attachment);
                }
            }
            attachmentAdapter.notifyDataSetChanged();
        }

        // A local vehicle number of 0 or less hides submit whatever the other checks say.
        // Otherwise submit uses the same pending-attachment and uploaded checks as
        // submitIfNotSent.
        if (vehicleModel.getLocatVehicleNo() > 0 && AppDatabaseHelper.getInstance().getPendingAttachments(vehicleModel.getLocatVehicleNo(),vehicleModel.getLocatGTSId()).size() == 0
                && !AppDatabaseHelper.getInstance().isVehicleUploaded(vehicleModel.getLocatVehicleNo())){
            submitButton.setVisibility(View.VISIBLE);
        }
        else {
            submitButton.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the vehicle from the local database, so that upload statuses are current. If no row
     * is found, the screen is left unchanged.
     */
    public final void reloadFromDatabase(){
        // Looks up the local row by the current local vehicle number, so vehicleModel must already
        // hold that number.
        VehicleModel vehicle = AppDatabaseHelper.getInstance().getVehicle(vehicleModel.getLocatVehicleNo());
        if (vehicle != null){
            // Each single attachment is looked up by local GTS id, type constant and local vehicle
            // number. It is set on the vehicle only when a row exists, carrying the local path, id
            // and upload status.
            GTSAttachmentModel gatePassAttachment = AppDatabaseHelper.getInstance().getAttachment(vehicle.getLocatGTSId(),Constants.GATE_PASS,vehicle.getLocatVehicleNo());
            if (gatePassAttachment != null){
                Attachment attachment = new Attachment();
                attachment.setAttachmentPath(gatePassAttachment.getLocal_path());
                attachment.setAttachmentId(gatePassAttachment.getAttachment_id());
                attachment.setStatus(gatePassAttachment.getUpload_status());
                vehicle.setGatePassAttachment(attachment);
            }

            GTSAttachmentModel vehicleNumberAttachment = AppDatabaseHelper.getInstance().getAttachment(vehicle.getLocatGTSId(),Constants.VEHICLE_IMAGE,vehicle.getLocatVehicleNo());
            if (vehicleNumberAttachment != null){
                Attachment attachment = new Attachment();
                attachment.setAttachmentPath(vehicleNumberAttachment.getLocal_path());
                attachment.setAttachmentId(vehicleNumberAttachment.getAttachment_id());
                attachment.setStatus(vehicleNumberAttachment.getUpload_status());
                vehicle.setVehicleNumberAttachment(attachment);
            }

            GTSAttachmentModel slipNoAttachment = AppDatabaseHelper.getInstance().getAttachment(vehicle.getLocatGTSId(),Constants.SLIP_IMAGE,vehicle.getLocatVehicleNo());
            if (slipNoAttachment != null){
                Attachment attachment = new Attachment();
                attachment.setAttachmentPath(slipNoAttachment.getLocal_path());
                attachment.setAttachmentId(slipNoAttachment.getAttachment_id());
                attachment.setStatus(slipNoAttachment.getUpload_status());
                vehicle.setSlipNoAttachment(attachment);
            }

            // The stack attachment list is always replaced, and is empty when no rows exist.
            // populateViews then reads these records, unless the vehicle has server stack
            // documents.
            ArrayList<GTSAttachmentModel> multipleAttachments = AppDatabaseHelper.getInstance().getAttachments(vehicle.getLocatGTSId(),Constants.STACK_ATTACHMENT,vehicle.getLocatVehicleNo());
            ArrayList<StackMultipleAttachment> stackMultipleAttachments = new ArrayList<>();
            if (multipleAttachments != null){
                for (int i =0;i<multipleAttachments.size();i++){
                    Attachment attachment = new Attachment();
                    StackMultipleAttachment stackMultipleAttachment = new StackMultipleAttachment();
                    attachment.setAttachmentPath(multipleAttachments.get(i).getLocal_path());
                    attachment.setAttachmentId(multipleAttachments.get(i).getAttachment_id());
                    attachment.setStatus(multipleAttachments.get(i).getUpload_status());
                    stackMultipleAttachment.setAttachment(attachment);
                    stackMultipleAttachments.add(stackMultipleAttachment);
                }
            }
            vehicle.setStackMultipleAttachments(stackMultipleAttachments);

            // The field is replaced before populateViews runs, so the screen and the later submit
            // checks read the rebuilt data.
            vehicleModel = vehicle;

            populateViews();
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_navigation:
                onBackPressed();
                break;

            case R.id.tv_submit:
                submitIfNotSent();
                break;

            case R.id.iv_upload_gate_pass:
                // An upload starts only if the attachment has a path, its file exists and the
                // database does not report it uploaded. When it is already uploaded, the reload
                // refreshes the status so the upload icon hides.
                if (vehicleModel.getGatePassAttachment().getAttachmentPath() != null){
                    String filePath = vehicleModel.getGatePassAttachment().getAttachmentPath().replace("file://","");
                    File file = new File(filePath);
                    if (file.exists()){
                        if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(vehicleModel.getGatePassAttachment().getAttachmentId()) && file.exists()){
                            uploadFileToS3(file, vehicleModel.getGatePassAttachment(),reloadCallback);
                        } else {
                            reloadFromDatabase();
                        }
                    }
                }
                break;

            case R.id.iv_upload_vehicle_no:
                // Same flow as the gate pass case, applied to the vehicle number image.
                if (vehicleModel.getVehicleNumberAttachment().getAttachmentPath() != null){
                    String filePath = vehicleModel.getVehicleNumberAttachment().getAttachmentPath().replace("file://","");
                    File file = new File(filePath);
                    if (file.exists()){
                        if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(vehicleModel.getVehicleNumberAttachment().getAttachmentId()) && file.exists()){
                            uploadFileToS3(file, vehicleModel.getVehicleNumberAttachment(),reloadCallback);
                        } else {
                            reloadFromDatabase();
                        }
                    }
                }
                break;

            case R.id.iv_upload_slip_no:
                // Same flow as the gate pass case, applied to the weighbridge slip image.
                if (vehicleModel.getSlipNoAttachment().getAttachmentPath() != null){
                    String filePath = vehicleModel.getSlipNoAttachment().getAttachmentPath().replace("file://","");
                    File file = new File(filePath);
                    if (file.exists()){
                        if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(vehicleModel.getSlipNoAttachment().getAttachmentId()) && file.exists()){
                            uploadFileToS3(file, vehicleModel.getSlipNoAttachment(),reloadCallback);
                        } else {
                            reloadFromDatabase();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onAttachmentClicked(Attachment attachment) {
        // Stack attachments tapped in the grid follow the same rule as the three single images:
        // upload when not yet uploaded, otherwise reload from the database.
        if (attachment.getAttachmentPath() != null){
            String filePath = attachment.getAttachmentPath().replace("file://","");
            File file = new File(filePath);
            if (file.exists()){
                if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(attachment.getAttachmentId()) && file.exists()){
                    uploadFileToS3(file, attachment, reloadCallback);
                } else {
                    reloadFromDatabase();
                }
            }
        }
    }


    /**
     * Reloads before submitting, so submitIfNotSent checks the statuses just written to the
     * database. The post fires only once the last pending attachment is cleared.
     */
    public UploadCompletionCallback reloadCallback = () -> {
        reloadFromDatabase();
        submitIfNotSent(); // this method is defined above
    };


    /**
     * The vehicleModel parameter shadows the field. The request and the success handler both use
     * the value passed in.
     */
    public final void postOneVehicle(VehicleModel vehicleModel, GTSPostModel gtsOnlineData){

        DebugLog.logError("tag", "postOneVehicle() called...................................");

        String endURl = "";
        // Endpoint choice: a non-empty server id selects gtsMobileApi.php, otherwise
        // gtsOutwardMobileApi.php is used. Example: an NCDEX outward entry with a server id first
        // selects gtsMobileApi.php, and the check below then replaces it.
        if (AppUtils.isNotEmpty(gtsOnlineData.getGts_server_id())){
            endURl = "gtsMobileApi.php";
        }
        else {
            endURl = "gtsOutwardMobileApi.php";
        }
        // NCDEX outward entries go to the NCDEX outward endpoint, as in GTSService.
        if (gtsOnlineData.getGTSType() == Constants.NCDEX_OUTWARD) {
            endURl = "gtsNcdexOutwardMobileApi.php";
        }

        DebugLog.logError("tag", endURl);

        // Image server paths come from database rows keyed by the GTS post model's local id. An
        // image with no row is sent as an empty string.
        GTSAttachmentModel gatePassModel = AppDatabaseHelper.getInstance().getAttachment(gtsOnlineData.getLocalGTSID(),Constants.GATE_PASS,vehicleModel.getLocatVehicleNo());
        String gate_pass_image = "";
        if (gatePassModel != null){
            gate_pass_image = gatePassModel.getServer_path();
        }
        GTSAttachmentModel vehicleNumberModel = AppDatabaseHelper.getInstance().getAttachment(gtsOnlineData.getLocalGTSID(),Constants.VEHICLE_IMAGE,vehicleModel.getLocatVehicleNo());
        String vehicle_image = "";
        if (vehicleNumberModel != null){
            vehicle_image = vehicleNumberModel.getServer_path();
        }
        GTSAttachmentModel slipModel = AppDatabaseHelper.getInstance().getAttachment(gtsOnlineData.getLocalGTSID(),Constants.SLIP_IMAGE,vehicleModel.getLocatVehicleNo());
        String weighbridge_image = "";
        if (slipModel != null){
            weighbridge_image = slipModel.getServer_path();
        }

        // Server paths of the stack documents, in the order the database returns them.
        ArrayList<GTSAttachmentModel> stackAttachmentModels = AppDatabaseHelper.getInstance().getAttachments(gtsOnlineData.getLocalGTSID(),Constants.STACK_ATTACHMENT,vehicleModel.getLocatVehicleNo());
        ArrayList<String> stackDocuement = new ArrayList<>();
        if (stackAttachmentModels != null){
            for (int i =0;i<stackAttachmentModels.size();i++){
                stackDocuement.add(stackAttachmentModels.get(i).getServer_path());
            }
        }

        // One map per stack row, holding stack_no, no_of_bags and spillage_bag, plus
        // fk_gts_stack_detail_id for GTS_OUTWARD only.
        ArrayList<Map<String,String>> uploadedStackModels = new ArrayList<>();
        if (vehicleModel.getStack_details() != null && !vehicleModel.getStack_details().isEmpty()){
            for (int i=0;i<vehicleModel.getStack_details().size();i++){
                Map<String,String> stackFields = new HashMap<>();

                // Only GTS_OUTWARD sends the stack detail foreign key. A failure reading it still
                // sends the rest of the stack row.
                if (gtsOnlineData.getGTSType() == Constants.GTS_OUTWARD){
                    try {
                        stackFields.put("fk_gts_stack_detail_id",vehicleModel.getStack_details().get(i).getGts_stack_detail_id());
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                stackFields.put("stack_no",vehicleModel.getStack_details().get(i).getStack_no());
                stackFields.put("no_of_bags",vehicleModel.getStack_details().get(i).getNo_of_bags());
                stackFields.put("spillage_bag",vehicleModel.getStack_details().get(i).getSpillage_bag());
                uploadedStackModels.add(stackFields);
            }
        }

        // Each document path is wrapped as {"path": value}. Three uploaded documents give three
        // single-key maps.
        ArrayList<Map<String,String>> stackDocumentMaps = new ArrayList<>();
        for (String documents : stackDocuement) {
            Map<String,String> stackImages = new HashMap<>();
            stackImages.put("path",documents);
            stackDocumentMaps.add(stackImages);
        }

        String url = Constants.HOST_URL_HTTP + endURl;

        // Holds exactly one map, for this vehicle, and is sent as vehicle_stack_details.
        ArrayList<Map<String,Object>> stackDetails = new ArrayList<>();
        Map<String,Object> postDataMap = new HashMap<>();
        postDataMap.put("vehicle_no",vehicleModel.getVehicle_no());
        postDataMap.put("gate_pass_no",vehicleModel.getGate_pass_no());
        postDataMap.put("weighbridge_slip_no",vehicleModel.getWeighbridge_slip_no());
        postDataMap.put("gross_weight",vehicleModel.getGross_weight());
        postDataMap.put("tare_weight",vehicleModel.getTare_weight());
        postDataMap.put("net_weight",vehicleModel.getNet_weight());
        postDataMap.put("no_of_bags",vehicleModel.getNo_of_bags());

        // GTS_INWARD sends the weighbridge id under weighbridge_name, while GTS_OUTWARD and
        // CIS_INWARD send the name under the same key. Other types omit the field.
        if (gtsOnlineData.getGTSType() == Constants.GTS_INWARD && vehicleModel.getWeighbridgeModel() != null){
            postDataMap.put("weighbridge_name",vehicleModel.getWeighbridgeModel().getWb_id());
        }
        if (gtsOnlineData.getGTSType() == Constants.CIS_INWARD || gtsOnlineData.getGTSType() == Constants.GTS_OUTWARD){
            if (vehicleModel.getWeighbridgeModel() != null){
                postDataMap.put("weighbridge_name",vehicleModel.getWeighbridgeModel().getWb_name());
            }
        }
        postDataMap.put("gate_pass_image",gate_pass_image);
        postDataMap.put("vehicle_image",vehicle_image);
        postDataMap.put("weighbridge_image",weighbridge_image);

        postDataMap.put("stackDocument",stackDocumentMaps);
        postDataMap.put("stack_details",uploadedStackModels);
        stackDetails.add(postDataMap);

        Map<String,Object> mainMap = new HashMap<>();
        // The entry is identified by cis_no_id when a server id exists, otherwise by cdf_no. NCDEX
        // outward also adds ncdex_cdf_no, so without a server id the same CDF number goes under
        // both keys.
        if (AppUtils.isNotEmpty(gtsOnlineData.getGts_server_id())){
            mainMap.put("cis_no_id",gtsOnlineData.getGts_server_id());
        }
        else {
            mainMap.put("cdf_no",gtsOnlineData.getCdf_no());
        }
        if (gtsOnlineData.getGTSType() == Constants.NCDEX_OUTWARD) {
            mainMap.put("ncdex_cdf_no", gtsOnlineData.getCdf_no());
        }
        mainMap.put("wh_pid",gtsOnlineData.getWh_pid());
        mainMap.put("godown_id",gtsOnlineData.getGodown_id());
        mainMap.put("vehicle_stack_details",stackDetails);


        // Sends mainMap with putSecure to HOST_URL_HTTP plus the chosen endpoint. Each callback
        // clears isPosting, so a failed post can be retried with submit.
        ApiClient.getInstance().putSecure(url, mainMap, new ApiRequest(new ResponseCallback() {
            @Override
            public void onFinish() {
                isPosting = false;
            }

            @Override
            public void onSuccess(int statusCode, Object response) {
                isPosting = false;

                // Only String responses are parsed. Any other response type leaves the vehicle
                // unmarked.
                if (response instanceof String) {

                    GTSModelResponse responseModel = AppUtils.fromJson(response.toString(),GTSModelResponse.class);

                    if (responseModel != null){

                        // Only a response that parses and reports no error marks the vehicle
                        // uploaded. An error response leaves submit visible for another try.
                        if (!responseModel.isError()){
                            DebugLog.logError("tag", "vehicle uploaded id " + vehicleModel.getLocatVehicleNo());
                            AppDatabaseHelper.getInstance().markVehicleUploaded(vehicleModel.getLocatVehicleNo());
                            // Hidden directly instead of through a full reload, since being marked
                            // uploaded is enough to fail the visibility check in populateViews.
                            getSubmitButton(NcdexOutwardVehicleViewActivity.this).setVisibility(View.GONE);
                        }

                    }
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                isPosting = false;
            }
        }));
    }

    /**
     * Static accessor for the submit button, used from the anonymous response callback in
     * postOneVehicle.
     */
    public static TextViewPlus getSubmitButton(NcdexOutwardVehicleViewActivity activity) {
        return activity.submitButton;
    }

}
