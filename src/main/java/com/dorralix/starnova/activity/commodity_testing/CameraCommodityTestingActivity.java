/*
 * Runs a timed photo-capture session with the device camera, keeps each picture as a local JPEG
 * plus a database record, and then sends those records on in two stages. The capture button starts
 * a loop: autoFocusRunnable asks for focus, onAutoFocus takes the picture, and pictureCallback
 * saves it and schedules the next run until the session stops. Pending records go to S3 one at a
 * time through uploadImages, which calls itself again from its transfer listener. Ending the
 * session groups the stored records by session and posts them one session at a time through
 * uploadNextSession and postImages. The flags uploading, canCapture, endRequested and
 * sessionActive, with uploadIndex, decide which of these paths may start.
 */
package com.dorralix.starnova.activity.commodity_testing;

import com.squareup.picasso.Picasso;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.dorralix.starnova.model.CommodityNameModel;
import com.dorralix.starnova.model.CommodityTestingModel;
import com.dorralix.starnova.model.VarietyNameModel;
import com.dorralix.starnova.views.CameraPreview;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.BaseActivity2;
import unnamed.DebugLog;
import unnamed.AppDatabaseHelper;
import unnamed.MessageDialog2;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class CameraCommodityTestingActivity extends BaseActivity2 implements View.OnClickListener, Camera.AutoFocusCallback {

        /**
         * Replaced whenever a flash button is tapped outside a session, and a new CameraPreview is
         * built around each replacement.
         */
        public Camera camera;
        public CameraPreview cameraPreview;
        public Handler handler = new Handler();
        public ImageView captureButton, stopButton;
        /**
         * Despite its name, this flag decides whether a new picture starts an upload chain.
         * uploadImages clears it, and it is set again when a chain runs out of pending records or
         * a transfer fails.
         */
        public boolean canCapture = true;
        public ImageView flashOffButton;
        public ImageView flashOnButton;
        /**
         * Set once, from the current time in milliseconds, on the first capture press and kept
         * across stop/start. Until then it is null, so choosing Delete on back before any capture
         * passes null to deleteCommodityTesting.
         */
        public String sessionId = null;
        public TextViewPlus uploadCountView;
        /**
         * Together with totalCount this feeds the "uploaded/total" label. It starts as all records
         * minus pending ones and goes up on each completed S3 transfer.
         */
        public int uploadedCount;
        public int totalCount;
        /**
         * Position in the list uploadImages is working through. It is reset to 0 each time a fresh
         * pending list is fetched, and must stay below that list's size.
         */
        public int uploadIndex = 0;
        /**
         * Set by End Session and cleared at the start of postImages. While it is true, the end of
         * an upload chain goes on to post the grouped sessions.
         */
        public boolean endRequested = false;
        /**
         * True from the start of uploadImages until the chain has nothing pending or a transfer
         * fails. Stop and End Session check it so that they don't start a second chain.
         */
        public boolean uploading = false;
        public CommodityNameModel commodity = new CommodityNameModel();
        public VarietyNameModel variety = new VarietyNameModel();
        public ArrayList<String> parameterValues = new ArrayList<>();
        public ArrayList<String> parameterNames = new ArrayList<>();
        /**
         * Arrives in seconds and is converted to milliseconds in onCreate.
         */
        public int captureIntervalMillis;
        /**
         * True between a capture press and stop, End Session or destroy. pictureCallback
         * reschedules only while it is set, and the flash toggles are refused while it is set.
         */
        public boolean sessionActive = false;
        /**
         * Parameter names joined with "_"; createImageFile uses it as the last directory level.
         */
        public String parameterFolder = "";
        public ImageView previewImage;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.camera_commodity_testing_activity);
            findView(R.id.root_layout);

            findView(R.id.tv_end_session).setOnClickListener(this);
            captureButton = (ImageView) findView(R.id.iv_capture);
            flashOffButton = (ImageView) findView(R.id.iv_flash_light_off);
            flashOffButton.setOnClickListener(this);
            flashOnButton = (ImageView) findView(R.id.iv_flash_light_on);
            flashOnButton.setOnClickListener(this);
            stopButton = (ImageView) findView(R.id.iv_stop);
            uploadCountView = (TextViewPlus) findView(R.id.tv_upload_count);
            previewImage = (ImageView) findView(R.id.iv_camera_preview);

            commodity = getIntent().getParcelableExtra("commodity_data");
            variety = getIntent().getParcelableExtra("variety_data");
            parameterValues = getIntent().getStringArrayListExtra("parameters_data");
            parameterNames = getIntent().getStringArrayListExtra("parameters_name_data");
            // A missing extra gives 0, which makes each next capture get scheduled with no delay.
            captureIntervalMillis = getIntent().getIntExtra("capturing_time", 0);

            // For example, 5 seconds becomes 5000 ms for handler.postDelayed.
            captureIntervalMillis = captureIntervalMillis * 1000;

            // The false query serves as the full record set and the true query as the records
            // still waiting for S3. With 10 records of which 3 are pending, the label starts at
            // 7/10.
            ArrayList<CommodityTestingModel> commodityTestings = AppDatabaseHelper.getInstance().getCommodityTestings(false);
            ArrayList<CommodityTestingModel> notUploadedCommodityTesting = AppDatabaseHelper.getInstance().getCommodityTestings(true);
            totalCount = commodityTestings.size();
            try {
                uploadedCount = totalCount - notUploadedCommodityTesting.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Keeps the display on so the timed loop keeps running during a long session.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            // Without a camera feature no camera is opened and the capture and stop buttons get no
            // listeners, but the activity stays open.
            if (hasCamera(this)) {
                camera = openCamera(false);
                // openCamera returns null only when Camera.open itself throws, and there is
                // nothing to preview in that case.
                if (camera == null) {
                    finish();
                    return;
                }
                cameraPreview = new CameraPreview(this, camera);
                ((FrameLayout) findViewById(R.id.camera_preview)).addView(cameraPreview);

                captureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new capture press lets the next picture start an upload chain again.
                        canCapture = true;
                        Long tsLong = System.currentTimeMillis();
                        if (sessionId == null) {
                            sessionId = tsLong + "";
                        }
                        captureButton.setVisibility(View.GONE);
                        stopButton.setVisibility(View.VISIBLE);
                        sessionActive = true;
                        // Starts the capture loop at once. Later runs are scheduled from
                        // pictureCallback.
                        handler.post(autoFocusRunnable);
                    }
                });
                // The preview has to be running before autoFocus and takePicture can work.
                camera.startPreview();


                stopButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        captureButton.setVisibility(View.VISIBLE);
                        stopButton.setVisibility(View.GONE);
                        sessionActive = false;
                        // Drops the next scheduled focus run. A picture already being taken still
                        // arrives, but its callback won't reschedule because sessionActive is now
                        // false.
                        handler.removeCallbacksAndMessages(null);
                        // If a chain is already running, it picks up newer pending records when it
                        // reaches the end of its list, so a second chain isn't started.
                        if (!uploading) {
                            ArrayList<CommodityTestingModel> commodityTestings = AppDatabaseHelper.getInstance().getCommodityTestings(true);
                            if (commodityTestings.size() != 0) {
                                uploadIndex = 0;
                                uploadImages(commodityTestings);
                            }
                        }

                    }
                });
            }
            // For example, names ["a","b","c"] give "a_b_c".
            for (int i = 0; i < parameterNames.size(); i++) {
                if (i == 0) {
                    parameterFolder = parameterFolder + parameterNames.get(i);
                } else {
                    parameterFolder = parameterFolder + "_" + parameterNames.get(i);

                }
            }

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Stops the loop so that no focus or capture is scheduled after the activity is gone.
            sessionActive = false;
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onBackPressed() {
            // Offers three choices. Save closes the activity and keeps the stored records. Delete
            // removes every record of the current sessionId and then closes. Cancel stays on the
            // screen.
            MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.WARNING_TYPE);
            dialog.setTitleText("Confirm");
            dialog.setExtraText("Save");
            dialog.showExtraButton(true);
            dialog.setConfirmText("Delete");
            dialog.showConfirmButton(true);
            dialog.setCancelText("Cancel");
            dialog.setExtraClickListener(new MessageDialog2.DialogActionListener() {
                @Override
                public void onAction(MessageDialog2 dialog) {
                    finish();
                }
            });
            dialog.setConfirmClickListener(new MessageDialog2.DialogActionListener() {
                @Override
                public void onAction(MessageDialog2 dialog) {
                    dialog.dismissWithAnimation();
                    AppDatabaseHelper.getInstance().deleteCommodityTesting(sessionId);
                    finish();
                }
            });
            dialog.setContentText("Are you sure you want to delete this session ?");
            dialog.show();
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_end_session:
                    // Unlike Stop, this also marks that the session should be posted once every
                    // record is on S3.
                    endRequested = true;
                    captureButton.setVisibility(View.VISIBLE);
                    stopButton.setVisibility(View.GONE);
                    sessionActive = false;
                    handler.removeCallbacksAndMessages(null);
                    if (!uploading) {
                        ArrayList<CommodityTestingModel> commodityTestings = AppDatabaseHelper.getInstance().getCommodityTestings(true);
                        if (commodityTestings.size() != 0) {
                            uploadIndex = 0;
                            uploadImages(commodityTestings);
                        } else {
                            // Nothing is pending for S3, so posting can start at once. If a chain
                            // is running, it posts by itself when it finishes because endRequested
                            // stays set.
                            ArrayList<CommodityTestingModel> commodityTestingsToUpload = AppDatabaseHelper.getInstance().getCommodityTestings(false);
                            HashMap<String, ArrayList<CommodityTestingModel>> groupBysession = groupBySession(commodityTestingsToUpload);
                            uploadNextSession(groupBysession);
                        }
                    }
                    break;
                case R.id.iv_flash_light_off:
                    // Tapping the off icon reopens the camera without the torch and swaps in the
                    // on icon. The camera is released before reopening because only one client can
                    // hold it.
                    if (!sessionActive) {
                        flashOnButton.setVisibility(View.VISIBLE);
                        flashOffButton.setVisibility(View.GONE);
                        ((FrameLayout) findViewById(R.id.camera_preview)).removeView(cameraPreview);
                        if (camera != null) {
                            camera.release();
                        }
                        camera = openCamera(false);
                        cameraPreview = new CameraPreview(this, camera);
                        ((FrameLayout) findViewById(R.id.camera_preview)).addView(cameraPreview);
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Can't off during session");
                        dialog.show();
                    }

                    break;
                case R.id.iv_flash_light_on:
                    // Same teardown as above, but openCamera(true) turns the torch on where the
                    // device has a flash.
                    if (!sessionActive) {
                        flashOnButton.setVisibility(View.GONE);
                        flashOffButton.setVisibility(View.VISIBLE);
                        ((FrameLayout) findViewById(R.id.camera_preview)).removeView(cameraPreview);
                        if (camera != null) {
                            camera.release();
                        }
                        camera = openCamera(true);
                        cameraPreview = new CameraPreview(this, camera);
                        ((FrameLayout) findViewById(R.id.camera_preview)).addView(cameraPreview);
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Can't on during session");
                        dialog.show();
                    }

                    break;

                default:
                    break;
            }
        }

        /**
         * Takes whichever key the HashMap iterator gives first, so sessions are posted in no fixed
         * order. Removing it makes the map shrink until it is empty, and postImages calls back
         * here on success. An empty map does nothing.
         */
        public final void uploadNextSession(HashMap<String, ArrayList<CommodityTestingModel>> commodityTestings) {
            if (!commodityTestings.isEmpty()) {
                String sessionId = commodityTestings.keySet().iterator().next();
                ArrayList<CommodityTestingModel> notUploadedCommodityTestings = commodityTestings.get(sessionId);
                commodityTestings.remove(sessionId);
                postImages(commodityTestings, notUploadedCommodityTestings);
            }
        }

        public final void postImages(final HashMap<String, ArrayList<CommodityTestingModel>> sessionMap, final ArrayList<CommodityTestingModel> images) {
            // Cleared here so that a later chain finishing doesn't trigger posting again.
            endRequested = false;
            HashMap<String, Object> values = new HashMap<>();
            // Expects a non-empty list, which groupBySession always gives. The first record's
            // comma-joined parameters become the tag list for every image, so "10,20" gives
            // ["10","20"].
            String parameterString = images.get(0).getParameters();
            ArrayList<String> tags = new ArrayList<>();
            if (parameterString.contains(",")) {
                String[] parameterStringArray = parameterString.split(",");
                tags = new ArrayList<>(Arrays.asList(parameterStringArray));
            } else {
                tags.add(parameterString);
            }
            ArrayList<HashMap<String, Object>> imagesMapList = new ArrayList<>();

            for (int i = 0; i < images.size(); i++) {
                // A record whose picture was gone has no URL and is left out.
                if (images.get(i).getS3_url() == null) {
                    continue;
                }
                HashMap<String, Object> imageMap = new HashMap<>();
                imageMap.put("image_path", images.get(i).getS3_url());
                imageMap.put("tags", tags);
                imagesMapList.add(imageMap);
            }
            values.put("images", imagesMapList);
            // Variety, session and commodity are taken from the first record, since every record
            // in the list shares one session.
            values.put("variety_id", images.get(0).getVariety());
            values.put("session_id", images.get(0).getSession_id());
            values.put("commodity", images.get(0).getCommodity());

            showLoading();

            ApiClient.getInstance().postForm(Constants.HOST_ML_URL_HTTP + "api/v1/insert", values, new ApiRequest(new ResponseCallback() {
                @Override
                public void onSuccess(int code, Object data) {
                    hideLoading();
                    // Only a String response counts as success. It then deletes that session's
                    // records and either posts the next session or shows the success dialog. Any
                    // other data type ends the chain quietly.
                    if (data instanceof String) {
                        AppDatabaseHelper.getInstance().deleteCommodityTesting(images.get(0).getSession_id());
                        if (!sessionMap.isEmpty()) {
                            uploadNextSession(sessionMap);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(CameraCommodityTestingActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText("Success");
                            dialog.setConfirmClickListener(new MessageDialog2.DialogActionListener() {
                                @Override
                                public void onAction(MessageDialog2 dialog) {
                                    finish();
                                    dialog.dismissWithAnimation();
                                }
                            });
                            dialog.setContentText("Successfully post images");
                            dialog.show();
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // A failed post stops the chain: sessions still in sessionMap are not posted,
                    // and their records stay in the database.
                    hideLoading();
                    MessageDialog2 dialog = new MessageDialog2(CameraCommodityTestingActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Something went wrong");
                    dialog.show();
                }

                @Override
                public void onFinish() {
                    hideLoading();
                    MessageDialog2 dialog = new MessageDialog2(CameraCommodityTestingActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Something went wrong");
                    dialog.show();
                }
            }));
        }

        /**
         * Reports whether the device declares any camera at all.
         */
        public final boolean hasCamera(Context context) {
            if (context.getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_CAMERA)) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Camera.open() opens the default back-facing camera. If it throws, null is returned. If a
         * later step throws, the camera is still returned, with whatever parameters it had, and
         * the exception is printed.
         */
        public Camera openCamera(boolean flashOn) {
            Camera openedCamera = null;
            try {
                openedCamera = Camera.open();


                Camera.Parameters params = openedCamera.getParameters();

                // Asks for maximum JPEG quality, and sets the flash mode only when the device
                // reports a flash.
                params.setJpegQuality(100);
                params.setPictureFormat(ImageFormat.JPEG);
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    params.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                }

                // pick the widest supported picture size
                List<Camera.Size> sizes = params.getSupportedPictureSizes();
                Camera.Size maxSize = sizes.get(0);
                for (int i = 0; i < sizes.size(); i++) {
                    // The strict comparison keeps the first of several sizes with equal width. For
                    // example, with 1920x1080, 4000x3000 and 3264x2448 listed, the picture size
                    // becomes 4000x3000.
                    if (sizes.get(i).width > maxSize.width){
                        maxSize = sizes.get(i);
                    }
                }

                params.setPictureSize(maxSize.width,maxSize.height);

                openedCamera.setParameters(params);
            } catch (Exception e) {
                e.printStackTrace();
                return openedCamera;
            }
            return openedCamera;
        }




        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Takes the picture whether focusing succeeded or not. The null shutter and raw
            // callbacks mean only the JPEG callback runs.
            camera.takePicture(null, null, pictureCallback);
        }

        public Runnable autoFocusRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // If autoFocus throws, the exception is printed. Since only pictureCallback
                    // reschedules, the capture loop then stops until capture is pressed again.
                    camera.autoFocus(CameraCommodityTestingActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                // Type 1 is the only type createImageFile builds a file for.
                File pictureFile = createImageFile(1);
                CommodityTestingModel model = new CommodityTestingModel();
                model.setImage_path(pictureFile.getPath());
                model.setStatus(0);
                model.setCommodity(commodity.getCommodity_name());
                model.setVariety(variety.getVariety_name());
                // Every picture of this screen is stored under the same sessionId, which
                // groupBySession later uses to group them.
                model.setSession_id(sessionId);
                String parameterString = "";
                // Values are joined with commas, so ["10","20"] becomes "10,20"; postImages splits
                // them back into tags.
                for (int i = 0; i < parameterValues.size(); i++) {
                    if (i == 0) {
                        parameterString = parameterString + parameterValues.get(i);
                    } else {
                        parameterString = parameterString + "," + parameterValues.get(i);
                    }

                }
                model.setParameters(parameterString);
                // The record is stored before the bytes are written. If the file never ends up on
                // disk, uploadImages later marks the record done without a URL.
                AppDatabaseHelper.getInstance().insertCommodityTesting(model);
                totalCount++;
                uploadCountView.setText(uploadedCount + "/" + totalCount);
                try {
                    FileOutputStream fos = new FileOutputStream(pictureFile);
                    try {
                        fos.write(bytes);
                    } finally {
                        fos.close();
                    }
                    // Starts a chain only when none is running. The new chain covers every pending
                    // record, including this one.
                    if (canCapture) {
                        ArrayList<CommodityTestingModel> commodityTestings = AppDatabaseHelper.getInstance().getCommodityTestings(true);
                        uploadIndex = 0;
                        uploadImages(commodityTestings);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // takePicture stops the preview, so it has to be restarted before the next
                // autoFocus.
                CameraCommodityTestingActivity.this.camera.startPreview();
                if (sessionActive) {
                    // Schedules the next focus and capture after the interval, but only while the
                    // session is still active.
                    handler.postDelayed(autoFocusRunnable, captureIntervalMillis);

                }
                // Shows the last saved picture as a thumbnail.
                Picasso.with(CameraCommodityTestingActivity.this).load(pictureFile).into(previewImage);
            }
        };


        /**
         * Uploads only arrayList[uploadIndex]. The listener then moves to the next index, or at
         * the end fetches the pending list again, so one transfer runs at a time.
         */
        public final void uploadImages(final ArrayList<CommodityTestingModel> arrayList) {

            // Marks a chain as running, so that pictures taken meanwhile don't start another
            // chain.
            canCapture = false;
            uploading = true;
            final CommodityTestingModel model = arrayList.get(uploadIndex);
            String imagePath = model.getImage_path();
            final File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                // Takes the text from the last dot on, so ".../x.jpg" gives ".jpg".
                String extension = imageFile.getAbsolutePath().substring(imageFile.getAbsolutePath().lastIndexOf("."));
                DebugLog.logError("extention :  ", extension);
                // Initialize the Cognito Credentials Provider
                CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                        getApplicationContext(),
                        getString(R.string.pool),
                        Regions.AP_SOUTH_1
                );

                AmazonS3Client s3 = new AmazonS3Client(credentialsProvider);

                // Create the TransferUtility instance
                TransferUtility.Builder builder = TransferUtility.builder();
                builder.context(CameraCommodityTestingActivity.this);
                builder.awsConfiguration(AWSMobileClient.getInstance().getConfiguration());
                builder.s3Client(s3);

                TransferUtility transferUtility = builder.build();


                // The millisecond name means a record uploaded twice gets two different object
                // keys.
                final String fileName = "IMAGE" + System.currentTimeMillis() + extension;

                DebugLog.logError("imagename",fileName);
                DebugLog.logError("sessionId",sessionId);

                // Create the Transfer Observer
                TransferObserver observer = transferUtility.upload("media.example/", model.getCommodity()+"/"+ model.getVariety() +"/"+ fileName, imageFile, CannedAccessControlList.PublicRead);
                observer.setTransferListener(new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        if (state.name().equals("COMPLETED")) {
                            uploadedCount++;
                            uploadCountView.setText(uploadedCount + "/" + totalCount);
                            // The URL reuses the key parts so that it points at the object just
                            // stored; postImages later sends it as image_path.
                            String imageUrl = "https://media.example/" + ".s3.amazonaws.com/" + model.getCommodity() + "/" + model.getVariety() + "/" + fileName;
                            DebugLog.logError("imageUrl", imageUrl);
                            model.setS3_url(imageUrl);

                            // Marking the record done removes it from the pending query and keeps
                            // its URL for posting.
                            Long markCommodityTestingUploaded = AppDatabaseHelper.getInstance().markCommodityTestingUploaded(model);
                            // At the end of the list the pending records are queried again,
                            // because pictures taken during the chain were added after this list
                            // was fetched.
                            if (uploadIndex == arrayList.size() - 1) {
                                ArrayList<CommodityTestingModel> commodityTestings = AppDatabaseHelper.getInstance().getCommodityTestings(true);
                                if (commodityTestings.size() != 0) {
                                    uploadIndex = 0;
                                    uploadImages(commodityTestings);
                                } else {
                                    // Nothing is pending any more, so the chain ends. A new
                                    // capture can start the next chain, and a pending End Session
                                    // request is carried out now.
                                    uploading = false;
                                    canCapture = true;
                                    if (endRequested) {
                                        ArrayList<CommodityTestingModel> commodityTestingsToUpload = AppDatabaseHelper.getInstance().getCommodityTestings(false);
                                        HashMap<String, ArrayList<CommodityTestingModel>> groupBysession = groupBySession(commodityTestingsToUpload);
                                        uploadNextSession(groupBysession);
                                    }
                                }
                            } else {
                                // Moves on through the same list without querying again.
                                uploadIndex++;
                                uploadImages(arrayList);

                            }

                        } else if (state.name().equals("FAILED")) {
                            // A failed transfer ends the chain and leaves the record pending. The
                            // next picture or Stop press starts a new chain that tries it again.
                            uploading = false;
                            canCapture = true;
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        try {
                            // For example, 512 of 2048 bytes gives 25. When bytesTotal is 0 the
                            // division throws, and the exception is caught and printed.
                            long value = (bytesCurrent * 100) / bytesTotal;
                            DebugLog.logError("Size ", "" + value);
                            updateLoadingDetail("uploading " + value + "%");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        // Only hides the loading view. The chain flags are left to onStateChanged.
                        hideLoading();
                    }
                });
            } else {
                // Its picture is gone, so there is nothing to upload: the record is marked done
                // without a URL and the chain goes on with the records still pending.
                AppDatabaseHelper.getInstance().markCommodityTestingUploaded(model);
                // The flags are reset before going on; uploadImages sets them again if more
                // records are pending.
                uploading = false;
                canCapture = true;
                ArrayList<CommodityTestingModel> commodityTestings = AppDatabaseHelper.getInstance().getCommodityTestings(true);
                if (commodityTestings.size() != 0) {
                    uploadIndex = 0;
                    uploadImages(commodityTestings);
                } else if (endRequested) {
                    uploadNextSession(groupBySession(AppDatabaseHelper.getInstance().getCommodityTestings(false)));
                }
            }

        }


        /**
         * Keeps capture order within each session. For example, records in sessions A, B, A give
         * {A:[first, third], B:[second]}.
         */
        public final HashMap<String, ArrayList<CommodityTestingModel>> groupBySession(ArrayList<CommodityTestingModel> commodityTestingModels) {
            HashMap<String, ArrayList<CommodityTestingModel>> map = new HashMap<>();
            for (CommodityTestingModel model : commodityTestingModels) {
                if (map.containsKey(model.getSession_id())) {
                    map.get(model.getSession_id()).add(model);
                } else {
                    map.put(model.getSession_id(), new ArrayList<CommodityTestingModel>());
                    map.get(model.getSession_id()).add(model);
                }
            }

            return map;
        }

        /**
         * Only type 1 yields a file; any other type returns null. The folders
         * commodity/variety/parameterFolder are created under external storage when missing.
         */
        public final File createImageFile(int type) {
            if (type == 1) {
                // Names have one-second resolution, so two pictures taken in the same second map
                // to the same file path.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());


                String imageFileName = timeStamp + ".jpg";
                String storageDir = Environment.getExternalStorageDirectory() + File.separator + commodity.getCommodity_name() + File.separator + variety.getVariety_name() + File.separator + parameterFolder + File.separator;
                File file = new File(storageDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                return new File(
                        (storageDir), imageFileName);

            } else {
                return null;
            }
        }

    }
