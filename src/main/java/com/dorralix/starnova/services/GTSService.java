/*
 * Stores GTS entries received by intent in the local database, and uploads the stored entries when
 * no run is active and the network is connected. A run takes a snapshot of the stored entries into
 * pendingPosts. For each entry, it drains the shared StarNovaApplication.gtsAttachments queue
 * through S3, sends the document URLs, then sends the vehicles one by one. The endpoint depends on
 * the entry's type and on whether it has a server id. Run state is shared through the static
 * StarNovaApplication.initialized flag, which onHandleIntent sets and the run's end or an S3 error
 * clears. Each callback calls the next step, and startProcess is where control returns after
 * success or failure.
 */
package com.dorralix.starnova.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.core.StarNovaApplication;
import com.dorralix.starnova.model.GTSAttachmentModel;
import com.dorralix.starnova.model.GTSModelResponse;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.utils.filelogger.FL;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.ApiRequest;
import unnamed.AppLogger;
import unnamed.MediaFileHelper;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.AppDatabaseHelper;
import unnamed.NetworkUtils;
import unnamed.ResponseCallback;

/**
 * Background uploader for locally stored GTS entries. Each run drains the stored posts one at a
 * time: first their files go to S3, then the attachment URLs are posted, then each vehicle is
 * posted, and only then is the entry deleted from AppDatabaseHelper. Every step continues through
 * callbacks, not through a loop.
 */
public class GTSService extends IntentService {

    /**
     * Work queue for the current run. It is loaded from AppDatabaseHelper when a run starts, and
     * startProcess removes the head before handling it.
     */
    public ArrayList<GTSPostModel> pendingPosts = new ArrayList<>();

    /**
     * The name given to IntentService names its worker thread. onHandleIntent runs there, one
     * intent at a time.
     */
    public GTSService() {
        super("GTSService");
    }

    @Override
    public void onDestroy() {
        // IntentService stops itself after onHandleIntent returns, so this can run while S3
        // transfers and API requests started by that call have not yet called back.
        super.onDestroy();
        AppLogger.logError("tag", "On Destroy called.................................");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The extra is optional. With no model, the intent only tries to start an upload run for
        // entries already stored.
        GTSPostModel postModel = intent.getParcelableExtra("gts_model_data");

        if (postModel != null) {
            // A local id of 0 means the entry has never been stored. Any other id refers to a
            // stored entry that is being edited.
            if (postModel.getLocalGTSID() == 0) {
                saveEntry(postModel);
            } else {
                AppLogger.logError("tag", "update GTS Entry");
                replaceEntry(postModel);
            }
        }

        AppLogger.logError("tag", "isService Running  first  " + StarNovaApplication.initialized);
        // This flag keeps a second run from starting while one is active. A later intent during a
        // run only stores its entry. That entry is not in this run's pendingPosts, so it waits for
        // the next run.
        if (!StarNovaApplication.initialized) {
            StarNovaApplication.initialized = true;
            AppLogger.logError("tag", "isService Running" + StarNovaApplication.initialized);
            if (NetworkUtils.isNetworkConnected()) {
                // The stored entries are read once per run. Entries saved later are not added to
                // this list while it is being drained.
                pendingPosts = AppDatabaseHelper.getInstance().getGtsList();
                AppLogger.logError("tag", "getch All GTS Entries in DB :  " + pendingPosts.size());
                startProcess();
            } else {
                // Offline, the flag is cleared again so a later intent can retry.
                // dismissNotification removes any leftover upload notification.
                dismissNotification();
                StarNovaApplication.initialized = false;
                AppLogger.logError("tag", "Network not connected");
                FL.d("GTSService", "No Internet onHandleIntent");
            }
        }

    }

    /**
     * Editing deletes the stored entry by its local id and stores the model again. saveEntry then
     * rebuilds its vehicle, stack and attachment rows from postModel.
     */
    public final void replaceEntry(GTSPostModel postModel) {
        AppDatabaseHelper.getInstance().deleteGts(postModel.getLocalGTSID());
        AppLogger.logError("tag", "delete Previos one");
        saveEntry(postModel);
    }


