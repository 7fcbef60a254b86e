/*
 * Shows one support ticket and its comment thread, taken from the "comment_data" parcel in the
 * launching intent, and lets the user post comments with an optional attachment or close the
 * ticket. onCreate binds the views and hands the thread list to the adapter, then bindTicketData
 * sets the status text and what is visible. Sending runs from onClick, through uploadAttachment
 * and its transfer listener when a file must go to the bucket first, and ends in submitComment. On
 * success, submitComment appends a local entry to the same list and refreshes the adapter. Picking
 * a file runs through the bottom sheet, the permission check and onActivityResult, and the flags
 * needsUpload, hasImage and cameraEnabled tie these paths together.
 */
package com.dorralix.starnova.activity;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dorralix.starnova.model.CommentTicketModel;
import com.dorralix.starnova.model.CommentsModel;
import com.dorralix.starnova.model.PostCommentResponse;
import com.dorralix.starnova.model.TicketListingModel;
import com.dorralix.starnova.model.TicketListingResponse;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityPermissionHelper;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.DebugLog;
import unnamed.MediaFileHelper;
import unnamed.MediaOptionsBottomSheet;
import unnamed.MessageDialog2;
import unnamed.MimeUtils;
import unnamed.NetworkUtils;
import unnamed.OptionSelectListener;
import unnamed.ResponseCallback;
import unnamed.TicketCommentAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class ActivityTicketDetail extends BaseActivity2 {
    /**
     * Replaced in onCreate by the list inside the parcel, and that same instance is given to the
     * adapter, so submitComment's add shows up after adapter.refresh().
     */
    public ArrayList<CommentsModel> comments = new ArrayList<>();
    public CommentTicketModel commentData = new CommentTicketModel();
    public TicketCommentAdapter adapter;
    /**
     * Null means a text-only comment. onActivityResult replaces it on every RESULT_OK, and the
     * cross button and a successful post clear it.
     */
    public Attachment attachment;
    public TicketListingModel ticket = new TicketListingModel();
    public LinearLayout postCommentLayout;
    public NestedScrollView scrollView;
    public TextViewPlus dateView, departmentView, statusView, ticketNoView, issueView, closeTicketView;
    public RecyclerView recyclerView;
    public ImageView cameraButton, sendButton, crossButton;
    public EditTextPlus commentInput;
    /**
     * commentText is read from the input in onClick and used again by submitComment. imageName is
     * set by uploadAttachment before the transfer starts and read by submitComment to build the
     * file URL.
     */
    public String commentText, imageName;
    /**
     * needsUpload turns false only when a transfer completes, so a Send retried after a failed
     * post reuses the uploaded file and imageName. hasImage is true while an image thumbnail sits
     * on the camera button, and cameraEnabled false makes taps on that button do nothing.
     */
    public boolean needsUpload=  true, hasImage = false, cameraEnabled = true;
    /**
     * The order matters: onRequestPermissionsResult reads grantResults[0] as camera and
     * grantResults[1] as storage.
     */
    public static String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * onActivityResult also handles CAMERA_REQUEST and PICK_FILE_REQUEST_CODE, which the helper
     * calls for camera and documents may use.
     */
    public MediaOptionsBottomSheet attachmentPicker = MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
        @Override
        public void onOptionSelected(int optionId) {
            switch (optionId) {
                case R.id.ll_camera:
                    try {
                        MediaFileHelper.openCameraFromActivity(ActivityTicketDetail.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ll_gallery:
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, Constants.RESULT_LOAD_IMAGE);
                    break;
                case R.id.ll_document:
                    MediaFileHelper.openFileChooser(ActivityTicketDetail.this);
                    break;
                case R.id.ll_video:
                    Intent intentVideo = new Intent();
                    intentVideo.setType("video/*");
                    intentVideo.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(
                            Intent.createChooser(intentVideo, "Select Video"),
                            Constants.REQUEST_TAKE_GALLERY_VIDEO);
                    break;
            }
        }
    });
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_detail);
        // The activity needs the "comment_data" extra; getParcelableExtra returns null when it is
        // absent, and the next line would then throw.
        commentData = getIntent().getParcelableExtra("comment_data");
        comments = commentData.getComments();
        ticket =  commentData.getTicket();
        dateView = (TextViewPlus) findView(R.id.tv_date);
        departmentView = (TextViewPlus) findView(R.id.tv_department);
        statusView = (TextViewPlus) findView(R.id.tv_status);
        ticketNoView = (TextViewPlus) findView(R.id.tv_ticket_no);
        issueView = (TextViewPlus) findView(R.id.tv_issue);
        crossButton = (ImageView) findView(R.id.iv_cross);
        crossButton.setOnClickListener(this);
        closeTicketView = (TextViewPlus) findView(R.id.tv_close_ticket);
        closeTicketView.setOnClickListener(this);
        postCommentLayout = (LinearLayout) findView(R.id.ll_post_comment);
        findView(R.id.iv_navigation).setOnClickListener(this);
        cameraButton = (ImageView) findView(R.id.iv_camera);
        sendButton = (ImageView) findView(R.id.iv_send);
        commentInput = (EditTextPlus) findView(R.id.et_write_comment);
        cameraButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findView(R.id.rv_comments);
        findView(R.id.iv_navigation).setOnClickListener(this);
        scrollView = (NestedScrollView) findView(R.id.nested_scroll_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityTicketDetail.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds the same list that submitComment appends to, so it must be built after
        // comments is taken from the parcel.
        adapter = new TicketCommentAdapter(comments);
        recyclerView.setAdapter(adapter);
        // A long press acts only while an image is attached: it locks the picker and shows the
        // cross button. Because hasImage becomes false, further long presses do nothing until a
        // new image is picked.
        cameraButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(hasImage){
                    cameraEnabled = false;
                    crossButton.setVisibility(View.VISIBLE);
                    hasImage = false;
                }
                return true;
            }
        });
        bindTicketData();
        // post defers the scroll until after layout, so the list height is known and the view
        // really lands on the newest comment.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.iv_send:
                // The offline check comes before anything is read or uploaded, so nothing starts
                // without a connection.
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(ActivityTicketDetail.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("No Internet Connection");
                    dialog.setMessage("Please check your connection and try again!");
                    dialog.show();
                    return;
                }
                commentText = getEditTextValue(commentInput);
                // Nothing is sent when there is neither an attachment nor text. Text only posts
                // with type 1; a fresh attachment uploads first and posts from the transfer
                // listener; an attachment already uploaded posts again with type 0 and the
                // existing imageName.
                if(attachment!=null || AppUtils.isNotEmpty(commentText)) {
                    if(attachment == null) {
                        showLoading();
                        submitComment(1);
                    }
                    else {
                        if(needsUpload){
                            // No showLoading here because uploadAttachment shows the loader
                            // itself.
                            uploadAttachment(attachment);
                        }else {
                            showLoading();
                            submitComment(0);
                        }
                    }
                }
                break;
            case R.id.tv_close_ticket:
                closeTicket();
                break;
            case R.id.iv_camera:
                // Taps are ignored while a long press has locked the picker. If either permission
                // is missing, both are requested under code 102, which onRequestPermissionsResult
                // handles.
                if (cameraEnabled) {
                    int camPerm = ContextCompat.checkSelfPermission(ActivityTicketDetail.this, Manifest.permission.CAMERA);
                    int stgPerm = ContextCompat.checkSelfPermission(ActivityTicketDetail.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (camPerm == PackageManager.PERMISSION_GRANTED && stgPerm == PackageManager.PERMISSION_GRANTED)
                        attachmentPicker.showDialog(getSupportFragmentManager(), attachmentPicker.getTag());
                    else
                        ActivityPermissionHelper.requestPermissionsCompat(this, requiredPermissions, 102);
                }
                break;
            case R.id.iv_cross:
                // Discards the attachment and restores the icon and both flags, which undoes the
                // long-press lock; needsUpload is left as it is.
                attachment = null;
                cameraButton.setImageResource(R.drawable.ic_camera_icon);
                crossButton.setVisibility(View.GONE);
                hasImage = false;
                cameraEnabled = true;
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
             // Any OK result replaces the previous attachment with a new one that is marked for
             // upload, and every branch below gives it id 1.
             attachment = new Attachment();
             needsUpload = true;
            if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {
                // The document branch reads data without a null check, unlike the gallery branch.
                DebugLog.logWarning(data.getDataString());
                Uri uri = data.getData();
                String path = MediaFileHelper.getPathFromUri(uri);
                DebugLog.logWarning(path);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);
                // Document MIME comes from the Uri, gallery MIME from the path, and camera and
                // video MIME from MimeUtils on the path.
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(uri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
            }
            if (requestCode == Constants.RESULT_LOAD_IMAGE && data != null) {
                Uri uri = data.getData();
                String path = MediaFileHelper.getPathFromUri(uri);
                DebugLog.logWarning(path);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(path));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
            } else if (requestCode == Constants.CAMERA_REQUEST) {
                // The camera writes to the fixed CAPTURED_IMAGE_PATH instead of returning a Uri.
                // Only on API 19 and below is the returned intent also passed to the helper with
                // that file, and any exception there is printed while the attachment is still
                // filled in.
                String path = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(path);
                try {
                    File file = new File(path);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(file, data);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MimeUtils.getMimeType(path));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));

            } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
                String path = MediaFileHelper.getPathFromUri(data.getData());
                DebugLog.logWarning("Video Path " + path);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MimeUtils.getMimeType(path));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
            }

            if (attachment.getAttachmentMime() != null && attachment.getAttachmentMime().contains("image") &&
                    AppUtils.isNotEmpty(attachment.getAttachmentPath())) {
                hasImage = true;
                Glide.with(cameraButton.getContext())
                        .load("file://" + attachment.getAttachmentPath()).into(cameraButton);
            }

        } else {
            // A cancelled or failed capture deletes the file at the capture path. Other cancelled
            // pickers leave the current attachment untouched.
            if (requestCode == Constants.CAMERA_REQUEST) {
                try {
                    String path = Constants.CAPTURED_IMAGE_PATH;
                    File file = new File(path);
                    if (file.exists()) file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 102:
                // Only the first two results are checked. An empty array, as from an interrupted
                // request, matches neither branch, so nothing happens.
                int resultSize = grantResults.length;
                if (resultSize > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    attachmentPicker.showDialog(getSupportFragmentManager(), attachmentPicker.getTag());
                } else if (resultSize > 1 && (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                    boolean shouldShowRequestPermissionRationale = true;
                    // The flag turns false when any denied entry of requiredPermissions can no
                    // longer show a rationale. Below M the flag stays true and no dialog appears. A
                    // false flag means the system will not ask again, so only Settings can grant
                    // it.
                    for (String permission : requiredPermissions) {
                        if (ActivityPermissionHelper.isDeniedForGood(this, permission)) {
                            shouldShowRequestPermissionRationale = false;
                        }
                    }
                    // The Settings dialog appears only when a permission can no longer be
                    // requested. A plain denial is silent, and the next tap asks again.
                    if (!shouldShowRequestPermissionRationale) {
                        MessageDialog2 permissionDialog = new MessageDialog2(this, SweetAlertDialog.WARNING_TYPE);
                        permissionDialog.setTitle("Permissions Denied");
                        permissionDialog.setMessage("Grant the required permissions for smooth functioning");
                        permissionDialog.showCancelButton(true);
                        permissionDialog.setNegativeButton("Cancel");
                        permissionDialog.setPositiveButton("Settings");
                        permissionDialog.setActionListener(new MessageDialog2.DialogActionListener() {
                            @Override
                            public void onAction(MessageDialog2 messageDialog2) {
                                messageDialog2.dismissDialog();
                                AppUtils.openAppSettings();
                            }
                        });
                        permissionDialog.show();
                    }
                }
                break;
        }

    }

    /**
     * Status 0 shows "Pending" and 1 shows "In Progress"; both show the comment box and enable
     * closing. Status 2 shows "closed" and hides the comment box and close button. Any other value
     * leaves the layout defaults.
     */
    public final void bindTicketData() {

        if (ticket.getStatus() == 1 || ticket.getStatus() == 0) {
            postCommentLayout.setVisibility(View.VISIBLE);
            closeTicketView.setEnabled(true);
            if (ticket.getStatus() == 0)
                statusView.setText("Pending");
            else
                statusView.setText("In Progress");
        }
        if (ticket.getStatus() == 2) {
            statusView.setText("closed");
            closeTicketView.setVisibility(View.GONE);
            postCommentLayout.setVisibility(View.GONE);
            closeTicketView.setEnabled(false);

        }
        ticketNoView.setText("#" + ticket.getTicket_id());
        issueView.setText(ticket.getIssue_name());
        try {
            // The raise date is parsed with DATE_TIME_FORMAT and shown in the 12-hour format. If
            // parsing fails, the trace is printed and the date view keeps its layout text.
            Date date = DateUtils2.DATE_TIME_FORMAT.parse(ticket.getTicket_raise_date());
            String formateDate = DateUtils2.DATE_TIME_12H_FORMAT.format(date);
            dateView.setText(formateDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        departmentView.setText(ticket.getDepartment_name());

        // Runs only when the close button is still visible, so a status-2 ticket stays hidden.
        // Otherwise the button shows only when getClosedStatus() is 0.
        if (closeTicketView.getVisibility() == View.VISIBLE) {
            if (ticket.getClosedStatus() == 0)
                closeTicketView.setVisibility(View.VISIBLE);
            else
                closeTicketView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a PUT that sets the ticket's status to 2. On a non-error reply, it applies locally the
     * same hiding that bindTicketData does for status 2.
     */
    public final void closeTicket() {
        String CLOSE_TICKET_URL = Constants.HOST_URL_HTTP + "ticketMaster.php";
        Map<String, Object> params = new HashMap<>();
        params.put("ticket_id", ticket.getTicket_id());
        params.put("status", 2);
        showLoading();
        ApiClient.getInstance().putSecure(CLOSE_TICKET_URL, params,
                new ApiRequest(new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, Object result) {
                        hideLoading();
                        // A result that is not a String is ignored, apart from hiding the loader.
                        if (result instanceof String) {
                            TicketListingResponse response = AppUtils.fromJson(result.toString(), TicketListingResponse.class);
                            if (response != null) {
                                if (response.isError()) {
                                    MessageDialog2 dialog = new MessageDialog2(ActivityTicketDetail.this, SweetAlertDialog.ERROR_TYPE);
                                    dialog.setTitle("Failed!");
                                    dialog.setMessage(response.getMessage());
                                    dialog.show();
                                } else {
                                    statusView.setText("CLOSED");
                                    closeTicketView.setVisibility(View.GONE);
                                    postCommentLayout.setVisibility(View.GONE);
                                    closeTicketView.setEnabled(false);
                                }
                            } else {
                                MessageDialog2 dialog = new MessageDialog2(ActivityTicketDetail.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitle("Error!");
                                dialog.setMessage("Something went wrong");
                                dialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        hideLoading();
                        MessageDialog2 dialog = new MessageDialog2(ActivityTicketDetail.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                        MessageDialog2 dialog = new MessageDialog2(ActivityTicketDetail.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }
                }));

    }

    /**
     * Returns null only for a null view; otherwise the raw text, not trimmed.
     */
    public String getEditTextValue(EditText editText) {
        if (editText == null) return null;
        return editText.getText().toString();
    }

    /**
     * Type 0 adds the uploaded file's URL as file_name; any other value, as the text-only path's
     * 1, posts the comment alone. The comment text comes from the commentText field, not from a
     * parameter.
     */
    public final void submitComment(int type) {
        // The URL is built from imageName every time but used only for type 0, after an upload has
        // set imageName.
        String url = "https://demo-bucket.example/tickets/" + imageName;
        String COMMENT_URL = Constants.HOST_URL_HTTP + "ticketCommentMaster.php";
        Map<String, Object> params = new HashMap<>();
        params.put("fk_ticket_id", ticket.getTicket_id());
        params.put("comment", commentText);
        if (type == 0)
            params.put("file_name", url);

        ApiClient.getInstance().postForm(COMMENT_URL, params,
                new ApiRequest(new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, Object result) {
                        hideLoading();
                        if (result instanceof String) {
                            PostCommentResponse response = AppUtils.fromJson(result.toString(), PostCommentResponse.class);
                            if (response != null) {
                                if (response.isError()) {
                                    MessageDialog2 dialog = new MessageDialog2(ActivityTicketDetail.this, SweetAlertDialog.ERROR_TYPE);
                                    dialog.setTitle("Failed!");
                                    dialog.setMessage(response.getMessage());
                                    dialog.show();
                                } else {
                                    // Only a reply carrying data resets the composer: icon, cross
                                    // button, flags, input and attachment all go back to their
                                    // empty state before the local copy is built.
                                    if(response.getData() != null){
                                        Date today = Calendar.getInstance().getTime();
                                        // The local time is stored in DATE_TIME_FORMAT, the same
                                        // pattern bindTicketData parses for server dates.
                                        String fDate = DateUtils2.DATE_TIME_FORMAT.format(today);
                                        needsUpload = true;
                                        crossButton.setVisibility(View.GONE);
                                        hasImage = false;
                                        cameraEnabled = true;
                                        commentInput.setText(null);
                                        attachment = null;
                                        cameraButton.setImageResource(R.drawable.ic_camera_icon);
                                        CommentsModel commentsModel = new CommentsModel();
                                        commentsModel.setComment(commentText);
                                        // The local entry is labelled "You" with sender 1 and, for
                                        // type 0, gets the same file URL that was posted.
                                        commentsModel.setDepartment_name("You");
                                        commentsModel.setSender(1);
                                        commentsModel.setCreated_date(fDate);
                                        if(type==0)
                                         commentsModel.setComment_doc(url);
                                        comments.add(commentsModel);
                                        adapter.refresh();
                                        // The scroll is posted so it runs after the refreshed list
                                        // has been laid out.
                                        scrollView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                scrollView.fullScroll(View.FOCUS_DOWN);
                                            }
                                        });
                                    }
                                }

                            } else {
                                MessageDialog2 dialog = new MessageDialog2(ActivityTicketDetail.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitle("Error!");
                                dialog.setMessage("Something went wrong");
                                dialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        hideLoading();
                        MessageDialog2 dialog = new MessageDialog2(ActivityTicketDetail.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                        MessageDialog2 dialog = new MessageDialog2(ActivityTicketDetail.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }
                }));

    }

    /**
     * A new credentials provider, S3 client and TransferUtility are built on every call. The
     * provider uses the pool id from resources in the AP_SOUTH_1 region, and the file is uploaded
     * under "tickets/" with public-read access.
     */
    public final void uploadAttachment(Attachment attachment) {
        showLoading();
        String path = attachment.getAttachmentPath().toString().replace("file://", "");
        File file = new File(path);
        // The extension keeps its dot and is taken from the last dot of the whole path, so
        // "/a.b/photo.jpg" gives ".jpg". A path with no dot gives an empty extension.
        String extension = MediaFileHelper.getExtension(file.getAbsolutePath());
        DebugLog.logError("extention :  ", extension);
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getApplicationContext(),
                getString(R.string.pool),
                Regions.AP_SOUTH_1
        );
        AmazonS3Client s3Client = new AmazonS3Client(credentialsProvider);
        TransferUtility.Builder builder = TransferUtility.builder();
        builder.context(this);
        builder.awsConfiguration(AWSMobileClient.getInstance().getConfiguration());
        builder.s3Client(s3Client);
        TransferUtility transferUtility = builder.build();
        // The key is "IMAGE", then the millisecond clock, then the extension, whatever the file
        // type: a clock of 1234 and ".pdf" give "IMAGE1234.pdf". It is stored before the upload so
        // submitComment can rebuild the same URL.
        imageName = "IMAGE" + System.currentTimeMillis() + extension;
        DebugLog.logError("imagename", imageName);
        TransferObserver transferObserver = transferUtility.upload(
                "demo-bucket",
                "tickets/" + imageName,
                file, CannedAccessControlList.PublicRead);
        // The comment is posted only once the file has reached the bucket
        transferObserver.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {
                // The state is matched by its name. On COMPLETED the loader stays up, because
                // submitComment hides it when the post returns.
                if (state.name().equals("COMPLETED")) {
                    needsUpload = false;
                    submitComment(0);
                }

                // On FAILED, needsUpload stays true, so the next Send uploads again.
                if (state.name().equals("FAILED")){
                    hideLoading();
                    needsUpload = true;
                    MessageDialog2 dialog = new MessageDialog2(ActivityTicketDetail.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Failed!");
                    dialog.setMessage("Image Upload!");
                    dialog.show();
                }

            }

            @Override
            public void onProgressChanged(int id, long current, long total) {
                // Integer percent, truncated: 512 of 2048 bytes gives 25. A total of 0 gives 0.
                long percent = total > 0 ? (current * 100 / total) : 0;
                DebugLog.logError("Size ", percent + "");
                updateLoadingDetail("uploading " + percent+"%");

            }

            @Override
            public void onError(int id, Exception ex) {
                hideLoading();
            }
        });

    }
}
