/*
 * Runs the post-auction trade screen: it shows the first winner's contact details and walks the
 * auction through two submissions that depend on its status. At status 250 the user enters bag
 * count, bag weight and gross weight and attaches a slip image. At status 325 the user attaches an
 * acceptance form. Image taps set uploadTarget and open a media picker, and onActivityResult
 * routes the chosen image back to the slot that uploadTarget names. submitDetails validates the
 * input and uploads the image to S3 through TransferUtility. The upload listener then stores the
 * public URL and calls submitAuction, which sends the PUT request and switches the visible
 * sections on success.
 */
package com.dorralix.starnova.activity.procurement;

import androidx.core.content.ContextCompat;
import unnamed.PreferenceUtils;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.AuctionDetailResponse;
import com.dorralix.starnova.model.AuctionWinner;
import com.dorralix.starnova.model.UploadDoc;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import unnamed.ActivityPermissionHelper;
import unnamed.AnimatedActivity;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.DebugLog;
import unnamed.ApiClient;
import unnamed.MediaFileHelper;
import unnamed.MediaOptionsBottomSheet;
import unnamed.MessageDialog2;
import unnamed.MimeUtils;
import unnamed.OptionSelectListener;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Uses appData, lastPollTime, findView, showLoading, hideLoading, updateLoadingDetail and
 * showMessage, none of which are declared here, so they come from the AnimatedActivity base.
 */
public class TradeDetailsActivity extends AnimatedActivity {