    /**
     * Writes one post, its vehicles, stacks and attachment rows to AppDatabaseHelper. Attachment types
     * used here are 1 GTS copy, 2 manager, 3 stack stencil, 4 each physical copy, 5 gate pass, 6
     * vehicle number, 7 slip no and 8 each multiple stack attachment. postAttachments and
     * postOneVehicle look attachments up by these same numbers.
     */
    public final void saveEntry(GTSPostModel postModel) {
        AppLogger.logError("tag", "save in DB GTS Entry");
        // insertGts returns the local id of the new row. The attachment, vehicle and stack rows
        // below all carry this id, which is how later lookups find them.
        long localGTSId = AppDatabaseHelper.getInstance().insertGts(postModel);
        ArrayList<GTSAttachmentModel> gtsAttachmentModels = new ArrayList<>();

        // A single attachment gets a row only when its path is non-empty. If there is no row,
        // postAttachments and postOneVehicle send an empty string for that field.
        if (postModel.getGtsCopyAttachment() != null && AppUtils.isNotEmpty(postModel.getGtsCopyAttachment().getAttachmentPath())) {
            GTSAttachmentModel model = new GTSAttachmentModel();
            model.setLocal_path(postModel.getGtsCopyAttachment().getAttachmentPath());
            model.setGts_id(localGTSId);
            model.setType(Constants.GTS_COPY);
            model.setUpload_status(0);
            gtsAttachmentModels.add(model);
        }

        if (postModel.getManagerAttachemnt() != null && AppUtils.isNotEmpty(postModel.getManagerAttachemnt().getAttachmentPath())) {
            GTSAttachmentModel model = new GTSAttachmentModel();
            model.setLocal_path(postModel.getManagerAttachemnt().getAttachmentPath());
            model.setGts_id(localGTSId);
            model.setType(Constants.MANAGER_SELFIE);
            model.setUpload_status(0);
            gtsAttachmentModels.add(model);
        }

        if (postModel.getStackStencilAttachment() != null && AppUtils.isNotEmpty(postModel.getStackStencilAttachment().getAttachmentPath())) {
            GTSAttachmentModel model = new GTSAttachmentModel();
            model.setLocal_path(postModel.getStackStencilAttachment().getAttachmentPath());
            model.setGts_id(localGTSId);
            model.setType(Constants.STENCIL_PIC);
            model.setUpload_status(0);
            gtsAttachmentModels.add(model);
        }

        AppLogger.logError("tag", "GTS local id" + localGTSId);

        // Each physical copy becomes its own row of the same type. postAttachments later collects
        // them into one list with getAttachmentsByGtsAndType.
        if (!postModel.getPhysicalCopyAttachmentList().isEmpty()) {
            for (int i = 0; i < postModel.getPhysicalCopyAttachmentList().size(); i++) {
                GTSAttachmentModel model = new GTSAttachmentModel();
                model.setGts_id(localGTSId);
                model.setUpload_status(0);
                model.setType(Constants.PHYSICAL_COPY_PIC);
                model.setLocal_path(postModel.getPhysicalCopyAttachmentList().get(i).getAttachment().getAttachmentPath());
                gtsAttachmentModels.add(model);
            }
        }

        // A vehicle is inserted before its attachments and stacks, because they need the
        // localVehicleID that insertVehicleDetail returns.
        if (!postModel.getVehicle_stack_details().isEmpty()) {
            for (int i = 0; i < postModel.getVehicle_stack_details().size(); i++) {
                VehicleModel vehicleModel = postModel.getVehicle_stack_details().get(i);
                // The vehicle is tied to the entry's local id before it is inserted.
                vehicleModel.setLocatGTSId(localGTSId);
                long localVehicleID = AppDatabaseHelper.getInstance().insertVehicleDetail(vehicleModel);

                if (vehicleModel.getGatePassAttachment() != null && AppUtils.isNotEmpty(vehicleModel.getGatePassAttachment().getAttachmentPath())) {
                    GTSAttachmentModel model = new GTSAttachmentModel();
                    model.setLocal_path(vehicleModel.getGatePassAttachment().getAttachmentPath());
                    model.setGts_id(localGTSId);
                    model.setVehicle_id(localVehicleID);
                    model.setType(Constants.GATE_PASS);
                    model.setUpload_status(0);
                    gtsAttachmentModels.add(model);
                }

                if (vehicleModel.getVehicleNumberAttachment() != null && AppUtils.isNotEmpty(vehicleModel.getVehicleNumberAttachment().getAttachmentPath())) {
                    GTSAttachmentModel model = new GTSAttachmentModel();
                    model.setLocal_path(vehicleModel.getVehicleNumberAttachment().getAttachmentPath());
                    model.setGts_id(localGTSId);
                    model.setVehicle_id(localVehicleID);
                    model.setType(Constants.VEHICLE_IMAGE);
                    model.setUpload_status(0);
                    gtsAttachmentModels.add(model);
                }

                if (vehicleModel.getSlipNoAttachment() != null && AppUtils.isNotEmpty(vehicleModel.getSlipNoAttachment().getAttachmentPath())) {
                    GTSAttachmentModel model = new GTSAttachmentModel();
                    model.setLocal_path(vehicleModel.getSlipNoAttachment().getAttachmentPath());
                    model.setGts_id(localGTSId);
                    model.setVehicle_id(localVehicleID);
                    model.setType(Constants.SLIP_IMAGE);
                    gtsAttachmentModels.add(model);
                }

                AppLogger.logError("Tag", "successfully save vehicle id" + localVehicleID);
                // Every stack of the vehicle is stamped with both local ids and upload status 0,
                // then inserted in one batch by insertStacks.
                for (int s = 0; s < vehicleModel.getStack_details().size(); s++) {
                    vehicleModel.getStack_details().get(s).setLocalGTSId(localGTSId);
                    vehicleModel.getStack_details().get(s).setVahicleId(localVehicleID);
                    vehicleModel.getStack_details().get(s).setUpload_status(0);
                }

                AppDatabaseHelper.getInstance().insertStacks(vehicleModel.getStack_details());

                // Each multiple stack attachment becomes one row. postOneVehicle gathers them by
                // entry, type and the vehicle's getLocatVehicleNo into the stackDocument list.
                if (vehicleModel.getStackMultipleAttachments() != null && !vehicleModel.getStackMultipleAttachments().isEmpty()) {
                    for (int s = 0; s < vehicleModel.getStackMultipleAttachments().size(); s++) {
                        GTSAttachmentModel model = new GTSAttachmentModel();
                        model.setGts_id(localGTSId);
                        model.setVehicle_id(localVehicleID);
                        model.setUpload_status(0);
                        model.setType(Constants.STACK_ATTACHMENT);
                        model.setLocal_path(vehicleModel.getStackMultipleAttachments().get(s).getAttachment()
                                .getAttachmentPath());
                        gtsAttachmentModels.add(model);
                    }
                }
            }
        }

        // The attachment rows collected for the entry and all its vehicles are written in one
        // batch at the end.
        AppDatabaseHelper.getInstance().insertGtsAttachments(gtsAttachmentModels);
    }

