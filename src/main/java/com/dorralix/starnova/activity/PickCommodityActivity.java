/*
 * Lets the user pick a commodity, attach one file (gallery image, camera photo, document or video)
 * and upload it to imageProcessing.php on Constants.HOST_URL_HTTP. The file goes as multipart
 * field "image", with the commodity name and a random uid. The bottom sheet starts a picker, and
 * onActivityResult turns the result into the attachment field and previews images. A tap on
 * iv_done checks the network, then uploadImage validates the input and calls uploadFile. Upload
 * progress updates the loading text, and a success dialog's confirm button leaves the screen.
 */
package com.dorralix.starnova.activity;

import unnamed.MediaOptionsBottomSheet;
import unnamed.MediaFileHelper;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.Commodity;
import com.dorralix.starnova.model.pick_commodity_models.CommodityParams;
import com.dorralix.starnova.model.pick_commodity_models.IntelloResponse;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.ApiRequest;
import unnamed.AppLogger;
import unnamed.BaseActivity2;
import unnamed.CommodityAdapter2;
import unnamed.CommodityAutoCompleteAdapter;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.MessageDialog;
import unnamed.MimeUtils;
import unnamed.NetworkUtils;
import unnamed.OptionSelectListener;
import unnamed.ProgressRequestBody;
import unnamed.ResponseCallback;
import com.squareup.picasso.Picasso;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class PickCommodityActivity extends BaseActivity2 {

    public LinearLayout imageUploadLayout;
    public ImageView attachmentOverlay;
    public RecyclerView commodityRecyclerView;
    public AutoCompleteTextViewPlus commodityInput;
    public TextInputLayoutPlus commodityLayout;
    /**
     * Set only by tapping a suggestion. Typing a name without picking one leaves it null, and
     * uploadImage then refuses to upload.
     */
    public Commodity selectedCommodity;

    public ArrayList<CommodityParams> commodityParams;
    public CommodityAdapter2 commodityAdapter;
    /**
     * Holds only the latest picker result; each accepted result replaces it, and uploadImage
     * requires it to be non-null.
     */
    public Attachment attachment;
    /**
     * The camera result is read in onActivityResult from CAPTURED_IMAGE_PATH. If the camera
     * throws IOException, it is printed and nothing opens.
     */
    public MediaOptionsBottomSheet attachmentDialog = MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
        @Override
        public void onOptionSelected(int option) {
            // Gallery images return under RESULT_LOAD_IMAGE, documents under
            // PICK_FILE_REQUEST_CODE and videos under REQUEST_TAKE_GALLERY_VIDEO, and all are
            // handled in onActivityResult.
            switch (option) {
                case R.id.ll_gallery:
                    Intent pictureIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pictureIntent, Constants.RESULT_LOAD_IMAGE);
                    break;

                case R.id.ll_camera:
                    try {
                        MediaFileHelper.openCameraFromActivity(PickCommodityActivity.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ll_document:
                    openFilePicker("*/*");
                    break;
                case R.id.ll_video:
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                    break;
            }
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_commodity_layout);
        findView(R.id.iv_done).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);

        TextView tvMessage = (TextView) findView(R.id.tv_message);
        commodityRecyclerView = (RecyclerView) findView(R.id.rv_pick_commodity);
        attachmentOverlay = (ImageView) findView(R.id.iv_attachment_overlay);

        imageUploadLayout = (LinearLayout) findView(R.id.ll_image_upload);
        imageUploadLayout.setOnClickListener(this);

        commodityInput = (AutoCompleteTextViewPlus) findView(R.id.et_commodity);
        commodityLayout = (TextInputLayoutPlus) findView(R.id.til_commodity);
        commodityInput.setTextChangeListener(commodityLayout);

        final ArrayList<Commodity> list = new ArrayList<>();
        commodityParams = new ArrayList<>();

        // Suggestions come from the commodity string array, numbered from 1 by toCommodities.
        final String[] arrayList = getResources().getStringArray(R.array.commodity);
        final ArrayList<String> commodityList = new ArrayList<>(Arrays.asList(arrayList));

        final ArrayList<Commodity> commodities = toCommodities(commodityList);

        CommodityAutoCompleteAdapter adapter = new CommodityAutoCompleteAdapter(commodities);

        commodityInput.setAdapter(adapter);
        commodityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is read by position from commodities, the same list given to the
                // adapter.
                selectedCommodity = commodities.get(position);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        commodityRecyclerView.setLayoutManager(layoutManager);

        commodityAdapter = new CommodityAdapter2(commodityParams);

        commodityRecyclerView.setAdapter(commodityAdapter);
    }

    /**
     * Numbers the entries from 1 in list order: ["Wheat", "Rice"] gives ids 1 and 2, and an empty
     * list gives an empty result.
     */
    public final ArrayList<Commodity> toCommodities(ArrayList<String> arrayList) {
        ArrayList<Commodity> commodities = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            Commodity commodity = new Commodity();
            commodity.setCom_id((i + 1));
            commodity.setCom_name(arrayList.get(i));
            commodities.add(commodity);
        }
        return commodities;
    }

    /**
     * Checks run in order: commodity first, then attachment. Each failure shakes the root layout
     * and shows a snackbar, and only the commodity failure also puts an error on the input field.
     * No request is sent unless both pass.
     */
    public final void uploadImage() {
        if (this.selectedCommodity == null) {
            commodityLayout.setError("Select a commodity");
            shakeRootLayout();
            showSnackbar("Select a commodity");
            return;
        }
        if (attachment == null) {
            shakeRootLayout();
            showSnackbar("Please Attach an Image");
            return;
        }

        // The uid is Constants.UID_PRE_TEXT followed by AppUtils.randomString(10), so each upload
        // carries a new value.
        String url = Constants.HOST_URL_HTTP + "imageProcessing.php";
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("category", selectedCommodity.getCom_name());
        params.put("uid", Constants.UID_PRE_TEXT + AppUtils.randomString(10));
        uploadFile(url, attachment.getAttachmentPath(), params, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestId, Object response) {
                hideLoading();
                // Only String responses are read. They are parsed as IntelloResponse: a null parse
                // or isError() shows the error dialog, and non-null data shows the success dialog.
                if (response instanceof String) {
                    IntelloResponse intelloResponse = AppUtils.fromJson(response.toString(), IntelloResponse.class);
                    if (intelloResponse == null) {
                        MessageDialog dialog = new MessageDialog(PickCommodityActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    } else if (intelloResponse.isError()) {
                        MessageDialog dialog = new MessageDialog(PickCommodityActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    } else if (intelloResponse.getData() != null) {
                        MessageDialog dialog = new MessageDialog(PickCommodityActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                        dialog.setTitleText("Success");
                        dialog.setMessageText("Image Uploaded Successfully");
                        dialog.setConfirmListener(new MessageDialog.DialogActionListener() {
                            @Override
                            public void onAction(final MessageDialog dialog) {
                                onBackPressed();
                                dialog.dismissDialog();
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int requestId, String message) {
                hideLoading();
                MessageDialog dialog = new MessageDialog(PickCommodityActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            // Loading is hidden on success, on error and here, so whichever callback comes last
            // leaves it hidden.
            @Override
            public void onFinish() {
                hideLoading();
            }
        }), new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long bytesTransferred, long contentLength) {
                // The percentage is computed in long before the cast: 512000 of 2048000 bytes
                // gives 51200000 / 2048000 = 25.
                int progress = (int) (bytesTransferred * 100 / contentLength);
                updateLoadingDetail("Uploading... " + progress + "%");
            }
        });
    }

    public void uploadFile(String url, String path, HashMap<String, String> params, ApiRequest apiRequest, ProgressRequestBody.ProgressListener listener) {
        if (AppUtils.isNotEmpty(path) && path.startsWith("file://")) {
            path = path.substring("file://".length(), path.length());
        }
        File file = MediaFileHelper.getExistingFile(this, path);
        if (file != null && file.exists()) {
            // The file goes under form field "image" with its own name. It is wrapped in
            // ProgressRequestBody so the listener in uploadImage gets progress, and params are
            // sent with it through ApiClient.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestFile, listener);
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), progressRequestBody);
            ApiClient.getInstance().uploadFile(url, params, body, apiRequest);
        } else {
            hideLoading();
            MessageDialog dialog = new MessageDialog(PickCommodityActivity.this, SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText("Attachment does not exist");
            dialog.show();
        }
    }

    public void openFilePicker(String mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType); // or use a more specific mime type if you know it
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        Intent samsungIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        samsungIntent.putExtra("CONTENT_TYPE", mimeType);
        samsungIntent.addCategory(Intent.CATEGORY_DEFAULT);

        Intent chooserIntent;
        // When the vendor file manager action resolves, it becomes the chooser's main entry and
        // the generic picker is added as an extra option. Otherwise only the generic picker is
        // offered. Both report under PICK_FILE_REQUEST_CODE.
        if (getPackageManager().resolveActivity(samsungIntent, 0) != null) {
            chooserIntent = Intent.createChooser(samsungIntent, "Select file");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent});
        } else {
            chooserIntent = Intent.createChooser(intent, "Select file");
        }

        try {
            startActivityForResult(chooserIntent, Constants.PICK_FILE_REQUEST_CODE);

        } catch (ActivityNotFoundException e) {    // if user doesn't have a file manager installed
            Toast.makeText(this, "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        }
    }

    public void showSnackbar(String message) {
        showMessage(findView(R.id.root_layout), message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for the request codes handled below replace the attachment. Every
        // path sets id 1.
        if (resultCode == RESULT_OK) {
            Attachment attachment = new Attachment();
            if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {
                AppLogger.logWarning(data.getDataString());
                Uri uri = data.getData();
                String path = MediaFileHelper.getPathFromUri(uri);
                AppLogger.logWarning(path);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);
                // The document MIME type comes from the Uri. Gallery images take theirs from the
                // path, and camera photos and videos use MimeUtils on the path.
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(uri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
            }
            if (requestCode == Constants.RESULT_LOAD_IMAGE && null != data) {
                String filePath = MediaFileHelper.getPathFromUri(data.getData());
                AppLogger.logWarning(filePath);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(filePath);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(filePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(filePath));
            } else if (requestCode == Constants.CAMERA_REQUEST) {
                String photoPath = Constants.CAPTURED_IMAGE_PATH;
                AppLogger.logWarning(photoPath);
                try {
                    File mfile = new File(photoPath);
                    // MediaFileHelper.getBitmapFromIntent runs only on SDK 19 and below. Exceptions
                    // there are printed, and the fixed capture path is still used.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(mfile, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(photoPath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(photoPath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(photoPath));
            } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
                String videoPath = MediaFileHelper.getPathFromUri(data.getData());
                AppLogger.logWarning("Video Path " + videoPath);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(videoPath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(videoPath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(videoPath));
            }
            // Other request codes still create an empty Attachment, but it is not stored, and its
            // null MIME type also skips the preview below.
            if (requestCode == Constants.PICK_FILE_REQUEST_CODE || (requestCode == Constants.RESULT_LOAD_IMAGE && null != data) || requestCode == Constants.CAMERA_REQUEST || requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
                this.attachment = attachment;
            }
            if (attachment.getAttachmentMime() != null && attachment.getAttachmentMime().contains("image")) {
                if (AppUtils.isNotEmpty(attachment.getAttachmentPath())) {
                    Picasso.with(attachmentOverlay.getContext()).load("file://" + attachment.getAttachmentPath()).into(attachmentOverlay);
                }
            }
        } else {
            // A cancelled or failed camera capture deletes any file already at
            // CAPTURED_IMAGE_PATH; cancelled results for other request codes change nothing.
            if (requestCode == Constants.CAMERA_REQUEST) {
                try {
                    File mfile = new File(Constants.CAPTURED_IMAGE_PATH);
                    if (mfile.exists()) {
                        mfile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_done:
                // Offline taps show the connection dialog and skip uploadImage, so its commodity
                // and attachment messages appear only when a network is available.
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog dialog = new MessageDialog(this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setMessageText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    uploadImage();
                }
                break;
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.ll_image_upload:
                // Opens the attachment bottom sheet, whose options are handled by the listener
                // given to attachmentDialog.
                attachmentDialog.showDialog(getSupportFragmentManager(), attachmentDialog.getTag());
                break;
        }
    }
}