    /**
     * All three permissions are requested together under request code 111, so
     * onRequestPermissionsResult sees their results in this order.
     */
    private static String [] cameraPermissions=new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    private LinearLayout finalSubmissionLayout,commodityDetailsLayout,buttonsLayout,documentLayout;
    private TextViewPlus clientNameView,contactNameView,emailView,mobileNumberView,addressView;
    private EditTextPlus actualWeightEdit,bagsCountEdit,bagsWeightEdit;
    private TextInputLayoutPlus actualWeightLayout, bagsCountLayout,bagsWeightLayout;
    private ImageView acceptanceFormImage,crossAcceptanceFormImage,slipImage,crossSlipImage;
    /**
     * Selects which image slot the next picked file fills: 1 is the weighment slip and 2 is the
     * acceptance form. onClick sets it just before showing the picker, and onActivityResult reads
     * it.
     */
    private int uploadTarget;
    /**
     * Each stays null until an image is picked for that slot, and the cross icon sets it back to
     * null. submitDetails refuses to submit while the attachment its status needs is null.
     */
    private Attachment slipAttachment,acceptanceFormAttachment;
    /**
     * Public S3 URLs of images that have already been uploaded. Once one is set, submitDetails
     * skips the upload and reuses the URL, so a resubmission after a failed API call does not
     * upload the same image again.
     */
    private String slipDocPath, approveDocUrl ;
    /**
     * Holds the mandi_id and pc_id preference values. submitDetails nests the map under the "info"
     * key of the status-250 request.
     */
    private HashMap<String,Object> params;
    /**
     * Each option in the bottom sheet starts a different picker. Every result returns through
     * onActivityResult under the request code passed here.
     */
    private MediaOptionsBottomSheet mediaPicker = MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
        @Override
        public void onOptionSelected(int viewId) {
            switch (viewId) {
                case R.id.ll_camera:
                    try {
                        // The camera writes to Constants.CAPTURED_IMAGE_PATH, which
                        // onActivityResult reads under CAMERA_REQUEST, or deletes if the user
                        // cancels.
                        MediaFileHelper.openCameraFromActivity(TradeDetailsActivity.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.ll_gallery:
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, Constants.RESULT_LOAD_IMAGE);
                    break;

                case R.id.ll_document:
                    openFilePicker("*/*");
                    break;

                case R.id.ll_video:
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent,"Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                    break;
            }
        }
    });

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_details);

        clientNameView=(TextViewPlus)findView(R.id.tv_client_name);
        contactNameView=(TextViewPlus)findView(R.id.tv_contact_name);
        mobileNumberView=(TextViewPlus)findView(R.id.tv_mobile_number);
        emailView=(TextViewPlus)findView(R.id.tv_email);
        addressView=(TextViewPlus)findView(R.id.tv_reg_address);

        // Starts as null so that a missing auction or an empty winner list leaves the header blank
        // instead of stopping onCreate. The second try block absorbs the resulting exception.
        AuctionWinner auctionWinner = null;

        try {
            auctionWinner = appData.getAuction().getWinners().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            clientNameView.setText(auctionWinner.getCompany_name());
            contactNameView.setText(auctionWinner.getClient_name());
            // Joins the country code and number with a hyphen, so "91" and "9876543210" show as
            // "91-9876543210".
            mobileNumberView.setText(auctionWinner.getCountry_code() + "-" + auctionWinner.getMobile());
            emailView.setText(auctionWinner.getEmail());
            addressView.setText(auctionWinner.getAddress() + ", " + auctionWinner.getState());
        } catch (Exception e) {
            e.printStackTrace();
        }

        acceptanceFormImage=(ImageView)findView(R.id.iv_acceptance_form);
        crossAcceptanceFormImage=(ImageView)findView(R.id.iv_cross_acceptance_form);
        slipImage=(ImageView)findView(R.id.iv_slip);
        crossSlipImage=(ImageView)findView(R.id.iv_cross_slip);

        acceptanceFormImage.setOnClickListener(this);
        crossAcceptanceFormImage.setOnClickListener(this);
        slipImage.setOnClickListener(this);
        crossSlipImage.setOnClickListener(this);

        finalSubmissionLayout=(LinearLayout)findView(R.id.ll_final_submission);
        commodityDetailsLayout=(LinearLayout)findView(R.id.ll_commodity_details);
        buttonsLayout=(LinearLayout)findView(R.id.ll_buttons);
        documentLayout=(LinearLayout)findView(R.id.ll_document);

        bagsCountEdit=(EditTextPlus)findView(R.id.et_bags_count);
        bagsCountLayout=(TextInputLayoutPlus)findView(R.id.til_bags_count);
        bagsWeightEdit=(EditTextPlus)findView(R.id.et_bags_weight);
        bagsWeightLayout=(TextInputLayoutPlus)findView(R.id.til_bags_weight);
        actualWeightEdit=(EditTextPlus)findView(R.id.et_actual_weight);
        actualWeightLayout=(TextInputLayoutPlus)findView(R.id.til_actual_weight);

        // Each edit text is linked to its TextInputLayout, presumably so that an error set by
        // submitDetails is cleared once the text changes.
        actualWeightEdit.setTextChangeListener(actualWeightLayout);
        bagsWeightEdit.setTextChangeListener(bagsWeightLayout);
        bagsCountEdit.setTextChangeListener(bagsCountLayout);

        // A long press on a filled slot shows its cross icon, and tapping the cross clears the
        // slot. An empty slot never shows the cross.
        acceptanceFormImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (acceptanceFormAttachment!=null)
                    crossAcceptanceFormImage.setVisibility(View.VISIBLE);
                return true;
            }
        });

        slipImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (slipAttachment!=null)
                    crossSlipImage.setVisibility(View.VISIBLE);
                return true;
            }
        });

        // A long press on a visible cross hides it again without clearing the attachment.
        crossAcceptanceFormImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (acceptanceFormAttachment!=null)
                    crossAcceptanceFormImage.setVisibility(View.GONE);
                return true;
            }
        });

        crossSlipImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (slipAttachment!=null)
                    crossSlipImage.setVisibility(View.GONE);
                return true;
            }
        });

        findView(R.id.tv_save).setOnClickListener(this);
        findView(R.id.tv_cancel).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);
        findView(R.id.ll_download_terms).setOnClickListener(this);

        // Preference values default to null, so a missing id is sent as a null entry in the "info"
        // map.
        params =new HashMap<>();
        params.put("mandi_id", PreferenceUtils.getOrDefault("mandi_id", null));
        params.put("pc_id", PreferenceUtils.getOrDefault("pc_id", null));

        // The same status values drive submitDetails. At 250 the commodity and document sections
        // are shown. At 325 the final-submission section is shown only while the auction has no
        // approve document yet. Otherwise it and the buttons are hidden, leaving nothing to
        // submit. Any other status hides every section.
        switch (appData.getAuction().getStatus()){
            case 250:
                commodityDetailsLayout.setVisibility(View.VISIBLE);
                documentLayout.setVisibility(View.VISIBLE);
                break;
            case 325:
                commodityDetailsLayout.setVisibility(View.GONE);
                if (!AppUtils.isNotEmpty(appData.getAuction().getApproveDoc()))
                    finalSubmissionLayout.setVisibility(View.VISIBLE);
                else {
                    finalSubmissionLayout.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.GONE);
                }
                documentLayout.setVisibility(View.GONE);
                break;
            case 330:
                commodityDetailsLayout.setVisibility(View.GONE);
                finalSubmissionLayout.setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.GONE);
                documentLayout.setVisibility(View.GONE);
                break;
            default:
                commodityDetailsLayout.setVisibility(View.GONE);
                finalSubmissionLayout.setVisibility(View.GONE);
                documentLayout.setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.GONE);
        }
    }



    /**
     * Returns early on clicks that come within 750 ms of the previous accepted click. Because of
     * this, a double tap on save cannot start two uploads.
     */
    @Override
    public void onClick(View v) {
        // Ignore clicks arriving within 750 ms of the previous one
        if (SystemClock.elapsedRealtime() - lastPollTime < 750) {
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        }
        lastPollTime = SystemClock.elapsedRealtime();
        switch (v.getId()){

            case R.id.tv_cancel:
            case R.id.iv_navigation:
                finish();
                break;
            case R.id.tv_save:
                submitDetails();
                break;
            // The picker opens only when camera and write-storage permission are both already
            // granted. Otherwise permissions are requested and the user has to tap the slot again
            // after granting them. The read-storage permission is requested too but is not checked
            // here.
            case R.id.iv_acceptance_form:
                int cameraCheckPermission= ContextCompat.checkSelfPermission(TradeDetailsActivity.this,Manifest.permission.CAMERA);
                int imageCheckPermission= ContextCompat.checkSelfPermission(TradeDetailsActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if(cameraCheckPermission== PackageManager.PERMISSION_GRANTED && imageCheckPermission==PackageManager.PERMISSION_GRANTED)
                {
                    // Must be set before the picker opens, because onActivityResult decides which
                    // slot to fill from this value alone.
                    uploadTarget=2;
                    mediaPicker.showDialog(getSupportFragmentManager(),mediaPicker.getTag());
                }
                else
                    ActivityPermissionHelper.requestPermissionsCompat(TradeDetailsActivity.this,cameraPermissions, 111);
                break;

            case R.id.iv_slip:
                int slipCheckPermission= ContextCompat.checkSelfPermission(TradeDetailsActivity.this,Manifest.permission.CAMERA);
                int slipImageCheckPermission= ContextCompat.checkSelfPermission(TradeDetailsActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if(slipCheckPermission== PackageManager.PERMISSION_GRANTED && slipImageCheckPermission==PackageManager.PERMISSION_GRANTED)
                {
                    uploadTarget=1;
                    mediaPicker.showDialog(getSupportFragmentManager(),mediaPicker.getTag());
                }
                else
                    ActivityPermissionHelper.requestPermissionsCompat(TradeDetailsActivity.this,cameraPermissions, 111);
                break;

            // Clears the slot and restores the placeholder, so submitDetails again reports the
            // attachment as missing.
            case R.id.iv_cross_acceptance_form:
                crossAcceptanceFormImage.setVisibility(View.GONE);
                acceptanceFormAttachment=null;
                acceptanceFormImage.setImageResource(R.drawable.ic_placeholder);
                break;

            case R.id.iv_cross_slip:
                crossSlipImage.setVisibility(View.GONE);
                slipAttachment=null;
                slipImage.setImageResource(R.drawable.ic_placeholder);
                break;
            case R.id.ll_download_terms:
                try {
                    // The download file name is the text after the last "/" of the URL. For
                    // example, ".../docs/terms.pdf" gives "terms.pdf". Any exception, such as a
                    // missing auction, is caught and the click does nothing.
                    if (AppUtils.isNotEmpty(appData.getAuction().getApproveDoc()))
                        MediaFileHelper.startDownloadService(this, appData.getAuction().getApproveDoc(), appData.getAuction().getApproveDoc().substring(appData.getAuction().getApproveDoc().lastIndexOf("/")+1,appData.getAuction().getApproveDoc().length()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * When the first two results (camera and write storage) are both granted, nothing else happens
     * here, and the next tap on an image slot opens the picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 111: {
                if ((grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) || (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                } else {
                    // The flag turns false if any one of the three permissions has been
                    // permanently denied. In that case a dialog offers to open the app settings,
                    // since the system will no longer show the request prompt.
                    boolean snakeClick = true;
                    for (String permission : cameraPermissions) {
                        if (ActivityPermissionHelper.isDeniedForGood(this, permission)) {
                            snakeClick = false;
                        }
                    }
                    if (!snakeClick) {
                        MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitle("Permissions Denied");
                        dialog.setMessage("Grant the required permissions for smooth functioning");
                        dialog.showCancelButton(true);
                        dialog.setNegativeButton("Cancel");
                        dialog.setPositiveButton("Settings");
                        dialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
                            @Override
                            public void onAction(MessageDialog2 dialogLocal) {
                                dialogLocal.dismissDialog();
                                AppUtils.openAppSettings();
                            }
                        });
                        dialog.show();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick leaves both slots unchanged. For a camera request the partly
        // written capture file is deleted so it cannot be picked up by a later capture.
        if (resultCode != RESULT_OK) {
            if (requestCode == Constants.CAMERA_REQUEST) {
                try {
                    File file = new File(Constants.CAPTURED_IMAGE_PATH);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // Each branch fills this same Attachment with id 1. If no branch matches, the MIME type
        // stays unset and the attachment is dropped below.
        Attachment attachment = new Attachment();
        if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {

            DebugLog.logWarning(data.getDataString());
            Uri selectedFileUri = data.getData();
            // The content URI is turned into a file path because the upload code builds a
            // java.io.File from it.
            String selectedFilePath =MediaFileHelper.getPathFromUri(selectedFileUri);
            DebugLog.logWarning(selectedFilePath);

            attachment.setAttachmentId(1L);
            attachment.setAttachmentPath(selectedFilePath);
            attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(selectedFileUri));
            attachment.setAttachmentName(MediaFileHelper.getFileName(selectedFilePath));
        }

        if (requestCode == Constants.RESULT_LOAD_IMAGE && data != null) {
            String selectedImagePath = MediaFileHelper.getPathFromUri(data.getData());

            DebugLog.logWarning(selectedImagePath);

            attachment.setAttachmentId(1L);
            attachment.setAttachmentPath(selectedImagePath);
            attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(selectedImagePath));
            attachment.setAttachmentName(MediaFileHelper.getFileName(selectedImagePath));
        } else if (requestCode == Constants.CAMERA_REQUEST) {
            String capturedImagePath = Constants.CAPTURED_IMAGE_PATH;
            DebugLog.logWarning(capturedImagePath);
            try {
                File file = new File(capturedImagePath);
                // On KitKat and earlier the image is also taken from the result intent and handed,
                // with the target file, to MediaFileHelper.getBitmapFromIntent. Later versions
                // read the file already at CAPTURED_IMAGE_PATH.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    MediaFileHelper.getBitmapFromIntent(file, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            attachment.setAttachmentId(1L);
            attachment.setAttachmentPath(capturedImagePath);
            attachment.setAttachmentMime(MimeUtils.getMimeType(capturedImagePath));
            attachment.setAttachmentName(MediaFileHelper.getFileName(capturedImagePath));
        } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
            String selectedVideoPath = MediaFileHelper.getPathFromUri(data.getData());
            DebugLog.logWarning("Video Path " + selectedVideoPath);

            attachment.setAttachmentId(1L);
            attachment.setAttachmentPath(selectedVideoPath);
            attachment.setAttachmentMime(MimeUtils.getMimeType(selectedVideoPath));
            attachment.setAttachmentName(MediaFileHelper.getFileName(selectedVideoPath));
        }



        // Only an image with a non-empty path is shown and stored. Documents and videos that pass
        // the checks above still end here without being assigned to either slot.
        if (attachment.getAttachmentMime() != null && attachment.getAttachmentMime().contains("image")){
            if (AppUtils.isNotEmpty(attachment.getAttachmentPath())) {
                switch (uploadTarget){
                    case 1:
                        RequestCreator slipRequest = Picasso.with(slipImage.getContext())
                                .load("file://" + attachment.getAttachmentPath());
                        slipRequest.fit();
                        slipRequest.into(slipImage);
                        slipAttachment=attachment;
                        break;
                    case 2:
                        RequestCreator formRequest = Picasso.with(acceptanceFormImage.getContext())
                                .load("file://" + attachment.getAttachmentPath());
                        formRequest.fit();
                        formRequest.into(acceptanceFormImage);
                        acceptanceFormAttachment=attachment;
                        break;
                }
            }
        }
    }


    /**
     * If some activity can handle the vendor file-manager action, the chooser uses it and offers
     * the standard GET_CONTENT picker as an extra option through EXTRA_INITIAL_INTENTS. Otherwise
     * only GET_CONTENT is offered. Both return under PICK_FILE_REQUEST_CODE.
     */
    public void openFilePicker(String mimeType){
        Intent intentImplicit = new Intent(Intent.ACTION_GET_CONTENT);
        intentImplicit.setType(mimeType);
        intentImplicit.addCategory(Intent.CATEGORY_OPENABLE);

        Intent intentSamsung = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        intentSamsung.putExtra("CONTENT_TYPE", mimeType);
        intentSamsung.addCategory(Intent.CATEGORY_DEFAULT);

        // use intentSamsung if some activity handles it
        // else use intentImplicit

        Intent finalIntent;
        if (getPackageManager().resolveActivity(intentSamsung, 0) != null) {
            finalIntent = Intent.createChooser(intentSamsung, "Select file");
            finalIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { intentImplicit });
        } else {
            finalIntent = Intent.createChooser(intentImplicit, "Select file");
        }

        try {
            // The chooser wrapper is started, but the catch still shows a short toast if no
            // activity can be started.
            startActivityForResult(finalIntent, Constants.PICK_FILE_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The params parameter is the request map built by submitDetails and hides the field of the
     * same name. The loading indicator shown here is hidden by the FAILED branch, by onError, or
     * by submitAuction's callbacks.
     */
    private void uploadSlip(Attachment attachment, HashMap<String,Object> params) {
        showLoading();
        String image = attachment.getAttachmentPath().toString();
        image = image.replace("file://", "");
        File file = new File(image);
        String extension = MediaFileHelper.getExtension(file.getName());
        DebugLog.logError("extention :  ", extension);
// Each call builds a new Cognito credentials provider for the pool in R.string.pool in the
// AP_SOUTH_1 region, then an S3 client and a TransferUtility on top of it.
final CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(this, getString(R.string.pool), Regions.AP_SOUTH_1);
AmazonS3Client s3 = new AmazonS3Client(credentialsProvider);

TransferUtility.Builder transferUtilityBuilder = TransferUtility.builder();
transferUtilityBuilder.context(this);
transferUtilityBuilder.awsConfiguration(AWSMobileClient.getInstance().getConfiguration());
transferUtilityBuilder.s3Client(s3);

TransferUtility transferUtility = transferUtilityBuilder.build();

// The object key is "IMAGE" followed by the UUID without its four hyphens (32 hex characters) and
// then the extension. A new key each time means an upload never replaces an earlier object.
String imagename = "IMAGE" + UUID.randomUUID().toString().replace("-", "")+extension;
DebugLog.logError("imagename", imagename);
        // PublicRead is what lets the URL built below be opened without credentials. The upload
        // runs in the background and reports through the listener.
        TransferObserver transferObserver = transferUtility.upload("example-bucket", imagename, file, CannedAccessControlList.PublicRead);
        transferObserver.setTransferListener(new TransferListener() {
@Override
public void onStateChanged(int id, TransferState state) {
        // Compares the enum name as text. On COMPLETED the URL is cached in slipDocPath before
        // submitting, so a retry after a failed API call skips the upload.
        if (state.name().equals("COMPLETED")) {
        slipDocPath="https://example-bucket.example/"+imagename;
        List<UploadDoc> docs=new ArrayList<>();
        UploadDoc doc=new UploadDoc();
        doc.setDoc_path(slipDocPath);
        docs.add(doc);
        params.put("docs",docs);
        // Step 1 tells submitAuction to move the screen on to the final-submission section when it
        // succeeds.
        submitAuction(params,1);
        return;
            }
        if (state.name().equals("FAILED")) {
        hideLoading();
        MessageDialog2 dialog = new MessageDialog2(TradeDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitle("Failed!");
        dialog.setMessage("Image Upload!");
        dialog.show();
        return;
        }
        }

@Override
public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        try
        {  DebugLog.logError("bytes current", "" + bytesCurrent);
        DebugLog.logError("bytes total", "" + bytesTotal);
// Multiplies before dividing so that integer division keeps precision. For example, 512000 of
// 2048000 bytes gives 51200000 / 2048000 = 25, shown as "uploading 25%". The try block keeps any
// exception in this method from leaving the listener.
long progress = (bytesCurrent * 100) / bytesTotal;
        updateLoadingDetail("uploading " + progress + "%");
        DebugLog.logWarning(String.format("onProgressChanged: %d, total: %d, current: %d", id, bytesTotal, bytesCurrent));
        }catch (Exception e) {
        e.printStackTrace();
        }
        }

@Override
public void onError(int id, Exception ex) {
        hideLoading();
        DebugLog.logWarning("Error  ", "" + ex);
        }
        });
        }

    /**
     * Works the same way as uploadSlip but for the acceptance form. On success it caches
     * approveDocUrl and sends it as a single "approveDoc" value through submitAuction step 2.
     */
    private void uploadAcceptanceForm(Attachment attachment, HashMap<String,Object> params) {
        showLoading();

        String image = attachment.getAttachmentPath().toString();

        image = image.replace("file://", "");

        File file = new File(image);

        String extension = MediaFileHelper.getExtension(file.getName());

        DebugLog.logError("extention :  ", extension);

//Uploading to Amazon Web Services
final CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(this, getString(R.string.pool), Regions.AP_SOUTH_1);
AmazonS3Client s3 = new AmazonS3Client(credentialsProvider);

TransferUtility.Builder transferUtilityBuilder = TransferUtility.builder();
transferUtilityBuilder.context(this);
transferUtilityBuilder.awsConfiguration(AWSMobileClient.getInstance().getConfiguration());
transferUtilityBuilder.s3Client(s3);

TransferUtility transferUtility = transferUtilityBuilder.build();

String imagename = "IMAGE" + UUID.randomUUID().toString().replace("-", "")+extension;
DebugLog.logError("imagename", imagename);

        TransferObserver transferObserver = transferUtility.upload("example-bucket", imagename, file, CannedAccessControlList.PublicRead);
        transferObserver.setTransferListener(new TransferListener() {
@Override
public void onStateChanged(int id, TransferState state) {
        if (state.name().equals("COMPLETED")) {
        approveDocUrl="https://example-bucket.example/"+imagename;
        // Adds the URL to the map built by submitDetails, which already holds flag 6 and auc_id.
        params.put("approveDoc",approveDocUrl);
        submitAuction(params,2);
        return;
        }

        if (state.name().equals("FAILED")) {
        hideLoading();
        MessageDialog2 dialog = new MessageDialog2(TradeDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitle("Failed!");
        dialog.setMessage("Image Upload!");
        dialog.show();
        return;
        }
        }

@Override
public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        try {
        DebugLog.logError("bytes current", "" + bytesCurrent);
        DebugLog.logError("bytes total", "" + bytesTotal);

        DebugLog.logWarning(String.format("onProgressChanged: %d, total: %d, current: %d", id, bytesTotal, bytesCurrent));
// Uses the same percentage formula as the slip upload. For example, 300 of 1200 bytes shows
// "uploading 25%".
long progress = (bytesCurrent * 100) / bytesTotal;
        updateLoadingDetail("uploading " + progress + "%");
        } catch (Exception e) {
        e.printStackTrace();
        }
        }

@Override
public void onError(int id, Exception ex) {
        hideLoading();
        DebugLog.logWarning("Error  ", "" + ex);
        }
        });
        }

    /**
     * Sends the map as a secure PUT and reacts only to a String response. That string is parsed as
     * AuctionDetailResponse. A parse result of null and a response flagged as an error each get
     * their own error dialog.
     */
    private void submitAuction(HashMap<String,Object> params,int step){
        String url=Constants.HOST_URL_HTTPS + "farmer/abcFarmerAuction.php?";
        showLoading();

        ApiClient.getInstance().putSecure(url, params, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {

                if (response instanceof String) {
                    AuctionDetailResponse auctionDetailResponse = AppUtils.fromJson(response.toString(), AuctionDetailResponse.class);
                    if (auctionDetailResponse != null) {
                        if (!auctionDetailResponse.isError()) {
                            // After step 1 the local auction status is replaced by the status of
                            // the first record in the response. As a result, the next save goes
                            // through the 325 branch of submitDetails without reloading the
                            // auction.
                            if (step==1){
                                appData.getAuction().setStatus(auctionDetailResponse.getData().get(0).getStatus());
                                commodityDetailsLayout.setVisibility(View.GONE);
                                documentLayout.setVisibility(View.GONE);
                                finalSubmissionLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                // Step 2 completes the flow by hiding the final-submission section
                                // and the buttons, which leaves nothing more to submit on this
                                // screen.
                                finalSubmissionLayout.setVisibility(View.GONE);
                                buttonsLayout.setVisibility(View.GONE);
                            }
                            MessageDialog2 dialog = new MessageDialog2(TradeDetailsActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitle("Success");
                            dialog.setMessage("Auction Updated successfully");
                            dialog.show();

                        } else {
                            MessageDialog2 dialog = new MessageDialog2(TradeDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Error");
                            dialog.setMessage(auctionDetailResponse.getMessage());
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(TradeDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Error");
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }
                }
                // The loading indicator is hidden here and again in onFinish and onError, so every
                // outcome clears it, including a response that is not a String.
                hideLoading();
            }
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onError(int statusCode, String message) {
                hideLoading();
            }
        }, false));
    }


    /**
     * The auction status chooses what is submitted, and statuses other than 250 and 325 do
     * nothing. The try block turns a missing auction or any other exception into a logged no-op.
     */
    public void submitDetails(){

        try {
        switch (appData.getAuction().getStatus()){
            case 250:

                // Each empty field gets its own error so the user sees all of them at once. The
                // counter is set to 1 rather than incremented, which is enough because only the
                // zero check reads it.
                int errors=0;
                String bags=getTextOrNull(bagsCountEdit);
                String bagWeight=getTextOrNull(bagsWeightEdit);
                String grossWeight=getTextOrNull(actualWeightEdit);

                if (!AppUtils.isNotEmpty(bags)){
                    bagsCountLayout.setError("Enter number of bags");errors=1;
                }
                if (!AppUtils.isNotEmpty(bagWeight)){
                    bagsWeightLayout.setError("Enter valid bags weight");errors=1;
                }
                if (!AppUtils.isNotEmpty(grossWeight)) {
                    actualWeightLayout.setError("Enter valid weight");errors=1;
                }
                // A missing slip shows a message and returns before the field errors cause the
                // shake, even when fields are also empty.
                if (slipAttachment==null){
                    showMessage(findView(R.id.root_layout),"Attach slip");
                    return;
                }

                if (errors==0){
                    HashMap<String,Object> map=new HashMap<>();
                    map.put("numberOfBags",bags);
                    map.put("bagWeight",bagWeight);
                    map.put("grossWeight",grossWeight);
                    map.put("list_id",appData.getAuction().getId());
                    // flag 3 goes with the status-250 step and flag 6 with the status-325 step.
                    // Each map is passed on to uploadSlip or uploadAcceptanceForm, or straight to
                    // submitAuction when the image URL is already cached.
                    map.put("flag",3);
                    map.put("info",params);

                    // A cached slip URL skips the S3 upload and builds the same one-element docs
                    // list that the upload listener builds.
                    if (slipDocPath==null){
                        uploadSlip(slipAttachment,map);
                    }else{
                        List<UploadDoc> docs=new ArrayList<>();
                        UploadDoc doc=new UploadDoc();
                        doc.setDoc_path(slipDocPath);
                        docs.add(doc);
                        map.put("docs",docs);
                        submitAuction(map, 1);
                    }
                }
                else
                    shakeRootLayout();
                break;
            case 325:
                // The form is uploaded only while approveDocUrl is unset. After one successful
                // upload, retries send the cached URL directly with step 2.
                if (acceptanceFormAttachment==null){
                    showMessage(findView(R.id.root_layout),"Attach Acceptance Form");
                    return;
                }else if (approveDocUrl==null){
                    HashMap<String,Object> map=new HashMap<>();
                    map.put("flag",6);
                    map.put("auc_id",appData.getAuction().getId());
                    uploadAcceptanceForm(acceptanceFormAttachment,map);
                }else {
                    HashMap<String,Object> map=new HashMap<>();
                    map.put("approveDoc",approveDocUrl);
                    map.put("flag",6);
                    map.put("auc_id",appData.getAuction().getId());
                    submitAuction(map, 2);
                }
                break;
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