    /**
     * Every path in a run ends up back here: the end of the vehicles, a skipped post, and each
     * failure. The head is removed before it is handled, so a failed post is not retried in the
     * same run. For example, with [A, B], A is taken and [B] is left; whether A succeeds or fails,
     * B comes next, and then the empty list ends the run.
     */
    public final void startProcess() {
        AppLogger.logError("tag", "startProcess() called...................................");
        if (pendingPosts != null && !pendingPosts.isEmpty()) {
            GTSPostModel postModel = pendingPosts.get(0);
            pendingPosts.remove(0);
            startUploading(postModel);
        } else {
            // Clearing the flag lets the next onHandleIntent start a new run.
            StarNovaApplication.initialized = false;
            dismissNotification();
        }
    }

    public final void startUploading(GTSPostModel postModel) {

        AppLogger.logError("tag", "startUploadingProcess() called...................................");
        // A post with neither a server id nor a CDF number cannot be addressed on the server. It
        // is skipped for this run but stays in AppDatabaseHelper.
        if (AppUtils.isNotEmpty(postModel.getGts_server_id()) || AppUtils.isNotEmpty(postModel.getCdf_no())) {
            // These are all attachment rows stored for this entry. uploadCheck later skips the
            // ones already uploaded.
            ArrayList<GTSAttachmentModel> gtsAttachments = AppDatabaseHelper.getInstance().getGtsAttachments(postModel.getLocalGTSID());
            // The queue is static and shared. If it still holds rows, for example from a post
            // dropped on S3 FAILED, the new rows are appended behind them and those older rows are
            // handled first.
            if (StarNovaApplication.gtsAttachments.isEmpty()) {
                StarNovaApplication.gtsAttachments = gtsAttachments;
            } else {
                StarNovaApplication.gtsAttachments.addAll(gtsAttachments);
            }
            // An entry with no attachment rows goes straight to the API posts.
            if (StarNovaApplication.gtsAttachments.size() > 0) {
                uploadCheck(postModel);
            } else {
                postEntry(postModel);
            }
        } else {
            AppLogger.logError("tag", "server id not present || cdf id not present");
            startProcess();
        }
        AppLogger.logError("tag", "End        called......................................................................");
    }

    /**
     * This pops the head of the shared queue. It uploads the row only if it has a path, has not
     * been uploaded yet, and its file still exists; otherwise it calls itself for the next row.
     * Each upload continues from the S3 listener on COMPLETED. A long run of skipped rows
     * therefore nests that many calls.
     */
    public final void uploadCheck(final GTSPostModel post) {
        AppLogger.logError("tag", "uploadCheck() called...................................");
        if (StarNovaApplication.gtsAttachments.size() > 0) {
            final GTSAttachmentModel model = StarNovaApplication.gtsAttachments.get(0);
            StarNovaApplication.gtsAttachments.remove(0);
            if (model != null && AppUtils.isNotEmpty(model.getLocal_path())) {
                String tempPath = model.getLocal_path().replace("file://", "");
                File mFile = new File(tempPath);
                // The uploaded check is by attachment id. A file already sent in an earlier run
                // keeps its stored server URL and is not uploaded again.
                if (!AppDatabaseHelper.getInstance().isAttachmentUploaded(model.getAttachment_id()) && mFile.exists()) {
                    uploadGTSCopyS3(mFile, post, model);
                } else {
                    uploadCheck(post);
                }
            } else {
                uploadCheck(post);
            }
        } else {
            // Once the queue drains, this post moves on to the API post.
            postEntry(post);
        }
    }

    /** The API post of an entry whose files are all uploaded: its documents first, then its vehicles. */
    private void postEntry(GTSPostModel post) {
        // markGtsPhysicalDocUploaded sets this flag after the document post succeeds. A later run
        // of the same entry then goes straight to its vehicles.
        if (!AppDatabaseHelper.getInstance().isPhysicalDocUploaded(post.getLocalGTSID())) {
            postAttachments(post);
        } else {
            getVehicles(post, post.getVehicle_stack_details());
        }
    }

