/*
 * Fragment for entering quality-parameter values, a remark and one commodity attachment for the
 * lab request held by the host LabRequestActivity, and for sending them to the server. When it
 * becomes visible with an empty list, it fetches the parameter list into qualityParameters, which
 * the adapter displays. An attachment arrives in onActivityResult from the camera, gallery, file
 * or video picker; storing it clears uploadedDocs. On Next, submitTestDetails validates the input
 * and uploads the attachment to S3 if none has been uploaded yet. Once the upload completes,
 * updateTestDetails sends the remark, the parameters and the image name; if a file was already
 * uploaded, it sends them straight away.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.LabRequest.LabRequestActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.CrfResponse;
import com.dorralix.starnova.model.QualityParameter;
import com.dorralix.starnova.model.QualityParameterResponse;
import com.dorralix.starnova.model.UploadDoc;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class TestDetailFragment extends BaseTicketFragment implements QualityParameterAdapter.Listener {
    public RecyclerView recyclerView;
    public QualityParameterAdapter adapter;
    public TextInputLayoutPlus remarkLayout;
    public EditTextPlus remarkInput;
    /**
     * Set in onAttach and cast to LabRequestActivity and BaseActivity2 in several places, so the
     * host is expected to be castable to both.
     */
    public Activity hostActivity;
    public ImageView commodityImage, crossCommodityImage;
    /**
     * The same list instance is handed to the adapter in onViewCreated, so it is filled in place
     * rather than replaced.
     */
    public ArrayList<QualityParameter> qualityParameters = new ArrayList<>();
    /**
     * The order matters: onRequestPermissionsResult reads grantResults[0] and [1] as camera and
     * write-storage, and the loop there checks all three entries.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public Attachment attachment;
    /**
     * False while the cross icon shown by a long press is visible, so a tap on the image then does
     * not open the camera.
     */
    public boolean commodityClickable = true;
    /**
     * Kept in a field because the upload listener reads it after completion, and a resubmit after
     * a successful upload sends it again as image_path.
     */
    public String imageName;
    /**
     * Non-empty means the current attachment is already uploaded, so submitTestDetails skips the
     * upload; onActivityResult clears it whenever a new attachment is accepted.
     */
    public ArrayList<UploadDoc> uploadedDocs = new ArrayList<>();
    public LinearLayout nextButton;
    public LinearLayout cancelButton;

    public TestDetailFragment() {
        // Handles the attachment source picked by the user
        MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
            @Override
            public void onOptionSelected(int viewId) {
                // The gallery and video options start activities whose results return to
                // onActivityResult with RESULT_LOAD_IMAGE and REQUEST_TAKE_GALLERY_VIDEO.
                switch (viewId) {
                    case R.id.ll_camera:
                        try {
                            MediaFileHelper.openCamera(TestDetailFragment.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;

                    case R.id.ll_document:
                        // Only images and PDFs are offered here; onActivityResult separately
                        // rejects other MIME types.
                        pickFiles(new String[]{"image/*", "application/pdf"});
                        break;

                    case R.id.ll_gallery:
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, Constants.RESULT_LOAD_IMAGE);
                        break;

                    case R.id.ll_video:
                        Intent videoIntent = new Intent();
                        videoIntent.setType("video/*");
                        videoIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(videoIntent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Loads lazily on the first show. A load that fails or returns no values leaves the list
        // empty, so the next show requests it again.
        if (isVisible) {
            if (qualityParameters != null && qualityParameters.isEmpty()) {
                loadQualityParameters();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Debounce: a click less than 750 ms after the last accepted one is dropped. For example,
        // with clicks at 1000 and 1500 ms elapsed, the second is dropped (500 < 750). lastUpdate
        // only moves on accepted clicks.
        if (SystemClock.elapsedRealtime() - lastUpdate < 750) {
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        }
        lastUpdate = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.ll_next:
                // Without a connection the submit is not attempted at all, so neither an upload
                // nor a request starts.
                if (!NetworkUtils.isConnected()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setMessage("Please check your connection and try again!");
                    dialog.show();
                } else {
                    submitTestDetails();
                }
                break;

            case R.id.ll_cancel:
                ((LabRequestActivity) hostActivity).setCurrentPage(1);
                break;

            case R.id.iv_commodity:
                if (commodityClickable) {
                    int has = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    int hasStroage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // The camera opens only when camera and write-storage are both granted.
                    // Otherwise all three permissions are requested with code 103, and
                    // onRequestPermissionsResult opens the camera once they are granted.
                    if (has == PackageManager.PERMISSION_GRANTED && hasStroage == PackageManager.PERMISSION_GRANTED) {
                        try {
                            MediaFileHelper.openCamera(this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        requestPermissions(permissions, 103);
                    }
                }
                break;

            case R.id.iv_cross_commodity:
                // Drops the attachment and restores the empty camera icon, so submitTestDetails
                // will ask for an image again.
                attachment = null;
                commodityImage.setImageResource(R.drawable.ic_camera_with_borders);
                crossCommodityImage.setVisibility(View.GONE);
                commodityClickable = true;
                break;

            case R.id.iv_navigation:
                getActivity().onBackPressed();
                break;

        }
    }

    /**
     * Uploads the current attachment to CRF_BUCKET under a new name. On COMPLETED it records the
     * file in uploadedDocs, puts image_path into params and calls updateTestDetails. Requires a
     * non-null attachment; submitTestDetails checks that before calling.
     */
    public final void uploadDocument(Map<String, Object> params) {
        showAlert("Uploading document ");

        String sourceString = attachment.getAttachmentPath().toString().replace("file://", "");
        File sourceFile = new File(sourceString);
        String extention = MediaFileHelper.getExtension(sourceFile.getAbsolutePath());
        DebugLog.logError("extention :  ", extention);

        // Credentials come from the Cognito identity pool named by the R.string.pool resource, in
        // region AP_SOUTH_1, and back the S3 client below.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getActivity().getApplicationContext(),
                getString(R.string.pool),
                Regions.AP_SOUTH_1
        );

        AmazonS3Client amazonS3 = new AmazonS3Client(credentialsProvider);

        TransferUtility transferUtility = TransferUtility.builder()
                .context(getActivity())
                .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                .s3Client(amazonS3)
                .build();

        long time = System.currentTimeMillis();
        // The name is IMAGE_, then the formatted current time, then _cheque, then the extension
        // found above; each upload therefore gets a new key.
        imageName = "IMAGE_" + DateUtils2.FILE_TIMESTAMP_FORMAT.format(time) + "_cheque" + extention;
        DebugLog.logError("imagename", imageName);

        // PublicRead makes the object readable, which is what the https bucket URL built at
        // completion relies on.
        transferUtility.upload(Constants.CRF_BUCKET, imageName, sourceFile, CannedAccessControlList.PublicRead).setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only COMPLETED and FAILED are acted on, matched by enum name; every other state
                // passes through with no effect.
                if (state.name().equals("COMPLETED")) {
                    String docPath = "https://" + Constants.CRF_BUCKET + ".s3.amazonaws.com/" + getImageName(TestDetailFragment.this);
                    UploadDoc uploadDoc = new UploadDoc();
                    uploadDoc.setDoc_path(docPath);
                    uploadDoc.setDoc_name(getImageName(TestDetailFragment.this));

                    uploadedDocs.add(uploadDoc);

                    params.put("image_path", getImageName(TestDetailFragment.this));
                    // Without lab request data on the host, the upload is recorded but no update
                    // request is sent.
                    if (((LabRequestActivity) hostActivity).labRequestData != null) {
                        updateTestDetails(params);
                    }
                }
                if (state.name().equals("FAILED")) {
                    hideProgress();
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Failed!");
                    dialog.setMessage("Image Upload!");
                    dialog.show();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                try {
                    DebugLog.logError("bytes current", "" + bytesCurrent);
                    DebugLog.logError("bytes total", "" + bytesTotal);

                    // Integer percentage; for example, 512000 of 2048000 bytes gives 25. A
                    // bytesTotal of 0 makes the division throw ArithmeticException, which the
                    // catch below swallows.
                    long percentage = bytesCurrent * 100 / bytesTotal;
                    showMessage("uploading " + percentage + "%");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int id, Exception ex) {
                // Only hides progress and logs through DebugLog, whose tagged methods discard the
                // message, so no dialog appears on this path.
                hideProgress();
                DebugLog.logWarning("Error  ", "" + ex);
            }
        });

    }

    /**
     * Checks run in order (parameter values, remark, attachment) and stop at the first failure, so
     * only one error shows at a time.
     */
    public final void submitTestDetails() {
        String remark = getTextOrNull(remarkInput);

        // A null result from the adapter counts as invalid input; the values themselves are read
        // from the QualityParameter objects below.
        if (adapter.getEnteredValues() == null) {
            notifyValidationError();
            return;
        }
        if (!AppUtils.isNotEmpty(remark)) {
            notifyValidationError();
            remarkLayout.setError("Enter remark");
            return;
        }

        if (attachment == null) {
            notifyValidationError();
            showSnackbar("Attach commodity image");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("remark", remark);

        // One map per parameter in list order, holding its id and current value, for example
        // {fk_quality_parameter_id: 7, value: "12"}.
        ArrayList<Map<String, Object>> qualityParamList = new ArrayList<>();
        for (int i = 0; i < qualityParameters.size(); i++) {
            Map<String, Object> qualityParam = new HashMap<>();
            qualityParam.put("fk_quality_parameter_id", qualityParameters.get(i).getId());
            qualityParam.put("value", qualityParameters.get(i).getValue());
            qualityParamList.add(qualityParam);
        }

        params.put("quality_parameters", qualityParamList);

        // Uploads only when nothing has been uploaded since the attachment was chosen. A repeat
        // submit after a successful upload reuses imageName and goes straight to the update.
        if (uploadedDocs.size() < 1) {
            uploadedDocs.clear();
            uploadDocument(params);
        } else {
            params.put("image_path", getImageName(TestDetailFragment.this));
            // The update needs the host's lab request id, so it is skipped when labRequestData is
            // null.
            if (((LabRequestActivity) hostActivity).labRequestData != null) {
                updateTestDetails(params);
            }
        }

    }

    public void showSnackbar(String message) {
        ((BaseActivity2) hostActivity).showMessage(getView(), message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // For a non-Activity context hostActivity stays null, and the casts on it elsewhere would
        // then fail.
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }

    public static TestDetailFragment newInstance() {
        // Arguments are an empty Bundle; all data comes from the host activity instead.
        Bundle args = new Bundle();
        TestDetailFragment fragment = new TestDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nextButton = (LinearLayout) findViewById(R.id.ll_next);
        cancelButton = (LinearLayout) findViewById(R.id.ll_cancel);

        nextButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        remarkLayout = (TextInputLayoutPlus) findViewById(R.id.til_remark);
        remarkInput = (EditTextPlus) findViewById(R.id.et_remark);

        remarkInput.setTextChangeListener(remarkLayout);

        commodityImage = (ImageView) findViewById(R.id.iv_commodity);
        crossCommodityImage = (ImageView) findViewById(R.id.iv_cross_commodity);
        commodityImage.setOnClickListener(this);
        crossCommodityImage.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.rv_params);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter shares the qualityParameters list, so loadQualityParameters refills it in
        // place and only has to notify.
        adapter = new QualityParameterAdapter(qualityParameters, this);
        recyclerView.setAdapter(adapter);

        // With an attachment present, a long press shows the cross icon and disables taps on the
        // image until a long press on the cross hides it again.
        commodityImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getAttachment(TestDetailFragment.this) != null) {
                    setCommodityClickable(TestDetailFragment.this, false);
                    getCrossCommodityImage(TestDetailFragment.this).setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        crossCommodityImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Acts only while the cross is visible, so a long press on it undoes the image's
                // long press.
                if (getCrossCommodityImage(TestDetailFragment.this).getVisibility() == View.VISIBLE) {
                    getCrossCommodityImage(TestDetailFragment.this).setVisibility(View.GONE);
                    setCommodityClickable(TestDetailFragment.this, true);
                }

                return true;
            }
        });
    }

    /**
     * Sends params with putSecure to the updateTestDetails endpoint for the host's lab request id.
     * Callers check labRequestData first because the URL dereferences it. Every callback hides the
     * progress shown here.
     */
    public final void updateTestDetails(Map<String, Object> params) {
        String url = Constants.CRF_HOST_URL + "labMobile/updateTestDetails/" + ((LabRequestActivity) hostActivity).labRequestData.getId();

        showProgress();

        ApiRequest apiRequest = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                hideProgress();
                // Non-String responses are ignored apart from hiding the progress.
                if (response instanceof String) {
                    CrfResponse crfResponse = AppUtils.fromJson(response.toString(), CrfResponse.class);
                    if (crfResponse != null) {
                        if (crfResponse.isError()) {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Failed!");
                            dialog.setMessage(crfResponse.getMessage());
                            dialog.show();
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText("Success");
                            dialog.setMessage("Registration Completed");
                            // Tapping the success dialog's action finishes the host activity,
                            // ending the flow.
                            dialog.setActionListener(new MessageDialog2.DialogActionListener() {
                                @Override
                                public void onAction(MessageDialog2 dialog) {
                                    ((BaseActivity2) hostActivity).finish();
                                }
                            });
                            // This replaces the message set above, so the success dialog shows
                            // "Completed.".
                            dialog.setMessage("Completed.");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Error!");
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int responseCode, String response) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        });
        ApiClient.getInstance().putSecure(url, params, apiRequest);
    }

    /**
     * Builds a candidate Attachment from whichever source returned. It replaces this.attachment
     * only when it has a path and an image or PDF MIME type. In that case uploadedDocs is cleared,
     * so the next submit uploads the new file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Attachment attachment = new Attachment();

            if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {
                DebugLog.logWarning(data.getDataString());
                // This branch reads data without a null check, unlike the gallery branch below.
                Uri uri = data.getData();

                String filePath = MediaFileHelper.getPathFromUri(uri);
                DebugLog.logWarning(filePath);

                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(filePath);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(uri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(filePath));
            }

            // A separate if from the file-pick check, so it starts a new chain; request codes that
            // match none of the branches leave the attachment empty, and nothing is stored.
            if (requestCode == Constants.RESULT_LOAD_IMAGE && data != null) {
                String filePath = MediaFileHelper.getPathFromUri(data.getData());
                DebugLog.logWarning(filePath);

                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(filePath);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(filePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(filePath));
            } else if (requestCode == Constants.CAMERA_REQUEST) {
                // The camera result uses the fixed CAPTURED_IMAGE_PATH rather than the returned
                // intent's data.
                String filePath = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(filePath);
                try {
                    File file = new File(filePath);
                    // On API 19 and below, getBitmapFromIntent is also called with that file and
                    // the intent; an exception there is printed and the path is still used.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(file, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(filePath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(filePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(filePath));

            } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
                String filePath = MediaFileHelper.getPathFromUri(data.getData());
                DebugLog.logWarning("Video Path " + filePath);

                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(filePath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(filePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(filePath));
            }

            // The first check is case-sensitive. For example, image/jpeg previews the file itself,
            // while anything else goes to the else branch. That branch lowercases the MIME type
            // and accepts image or pdf, such as application/pdf, showing a generic file icon.
            if (attachment.getAttachmentMime() != null && attachment.getAttachmentMime().contains("image")) {
                if (AppUtils.isNotEmpty(attachment.getAttachmentPath())) {
                    this.attachment = attachment;
                    uploadedDocs.clear();
                    Glide.with(commodityImage.getContext())
                            .load("file://" + attachment.getAttachmentPath())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_placeholder)
                                    .error(R.drawable.ic_placeholder)
                            )
                            .into(commodityImage);

                }
            } else {
                if (AppUtils.isNotEmpty(attachment.getAttachmentPath())) {
                    if (AppUtils.isNotEmpty(attachment.getAttachmentMime()) && (attachment.getAttachmentMime().toLowerCase().contains("image") || attachment.getAttachmentMime().toLowerCase().contains("pdf"))) {
                        this.attachment = attachment;
                        uploadedDocs.clear();
                        Glide.with(commodityImage.getContext())
                                .load(R.drawable.ic_file)
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.ic_placeholder)
                                        .error(R.drawable.ic_placeholder)
                                )
                                .into(commodityImage);
                    } else {
                        // Shown only when a path exists but the type is not accepted; an empty
                        // path is dropped silently.
                        showSnackbar("Invalid document format selected");
                    }
                }
            }
        } else {
            // A cancelled or failed capture removes the file at CAPTURED_IMAGE_PATH, so an unused
            // capture is not kept; super is called only on this non-OK path.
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
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fetches the parameter list with optionsSecure for the host's lab request id, which must be
     * non-null. A non-empty list replaces the contents of qualityParameters in place and notifies
     * the adapter. An empty or missing list shows a dialog. A response with isError set shows
     * nothing and leaves the list as it was.
     */
    public final void loadQualityParameters() {
        String url = Constants.CRF_HOST_URL + "labMobile/getQualityParameterList/" + ((LabRequestActivity) hostActivity).labRequestData.getId();

        showProgress();

        ApiRequest apiRequest = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                hideProgress();
                if (response instanceof String) {
                    QualityParameterResponse qualityParameterResponse = AppUtils.fromJson(response.toString(), QualityParameterResponse.class);
                    if (qualityParameterResponse == null) {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    } else {
                        if (!qualityParameterResponse.isError()) {
                            if (qualityParameterResponse.getData() != null && qualityParameterResponse.getData().getValues() != null && !qualityParameterResponse.getData().getValues().isEmpty()) {
                                getQualityParameters(TestDetailFragment.this).clear();
                                getQualityParameters(TestDetailFragment.this).addAll(qualityParameterResponse.getData().getValues());
                                getAdapter(TestDetailFragment.this).notifyDataSetChanged();
                            } else {
                                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitleText("No quality parameters found");
                                dialog.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int responseCode, String response) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        });
        ApiClient.getInstance().optionsSecure(url, apiRequest);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 103:
                // grantResults follows the order of the requested permissions, so [0] is camera
                // and [1] is write-storage; the read-storage result is not checked.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        MediaFileHelper.openCamera(this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (grantResults.length > 1 && (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                        // rejected stays true only while isDeniedForGood returns false for every
                        // permission in the array; one true result makes it false, and the
                        // settings dialog is shown.
                        boolean rejected = true;
                        for (String s : TestDetailFragment.permissions) {
                            rejected = rejected && !ActivityPermissionHelper.isDeniedForGood(getActivity(), s);
                        }

                        if (!rejected) {
                            MessageDialog2 dialog = new MessageDialog2(hostActivity, SweetAlertDialog.WARNING_TYPE);
                            dialog.setTitleText("Permissions Denied");
                            dialog.setMessage("Grant the required permissions for smooth functioning");
                            dialog.showCancelButton(true);
                            dialog.setNegativeButton("Cancel");
                            dialog.setPositiveButton("Settings");
                            dialog.setActionListener(new MessageDialog2.DialogActionListener() {
                                @Override
                                public void onAction(MessageDialog2 dialog) {
                                    // Closes the dialog first, then opens the app's settings
                                    // screen so the user can grant permissions there.
                                    dialog.close();
                                    AppUtils.openAppSettings();
                                }
                            });
                            dialog.show();
                        }
                    }
                }
        }
    }


    /**
     * Returns the live list shared with the adapter, typed as a raw ArrayList.
     */
    public static ArrayList getQualityParameters(TestDetailFragment testDetailFragment) {
        return testDetailFragment.qualityParameters;
    }

    public static QualityParameterAdapter getAdapter(TestDetailFragment testDetailFragment) {
        return testDetailFragment.adapter;
    }

    public static Attachment getAttachment(TestDetailFragment testDetailFragment) {
        return testDetailFragment.attachment;
    }

    public static ImageView getCrossCommodityImage(TestDetailFragment testDetailFragment) {
        return testDetailFragment.crossCommodityImage;
    }

    /**
     * Returns the value it has just stored.
     */
    public static boolean setCommodityClickable(TestDetailFragment testDetailFragment, boolean commodityClickable) {
        testDetailFragment.commodityClickable = commodityClickable;
        return commodityClickable;
    }

    public static void callUpdateTestDetails(TestDetailFragment testDetailFragment, Map params) {
        testDetailFragment.updateTestDetails(params);
    }

    public static String getImageName(TestDetailFragment testDetailFragment) {
        return testDetailFragment.imageName;
    }
}