    /**
     * Each file gets a new credentials provider, S3 client and TransferUtility. The listener then
     * either records the URL and continues with uploadCheck, or gives up on the post.
     */
    public final void uploadGTSCopyS3(File mFile, final GTSPostModel post, final GTSAttachmentModel attachmentModel) {
        AppLogger.logError("tag", "uploadGTSCopyS3() called...................................");
        showProgressNotification();
        // The extension is taken from the last dot in the file name, for example /data/p.jpg
        // gives .jpg. A name with no dot gives an empty extension.
        String extension = MediaFileHelper.getExtension(mFile.getName());
        AppLogger.logError("extention :  ", extension);

        // The Cognito identity pool id comes from the string resource pool, and the region is
        // AP_SOUTH_1.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(getApplicationContext(),
                getString(R.string.pool),
                Regions.AP_SOUTH_1); // Region


        AmazonS3Client s3Client = new AmazonS3Client(credentialsProvider);

        // The TransferUtility gets this service as context, the AWSMobileClient configuration and
        // the client built above.
        TransferUtility.Builder builder = TransferUtility.builder();
        builder.context(GTSService.this);
        builder.awsConfiguration(AWSMobileClient.getInstance().getConfiguration());
        builder.s3Client(s3Client);
        TransferUtility transferUtility = builder.build();


        // The key is random so uploads never collide. For example, IMAGE followed by the 32 hex
        // digits of a UUID without dashes, then .jpg.
        final String imagename = "IMAGE" + UUID.randomUUID().toString().replace("-", "") + extension;

        AppLogger.logError("imagename", imagename);

        // The object is stored under gts/ with the PublicRead canned ACL, so the plain URL built
        // on COMPLETED can be read without signing.
        TransferObserver transferObserver = transferUtility.upload(Constants.FASTRACK_BUCKET,
                "gts/" + imagename, mFile, CannedAccessControlList.PublicRead);

        transferObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // The state is compared by enum name. Only COMPLETED and FAILED lead anywhere;
                // other states such as IN_PROGRESS are ignored.
                if (state.name().equals("COMPLETED")) {
                    AppLogger.logError("tag", "attachment uploaded id " + attachmentModel.getAttachment_id());
                    String s3url = "https://" + Constants.FASTRACK_BUCKET + ".s3.amazonaws.com/" + "gts/" + imagename;
                    AppLogger.logError("tag", s3url);
                    // The stored URL is what getServer_path returns later in postAttachments and
                    // postOneVehicle.
                    AppDatabaseHelper.getInstance().markAttachmentUploaded(attachmentModel.getAttachment_id(), s3url);
                    uploadCheck(post);
                }

                // On FAILED the current post is abandoned for this run and the next post is
                // started. Its rows remain in AppDatabaseHelper for a later run.
                if (state.name().equals("FAILED")) {
                    AppLogger.logError("tag", "Single GTScopy S3 upload failed");
                    FL.d("GTSService", "Failed to upload on S3");
                    AppLogger.logError("tag", "isService Running" + StarNovaApplication.initialized);
                    showFailedNotification();
                    startProcess();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                try {
                    // The percentage is computed in long arithmetic, for example 512 of 2048 bytes
                    // gives 25. A bytesTotal of 0 throws ArithmeticException, which the catch
                    // handles.
                    int progress = (int) (bytesCurrent * 100 / bytesTotal);
                    AppLogger.logError("tag ", "Attachment id " + attachmentModel.getAttachment_id() + " :" + progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int id, Exception ex) {
                // This handler clears the run flag and shows the failure notification. It does not
                // call startProcess or uploadCheck, so a later intent can start a new run.
                StarNovaApplication.initialized = false;
                showFailedNotification();
                AppLogger.logError("tag", "isService Running" + StarNovaApplication.initialized);
                FL.d("GTSService", "onError, Failed to upload on S3 ");
            }

        });
    }

    /**
     * The endpoint is picked by overwriting. The outward API is the default, a server id switches
     * to gtsMobileApi.php, and the NCDEX types override both. For example, a post with a server id
     * and type NCDEX_OUTWARD ends with gtsNcdexOutwardMobileApi.php.
     */
    public final void postAttachments(final GTSPostModel post) {

        String URL = "gtsOutwardMobileApi.php";
        if (AppUtils.isNotEmpty(post.getGts_server_id())) {
            URL = "gtsMobileApi.php";
        }

        if (post.getGTSType() == Constants.NCDEX_INWARD) {
            URL = "gtsNcdexMobileApi.php";
        }

        if (post.getGTSType() == Constants.NCDEX_OUTWARD) {
            URL = "gtsNcdexOutwardMobileApi.php";
        }

        AppLogger.logError("tag", "postAttachments() called...................................");

        AppLogger.logError("tag", URL);
        String gtsCopy = "";
        // The single document URLs are read by entry and type. When a row is missing, the field is
        // sent as an empty string.
        GTSAttachmentModel gtsCopyAttachment = AppDatabaseHelper.getInstance().getGtsAttachment(post.getLocalGTSID(), Constants.GTS_COPY);
        if (gtsCopyAttachment != null) {
            gtsCopy = gtsCopyAttachment.getServer_path();
        }

        String initialProof = "";
        GTSAttachmentModel managerAttachment = AppDatabaseHelper.getInstance().getGtsAttachment(post.getLocalGTSID(), Constants.MANAGER_SELFIE);
        if (managerAttachment != null) {
            initialProof = managerAttachment.getServer_path();
        }

        String finalProof = "";
        GTSAttachmentModel stencilAttachment = AppDatabaseHelper.getInstance().getGtsAttachment(post.getLocalGTSID(), Constants.STENCIL_PIC);
        if (stencilAttachment != null) {
            finalProof = stencilAttachment.getServer_path();
        }

        // Each physical copy row adds its server URL to a list, which is sent as one parameter.
        ArrayList<GTSAttachmentModel> physicalCopyModel = AppDatabaseHelper.getInstance().getAttachmentsByGtsAndType(post.getLocalGTSID(), Constants.PHYSICAL_COPY_PIC);
        ArrayList<String> physicalCopy = new ArrayList<>();
        if (physicalCopyModel != null) {
            for (int i = 0; i < physicalCopyModel.size(); i++) {
                physicalCopy.add(physicalCopyModel.get(i).getServer_path());
            }
        }

        // The full address is HOST_URL_HTTP followed by the chosen endpoint.
        String url = Constants.HOST_URL_HTTP + URL;
        Map<String, Object> params = new HashMap<>();

        // The entry is identified by cis_no_id when it has a server id, otherwise by cdf_no. The
        // NCDEX types also send gts_no_id or ncdex_cdf_no next to it.
        if (AppUtils.isNotEmpty(post.getGts_server_id())) {
            params.put("cis_no_id", post.getGts_server_id());
        } else {
            params.put("cdf_no", post.getCdf_no());
        }

        if (post.getGTSType() == Constants.NCDEX_INWARD) {
            params.put("gts_no_id", post.getGts_server_id());
        }

        if (post.getGTSType() == Constants.NCDEX_OUTWARD) {
            params.put("ncdex_cdf_no", post.getCdf_no());
        }

        params.put("gtsCopy", gtsCopy);
        params.put("ManagerPicwithStack", initialProof);
        params.put("StencilPhotograph", finalProof);
        params.put("physicalCopy", physicalCopy);

        // Only a String body that parses to a response without error continues the entry. In that
        // case the documents are marked as sent and the vehicle posts begin.
        ApiRequest request = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                if (response instanceof String) {
                    // The body is parsed into GTSModelResponse. A null result goes down the same
                    // path as an error response.
                    GTSModelResponse modelResponse = AppUtils.fromJson(response.toString(), GTSModelResponse.class);
                    if (modelResponse != null) {
                        // Only this branch continues the post. Every other outcome moves to the
                        // next post, and the current post stays stored.
                        if (!modelResponse.isError()) {
                            AppLogger.logError("tag ", "post successfully Attachments ");
                            AppDatabaseHelper.getInstance().markGtsPhysicalDocUploaded(post.getLocalGTSID());
                            getVehicles(post, post.getVehicle_stack_details());
                        } else {
                            startProcess();
                            FL.d("GTSService", "Error is true in " + url);
                            showCompleteNotification();
                            AppLogger.logError("tag", "isService Running" + StarNovaApplication.initialized);
                        }
                    } else {
                        showCompleteNotification();
                        startProcess();
                        FL.d("GTSService", "Response null in " + url);
                        AppLogger.logError("tag", "isService Running" + StarNovaApplication.initialized);
                    }
                } else {
                    showCompleteNotification();
                    startProcess();
                    FL.d("GTSService", "No response from " + url);
                    AppLogger.logError("tag", "isService Running" + StarNovaApplication.initialized);
                }
            }

            // A failed request moves on to the next post, and the entry stays stored for a later
            // run.
            @Override
            public void onError(int statusCode, String errorMessage) {
                startProcess();
                showCompleteNotification();
                AppLogger.logError("tag", "isService Running" + StarNovaApplication.initialized);
                FL.d("GTSService", "onError " + url);
            }

            @Override
            public void onFinish() {
                showCompleteNotification();
                startProcess();
                AppLogger.logError("tag", "isService Running" + StarNovaApplication.initialized);
                FL.d("GTSService", "onRequestTimeout " + url);
            }
        });
        // putSecure gets the full address, the parameter map and the callback.
        ApiClient.getInstance().putSecure(url, params, request);
    }

    /**
     * The post's own vehicle list is changed in place. Uploaded vehicles are dropped from the
     * head, so a later run only sends the rest. For example, with [V1 uploaded, V2], V1 is removed
     * and V2 is posted; when V2 succeeds it is removed, and the empty list deletes the entry.
     */
    public final void getVehicles(GTSPostModel postModel, ArrayList<VehicleModel> vehicleModels) {
        AppLogger.logError("tag", "getVehicles() called...................................");
        if (vehicleModels != null && !vehicleModels.isEmpty()) {
            VehicleModel model = vehicleModels.get(0);
            // The head is not removed before posting. postOneVehicle removes it on success, and
            // its size check for the last vehicle counts this head as still in the list.
            if (!AppDatabaseHelper.getInstance().isVehicleUploaded(model.getLocatVehicleNo())) {
                postOneVehicle(model, vehicleModels, postModel);
            } else {
                vehicleModels.remove(0);
                getVehicles(postModel, vehicleModels);
            }
        } else {
            // The entry is deleted from AppDatabaseHelper only after every vehicle has gone through.
            AppDatabaseHelper.getInstance().deleteGts(postModel.getLocalGTSID());
            startProcess();
        }
    }

    /**
     * This sends one vehicle with its stacks and attachment URLs. The endpoint and entry
     * identifier are chosen as in postAttachments. It continues with getVehicles only on a
     * successful response.
     */
    public final void postOneVehicle(final VehicleModel vehicleModel, final ArrayList<VehicleModel> vehicleModels, final GTSPostModel post) {
        AppLogger.logError("tag", "postOneVehicle() called...................................");
        String URL = "gtsOutwardMobileApi.php";
        if (AppUtils.isNotEmpty(post.getGts_server_id())) {
            URL = "gtsMobileApi.php";
        }

        if (post.getGTSType() == Constants.NCDEX_INWARD) {
            URL = "gtsNcdexMobileApi.php";
        }

        if (post.getGTSType() == Constants.NCDEX_OUTWARD) {
            URL = "gtsNcdexOutwardMobileApi.php";
        }
        AppLogger.logError("tag", URL);
        String gatePassImage = "";
        // Vehicle attachments are looked up by entry id, type and the vehicle's getLocatVehicleNo,
        // matching the vehicle id stored in saveEntry.
        GTSAttachmentModel gatePassAttachment = AppDatabaseHelper.getInstance().getAttachment(post.getLocalGTSID(), Constants.GATE_PASS, vehicleModel.getLocatVehicleNo());
        if (gatePassAttachment != null) {
            gatePassImage = gatePassAttachment.getServer_path();
        }

        String vehicleImage = "";
        GTSAttachmentModel vehicleNumberAttachment = AppDatabaseHelper.getInstance().getAttachment(post.getLocalGTSID(), Constants.VEHICLE_IMAGE, vehicleModel.getLocatVehicleNo());
        if (vehicleNumberAttachment != null) {
            vehicleImage = vehicleNumberAttachment.getServer_path();
        }

        String weightSlipNo = "";
        GTSAttachmentModel slipNoAttachment = AppDatabaseHelper.getInstance().getAttachment(post.getLocalGTSID(), Constants.SLIP_IMAGE, vehicleModel.getLocatVehicleNo());
        if (slipNoAttachment != null) {
            weightSlipNo = slipNoAttachment.getServer_path();
        }

        ArrayList<GTSAttachmentModel> attachmentModels = AppDatabaseHelper.getInstance().getAttachments(post.getLocalGTSID(), Constants.STACK_ATTACHMENT, vehicleModel.getLocatVehicleNo());
        ArrayList<String> stackImage = new ArrayList<>();
        if (attachmentModels != null) {
            for (int i = 0; i < attachmentModels.size(); i++) {
                stackImage.add(attachmentModels.get(i).getServer_path());
            }
        }

        // Each stack becomes one map. Its keys are the server's field names, some of which differ
        // from the model getters.
        ArrayList<HashMap<String, Object>> stackDetailsList = new ArrayList<>();
        if (vehicleModel.getStack_details() != null && !vehicleModel.getStack_details().isEmpty()) {
            for (int i = 0; i < vehicleModel.getStack_details().size(); i++) {
                HashMap<String, Object> stackElement = new HashMap<>();

                // Only the two outward types send fk_gts_stack_detail_id. An exception from the
                // getter is printed, and the stack is sent without that key.
                if (post.getGTSType() == Constants.GTS_OUTWARD || post.getGTSType() == Constants.NCDEX_OUTWARD) {
                    try {
                        stackElement.put("fk_gts_stack_detail_id", vehicleModel.getStack_details().get(i).getGts_stack_detail_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                stackElement.put("stack_no", vehicleModel.getStack_details().get(i).getStack_no());
                stackElement.put("no_of_bags", vehicleModel.getStack_details().get(i).getNo_of_bags());
                stackElement.put("spillage_bag", vehicleModel.getStack_details().get(i).getSpillage_bag());
                stackElement.put("bag_size", vehicleModel.getStack_details().get(i).getBag_size());
                stackElement.put("gross_weight", vehicleModel.getStack_details().get(i).getGross_qty_commodity());
                stackElement.put("gunny_weight", vehicleModel.getStack_details().get(i).getGunny_weight());
                stackElement.put("moisture", vehicleModel.getStack_details().get(i).getMoisture());
                // Status Complete in any letter case gives lot_status 1, and any other non-empty
                // status gives 2. An empty status leaves the key out.
                if (AppUtils.isNotEmpty(vehicleModel.getStack_details().get(i).getStatus())) {
                    stackElement.put("lot_status", (vehicleModel.getStack_details().get(i).getStatus()
                            .equalsIgnoreCase("Complete") ? 1 : 2));
                }

                stackElement.put("godown_no", vehicleModel.getStack_details().get(i).getGodown_no());
                stackElement.put("lot_id", vehicleModel.getStack_details().get(i).getLot_id());
                stackElement.put("twh_no", vehicleModel.getStack_details().get(i).getTwh_no());
                stackElement.put("gsl_no", vehicleModel.getStack_details().get(i).getGodown_stack_lot_sub_id());
                stackElement.put("withdrwal_bags", vehicleModel.getStack_details().get(i).getWithdrawn_bags());
                stackElement.put("withdrawl_qty", vehicleModel.getStack_details().get(i).getWithdrawn_qty());
                stackDetailsList.add(stackElement);
            }
        }

        ArrayList<HashMap<String, Object>> attachments = new ArrayList<>();
        for (String path : stackImage) {
            HashMap<String, Object> stackElement = new HashMap<>();
            stackElement.put("path", path);
            attachments.add(stackElement);
        }


        String url = Constants.HOST_URL_HTTP + URL;


        // The payload holds a list, but this request carries only the one vehicle.
        ArrayList<Map<String, Object>> vehicleStackDetails = new ArrayList<>();

        Map<String, Object> vehicleParams = new HashMap<>();
        vehicleParams.put("vehicle_no", vehicleModel.getVehicle_no());
        vehicleParams.put("gate_pass_no", vehicleModel.getGate_pass_no());
        vehicleParams.put("weighbridge_slip_no", vehicleModel.getWeighbridge_slip_no());
        vehicleParams.put("gross_weight", vehicleModel.getGross_weight());
        vehicleParams.put("tare_weight", vehicleModel.getTare_weight());
        vehicleParams.put("net_weight", vehicleModel.getNet_weight());
        vehicleParams.put("no_of_bags", vehicleModel.getNo_of_bags());
        // GTS_INWARD sends the weighbridge id as weighbridge_name. The four types in the next
        // check send the weighbridge name instead. For any other type, or with no weighbridge, the
        // key is left out.
        if (post.getGTSType() == Constants.GTS_INWARD) {
            if (vehicleModel.getWeighbridgeModel() != null) {
                vehicleParams.put("weighbridge_name", vehicleModel.getWeighbridgeModel().getWb_id());
            }
        }

        if (post.getGTSType() == Constants.CIS_INWARD || post.getGTSType() == Constants.GTS_OUTWARD || post.getGTSType() == Constants.NCDEX_INWARD || post.getGTSType() == Constants.NCDEX_OUTWARD) {
            if (vehicleModel.getWeighbridgeModel() != null) {
                vehicleParams.put("weighbridge_name", vehicleModel.getWeighbridgeModel().getWb_name());
            }
        }
        vehicleParams.put("gate_pass_image", gatePassImage);
        vehicleParams.put("vehicle_image", vehicleImage);
        vehicleParams.put("weighbridge_image", weightSlipNo);
        vehicleParams.put("stackDocument", attachments);
        vehicleParams.put("stack_details", stackDetailsList);

        vehicleStackDetails.add(vehicleParams);

        // The top-level identifier keys follow the same rules as in postAttachments, followed by
        // warehouse, godown and the vehicle list.
        Map<String, Object> params = new HashMap<>();

        if (AppUtils.isNotEmpty(post.getGts_server_id())) {
            params.put("cis_no_id", post.getGts_server_id());
        } else {
            params.put("cdf_no", post.getCdf_no());
        }

        if (post.getGTSType() == Constants.NCDEX_INWARD) {
            params.put("gts_no_id", post.getGts_server_id());
        }

        if (post.getGTSType() == Constants.NCDEX_OUTWARD) {
            params.put("ncdex_cdf_no", post.getCdf_no());
        }

        params.put("wh_pid", post.getWh_pid());
        params.put("godown_id", post.getGodown_id());
        params.put("vehicle_stack_details", vehicleStackDetails);

        // When only one vehicle is left, the request carries status Draft. The completion
        // notification happens here, before the request is sent.
        if (vehicleModels.size() == 1) {
            params.put("status", "Draft");
            showCompleteNotification();
            AppLogger.logError("tag", "isService Running last vehicle" + StarNovaApplication.initialized);
            FL.d("GTSService", "Last vehicle ");
        }

        // On success the vehicle is marked uploaded, removed from the head, and the next vehicle
        // is sent. On any failure the vehicle stays unmarked and the run moves on to the next
        // post.
        ApiRequest request = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                if (response instanceof String) {
                    GTSModelResponse modelResponse = AppUtils.fromJson(response.toString(), GTSModelResponse.class);
                    if (modelResponse != null) {
                        if (!modelResponse.isError()) {
                            AppLogger.logError("tag", "vehicle uploaded id " + vehicleModel.getLocatVehicleNo());
                            AppDatabaseHelper.getInstance().markVehicleUploaded(vehicleModel.getLocatVehicleNo());
                            vehicleModels.remove(0);
                            getVehicles(post, vehicleModels);
                        } else {
                            showCompleteNotification();
                            startProcess();
                            AppLogger.logError("tag", "isService Running" + StarNovaApplication.initialized);
                            FL.d("GTSService", "Error is true in " + url);
                        }
                    } else {
                        showCompleteNotification();
                        startProcess();
                        AppLogger.logError("tag", "isService Running" + StarNovaApplication.initialized);
                        FL.d("GTSService", "Response null in " + url);
                    }
                } else {
                    showCompleteNotification();
                    startProcess();
                    AppLogger.logError("tag", "isService Running" + StarNovaApplication.initialized);
                    FL.d("GTSService", "No response from " + url);
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                // This path moves on to the next post without posting a notification of its own.
                startProcess();
                AppLogger.logError("tag", "isService Running" + StarNovaApplication.initialized);
                FL.d("GTSService", "onError in " + url);
            }

            @Override
            public void onFinish() {
                // As in postAttachments, onFinish is logged as a timeout and moves on to the next
                // post.
                showCompleteNotification();
                startProcess();
                AppLogger.logError("tag", "isService Running" + StarNovaApplication.initialized);
                FL.d("GTSService", "onRequestTimeout in " + url);
            }
        });
        ApiClient.getInstance().putSecure(url, params, request);

    }


    /**
     * All four notification methods share NOTIFICATION_ID_UPLOADING on channel StarNova, so each
     * post replaces the previous one.
     */
    public final void showProgressNotification() {
        // The ongoing flag keeps the user from dismissing this notification while an upload is
        // running.
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);

        final String CHANNELID = "StarNova";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNELID);
        builder.setContentTitle("Uploading Attachments");
        builder.setContentText("Uploading in progress");
        builder.setSmallIcon(android.R.drawable.stat_sys_upload);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setOngoing(true);

        // Channels exist only from Android O. Creating an existing channel again does not change
        // its importance or sound, so these settings take effect as first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(CHANNELID, CHANNELID, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.enableVibration(false);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setDescription("no sound");
            // A null sound makes the channel silent.
            channel.setSound(null, null); //Silent
            managerCompat.createNotificationChannel(channel);
        }

        // With indeterminate set to true, the max and progress values are ignored and an animated
        // bar is shown.
        builder.setProgress(100, 0, true);
        managerCompat.notify(Constants.NOTIFICATION_ID_UPLOADING, builder.build());

        managerCompat.notify(Constants.NOTIFICATION_ID_UPLOADING, builder.build());

    }

    /**
     * The first notify shows the done icon. The second replaces it with the complete text and no
     * progress bar, and it can be dismissed because ongoing is false.
     */
    public final void showCompleteNotification() {
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);

        final String CHANNELID = "StarNova";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNELID);
        builder.setContentTitle("Uploading Attachments");
        builder.setContentText("Uploading in progress");
        builder.setSmallIcon(android.R.drawable.stat_sys_upload_done);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setOngoing(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(CHANNELID, CHANNELID, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.enableVibration(false);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setDescription("no sound");
            channel.setSound(null, null); //Silent
            managerCompat.createNotificationChannel(channel);
        }

        managerCompat.notify(Constants.NOTIFICATION_ID_UPLOADING, builder.build());

        builder.setContentText("Uploading complete");
        // A max of 0 with indeterminate false removes the progress bar.
        builder.setProgress(0, 0, false);
        managerCompat.notify(Constants.NOTIFICATION_ID_UPLOADING, builder.build());

    }

    /**
     * This follows the same two-step post as showCompleteNotification, but the final text reports
     * failure.
     */
    public final void showFailedNotification() {
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);

        final String CHANNELID = "StarNova";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNELID);
        builder.setContentTitle("Uploading Attachments");
        builder.setContentText("Uploading in progress");
        builder.setSmallIcon(android.R.drawable.stat_sys_upload_done);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setOngoing(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(CHANNELID, CHANNELID, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.enableVibration(false);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setDescription("no sound");
            channel.setSound(null, null); //Silent
            managerCompat.createNotificationChannel(channel);
        }

        managerCompat.notify(Constants.NOTIFICATION_ID_UPLOADING, builder.build());

        builder.setContentText("Uploading failed");
        builder.setProgress(0, 0, false);
        managerCompat.notify(Constants.NOTIFICATION_ID_UPLOADING, builder.build());

    }

    /**
     * This is called when a run ends or finds no network, to clear the upload notification.
     */
    public final void dismissNotification() {
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);

        final String CHANNELID = "StarNova";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNELID);
        builder.setContentTitle("Uploading Attachments");
        builder.setContentText("Uploading in progress");
        builder.setSmallIcon(android.R.drawable.stat_sys_upload_done);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setOngoing(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(CHANNELID, CHANNELID, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.enableVibration(false);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setDescription("no sound");
            channel.setSound(null, null); //Silent
            managerCompat.createNotificationChannel(channel);
        }

        // The notification posted here is removed at once by cancelAll below. The builder changes
        // after this point are never posted.
        managerCompat.notify(Constants.NOTIFICATION_ID_UPLOADING, builder.build());

        builder.setContentText("Uploading complete");
        builder.setProgress(0, 0, false);
        // cancelAll removes every notification of the app, not only NOTIFICATION_ID_UPLOADING.
        managerCompat.cancelAll();

    }

}
