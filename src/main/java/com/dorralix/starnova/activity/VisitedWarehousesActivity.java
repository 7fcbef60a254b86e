/*
 * Lets a user log a visit to one of a list of warehouses, allowing the visit only after checking
 * in today and only when the device is within 50 meters of that warehouse. Tapping a list row runs
 * onWarehouseSelected, which checks the network, check-in state, permission and distance, then
 * sendVisitLog posts the visit and VisitUpdateCallback marks the warehouse visited in the local
 * database and closes the screen. A second path starts from a camera result: the photo is stamped
 * with coordinates, time and warehouse ID, saved, and uploaded through TransferUtility, and on
 * completion the public image URL is sent with the visit. userLat, userLng, warehouse, imageName
 * and imageUrl are shared state across these asynchronous steps. Location updates run only between
 * onResume and onPause.
 */
package com.dorralix.starnova.activity;

import unnamed.InsetDividerDecoration;
import android.content.DialogInterface;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;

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
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.core.StarNovaApplication;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.WareHouse;
import com.dorralix.starnova.model.WareHouseUpdateResponse;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.ActivityPermissionHelper;
import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.DebugLog;
import unnamed.LocationUtils;
import unnamed.MediaFileHelper;
import unnamed.MessageDialog2;
import unnamed.MimeUtils;
import unnamed.NetworkUtils;
import unnamed.ResponseCallback;
import unnamed.WareHouseVisitAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Receives row taps from WareHouseVisitAdapter through onWarehouseSelected.
 */
public class VisitedWarehousesActivity extends BaseActivity2 implements WareHouseVisitAdapter.WareHouseClickListener {

    /**
     * Read from the "warehouses" intent extra; stays null if reading the extra throws, and is then
     * passed to the adapter as is.
     */
    public ArrayList<WareHouse> warehouses;
    public RecyclerView recyclerView;
    /**
     * Requested as one batch with request code 1 whenever fine location is not yet granted.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Set only by fetchLocationAndVerify, so its being non-null tells onWarehouseSelected that one
     * fix has been taken; after that the callback keeps userLat and userLng current.
     */
    public Location userLocation;
    public WareHouseVisitAdapter adapter;
    /**
     * The warehouse being visited, kept across the asynchronous location, upload and network steps
     * so each can read its ID and coordinates.
     */
    public WareHouse warehouse;
    public FusedLocationProviderClient locationClient;
    public LocationCallback locationCallback;
    /**
     * 0 means no fix yet; written by both the update callback and fetchLocationAndVerify, and sent
     * to the server and stamped on the photo.
     */
    public double userLat = 0;
    public double userLng = 0;
    public Attachment attachment;
    /**
     * Public URL of the uploaded photo, set on upload completion and cleared after a successful
     * visit post; the retry listeners resend a visit with a photo only while it is non-null.
     */
    public String imageUrl = null;
    /**
     * Must be built by createLocationRequest before checkLocationSettings or
     * requestLocationUpdates use it.
     */
    public LocationRequest locationRequest = null;
    public LinearLayout rootLayout;
    /**
     * S3 object name of the latest upload, reused on completion to build imageUrl, so a second
     * upload before the first finishes changes the URL of both.
     */
    public String imageName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visited_warehouses);
        recyclerView = (RecyclerView) findViewById(R.id.rv_warehouses);
        rootLayout = (LinearLayout) findView(R.id.root_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // A failure here is only logged, leaving warehouses null.
        try {
            warehouses = getIntent().getParcelableArrayListExtra("warehouses");
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.addItemDecoration(new InsetDividerDecoration(this, R.dimen.m10dp, R.dimen.m0dp));


        adapter = new WareHouseVisitAdapter(warehouses, VisitedWarehousesActivity.this);
        recyclerView.setAdapter(adapter);

        findView(R.id.iv_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Runs first because it builds locationRequest, which checkLocationSettings below reads.
        createLocationRequest();
        locationClient = LocationServices.getFusedLocationProviderClient(VisitedWarehousesActivity.this);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Only the last location in a batch is kept, as each pass overwrites the same two
                // fields.
                for (Location location : locationResult.getLocations()) {
                    userLat = location.getLatitude();
                    userLng = location.getLongitude();
                }
            }

        };
        // Without fine location the permission dialog is shown; with it, updates start later in
        // onResume.
        checkLocationSettings();
        int perm = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (perm != PackageManager.PERMISSION_GRANTED)
            ActivityPermissionHelper.requestPermissionsCompat(VisitedWarehousesActivity.this, permissions, 1);
    }

    /**
     * Asks the settings client whether the device settings satisfy locationRequest; if not and the
     * failure can be resolved, it shows the system dialog with REQUEST_CHECK_SETTINGS, and success
     * needs no action.
     */
    public final void checkLocationSettings() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);

        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(
                VisitedWarehousesActivity.this).checkLocationSettings(builder.build());

        result.addOnSuccessListener(VisitedWarehousesActivity.this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
            }
        });

        result.addOnFailureListener(VisitedWarehousesActivity.this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failures that cannot be resolved, and a failed dialog launch, are ignored, so
                // the user is not told that location is off.
                if (e instanceof ResolvableApiException) {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    try {
                        resolvable.startResolutionForResult(VisitedWarehousesActivity.this, Constants.REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                    }
                }
            }
        });
    }


    /**
     * Builds a high-accuracy request every 10 seconds, accepting updates as often as every 5
     * seconds, then runs the same settings check as checkLocationSettings.
     */
    public void createLocationRequest() {

        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(
                VisitedWarehousesActivity.this).checkLocationSettings(builder.build());

        result.addOnSuccessListener(VisitedWarehousesActivity.this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
            }
        });

        result.addOnFailureListener(VisitedWarehousesActivity.this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    try {
                        resolvable.startResolutionForResult(VisitedWarehousesActivity.this, Constants.REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                    }
                }
            }
        });
    }

    /**
     * Turns the captured photo into an upload: reads the file at the attachment path, decodes it,
     * stamps it with addWatermark, saves it as "mypic.jpg" and uploads that copy.
     */
    public void processAndSaveImage() {
        String imagePath = attachment.getAttachmentPath().toString().replace("file://", "");

        File imgFile = new File(imagePath);
        // The buffer is sized from the file length cast to int, and a single read fills it.
        byte imageBytes[] = new byte[(int) imgFile.length()];
        BufferedInputStream bis;
        try {
            bis = new BufferedInputStream(new FileInputStream(imgFile));
            bis.read(imageBytes, 0, imageBytes.length);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        Bitmap img = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

        img = addWatermark(img);

        File file = saveBitmapToFile(img, "mypic");
        if (file != null) {
            uploadImageToS3(file);
        }

    }

    /**
     * Permission is already checked by onWarehouseSelected before this is called.
     */
    @SuppressLint("MissingPermission")
    public final void fetchLocationAndVerify() {
        locationClient.getLastLocation().addOnSuccessListener(VisitedWarehousesActivity.this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    userLocation = location;
                    userLat = location.getLatitude();
                    userLng = location.getLongitude();

                    double dist = LocationUtils.haversineDistance(warehouse.getLng(), warehouse.getLat(), userLng, userLat);

                    // Inside range the visit is sent with no photo, as sendVisitLog(true) leaves
                    // out img_src.
                    if (dist < 50.0) {
                        sendVisitLog(true);
                    } else {
                        MessageDialog2 messageDialog = new MessageDialog2(VisitedWarehousesActivity.this, SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setMessage("You are more than 50 meters away from your base location.  You're Not Allowed to Visit this Warehouse!");
                        messageDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Starts continuous updates into locationCallback; it returns early only when both fine and
     * coarse location are denied, so coarse alone is enough.
     */
    public final void requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A null looper delivers callbacks on the calling thread's looper, the main thread here.
        locationClient.requestLocationUpdates(locationRequest,
                locationCallback,
                null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result with RESULT_OK builds an Attachment for CAPTURED_IMAGE_PATH and starts
        // the watermark and upload path; any other result deletes the file left at that path.
        if (requestCode == Constants.CAMERA_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                String imagePath = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(imagePath);
                try {
                    File file = new File(imagePath);
                    // On KitKat and lower the bitmap is also taken from the result intent, and any
                    // error there is only logged so the attachment is still built.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(file, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                attachment = new Attachment();
                // The ID is always 1, as only one photo is handled at a time.
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(imagePath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(imagePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(imagePath));

                processAndSaveImage();

            } else {
                try {
                    File file = new File(Constants.CAPTURED_IMAGE_PATH);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so location updates run only while the screen is in the foreground.
        requestLocationUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        locationClient.removeLocationUpdates(locationCallback);
    }


    /**
     * Follows one S3 upload; on completion it builds the public URL from imageName and posts the
     * visit with the photo, and on failure it offers to upload the same file again.
     */
    public class UploadListener implements TransferListener {
        public final File file;

        public UploadListener(File file) {
            this.file = file;
        }

        @Override
        public void onStateChanged(int id, TransferState state) {
            // Compares the enum name as a string, so only the COMPLETED and FAILED states act;
            // every other state is ignored.
            if (state.name().equals("COMPLETED")) {
                hideLoading();
                // Must use the same "employees/" + imageName key that uploadImageToS3 passed to
                // upload, or the URL sent to the server points to no object.
                imageUrl = "https://media-bucket.s3.example/employees/" + imageName;
                DebugLog.logError("image_url", imageUrl);
                sendVisitLog(false);
            }
            if (state.name().equals("FAILED")) {
                hideLoading();
                showError("Something went wrong.. try agian", new RetryUploadClickListener(this));
            }
        }

        @Override
        public void onProgressChanged(int id, long current, long max) {
            DebugLog.logError("bytes current", "" + current);
            DebugLog.logError("bytes total", "" + max);
            // Integer percent; for example current 512 and max 2048 give 25, and a max of 0 gives
            // 0 instead of dividing by zero.
            long perc = max > 0 ? (current * 100) / max : 0;
            updateLoadingDetail("uploading " + perc + "%");
        }

        @Override
        public void onError(int id, Exception ex) {
            hideLoading();
            DebugLog.logWarning("Error  ", "" + ex);

        }


        /**
         * Retries by uploading the same stamped file again, which gives it a new imageName.
         */
        public class RetryUploadClickListener implements View.OnClickListener {
            public final UploadListener uploadListener;

            public RetryUploadClickListener(UploadListener uploadListener) {
                this.uploadListener = uploadListener;
            }

            @Override
            public void onClick(View view) {
                if (uploadListener.file != null) {
                    uploadImageToS3(uploadListener.file);
                }
            }
        }
    }

    /**
     * Posts the warehouse ID and coordinates and the user coordinates to getWarehouseVisitLog.php;
     * img_src is added only when the flag is false, which is the photo path after upload. For
     * example sendVisitLog(true) sends five fields and sendVisitLog(false) sends six.
     */
    public final void sendVisitLog(boolean isOutSideRange) {
        showLoading();
        String url = Constants.HOST_URL_HTTP + "getWarehouseVisitLog.php";
        HashMap<String, Object> params = new HashMap<>();
        params.put("wh_pid", warehouse.getWh_pid());
        params.put("wh_lat", warehouse.getLat());
        params.put("wh_lng", warehouse.getLng());
        params.put("user_lat", userLat);
        params.put("user_lng", userLng);
        if (!isOutSideRange) params.put("img_src", imageUrl);

        // The flag travels with the callback so any retry resends the same kind of visit.
        ApiClient.getInstance().postForm(url, params, new ApiRequest(new VisitUpdateCallback(VisitedWarehousesActivity.this, isOutSideRange)));
    }

    /**
     * Checks in order: network available, checked in today, fine location granted, then distance
     * under 50 meters.
     */
    @Override
    public void onWarehouseSelected(WareHouse warehouse) {
        if (NetworkUtils.isNetworkAvailable()) {
            boolean checkedIn = AppDatabaseHelper.getInstance().isCheckedInToday();
            if (checkedIn) {
                // Runs the settings check again on each tap so the user is asked to turn on
                // location if it was switched off.
                checkLocationSettings();
                // Stored before the permission check so fetchLocationAndVerify and later steps
                // read the selected warehouse.
                this.warehouse = warehouse;
                int perm = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (perm != PackageManager.PERMISSION_GRANTED) {
                    // A denied permission only triggers the request; the tap has to be repeated
                    // after it is granted.
                    ActivityPermissionHelper.requestPermissionsCompat(this, permissions, 1);
                } else {
                    // Once a fix exists, the coordinates kept current by the update callback are
                    // used without asking for a new fix.
                    if (userLocation != null) {
                        double distance = LocationUtils.haversineDistance(warehouse.getLng(),
                                warehouse.getLat(), userLng, userLat);

                        if (distance < 50.0) {
                            sendVisitLog(true);
                        } else {
                            MessageDialog2 messageDialog = new MessageDialog2(VisitedWarehousesActivity.this, SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setMessage("You are more than 50 meters away from your base location.  You're Not Allowed to Visit this Warehouse!");
                            messageDialog.show();
                        }
                    } else {
                        fetchLocationAndVerify();
                    }
                }

            } else {
                MessageDialog2 messageDialog = new MessageDialog2(VisitedWarehousesActivity.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Error");
                messageDialog.setMessage("Check in first to visit a warehouse!");
                messageDialog.show();
            }
        } else {
            MessageDialog2 messageDialog = new MessageDialog2(VisitedWarehousesActivity.this, SweetAlertDialog.ERROR_TYPE);
            messageDialog.setTitle("No Internet Connection");
            messageDialog.setMessage("Please check your connection and try again!");
            messageDialog.show();
        }
    }

    /**
     * Static class that holds the activity itself, so each response and retry refers to the screen
     * that started the request.
     */
    public static class VisitUpdateCallback implements ResponseCallback {
        public final VisitedWarehousesActivity activity;
        public final boolean isOutSideRange;

        public VisitUpdateCallback(VisitedWarehousesActivity activity, boolean isOutSideRange) {
            this.activity = activity;
            this.isOutSideRange = isOutSideRange;
        }

        @Override
        public void onSuccess(int requestCode, Object response) {
            activity.hideLoading();
            if (response instanceof String) {
                WareHouseUpdateResponse visitUpdateResponse = AppUtils.fromJson(response.toString(),
                        WareHouseUpdateResponse.class);
                // A response that is not a String, fails to parse or reports an error only hides
                // the loader, and nothing else is shown.
                if (visitUpdateResponse != null && !visitUpdateResponse.isError()) {
                    // Status 1 marks the warehouse visited locally, and the updated row is written
                    // to the database so the change outlasts this screen.
                    activity.warehouse.setStatus(1);

                    AppDatabaseHelper.getInstance().updateWareHouse(activity.warehouse);
                    // Cleared so the retry listeners will not resend this photo URL with a later
                    // visit.
                    activity.imageUrl = null;
                    try {
                        MessageDialog2 messageDialog = new MessageDialog2(activity, SweetAlertDialog.SUCCESS_TYPE);
                        messageDialog.setTitle("Success");
                        // Closing the success dialog finishes the activity.
                        messageDialog.setDismissListener(new FinishOnDismissListener(this));
                        messageDialog.setMessage("Successfully Visited");
                        messageDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        @Override
        public void onError(int requestCode, String message) {
            activity.hideLoading();
            // Despite its name, this retry resends the visit log and does not upload the photo
            // again.
            activity.showError("Something went wrong.. try agian", new RetryUploadClickListener(this));
        }

        @Override
        public void onFinish() {
            activity.hideLoading();
            activity.showError("Something went wrong.. try agian", new RetryVisitClickListener(this));
        }

        public class FinishOnDismissListener implements DialogInterface.OnDismissListener {
            public final VisitUpdateCallback callback;

            public FinishOnDismissListener(VisitUpdateCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.activity.finish();
                dialog.dismiss();
            }
        }

        public class RetryUploadClickListener implements View.OnClickListener {
            public final VisitUpdateCallback callback;

            public RetryUploadClickListener(VisitUpdateCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View view) {
                // Resends only for a visit without a photo, or when a photo URL is still held.
                if (callback.isOutSideRange || callback.activity.imageUrl != null) {
                    callback.activity.sendVisitLog(callback.isOutSideRange);
                }
            }
        }

        public class RetryVisitClickListener implements View.OnClickListener {
            public final VisitUpdateCallback callback;

            public RetryVisitClickListener(VisitUpdateCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View view) {
                if (callback.isOutSideRange || callback.activity.imageUrl != null) {
                    callback.activity.sendVisitLog(callback.isOutSideRange);
                }
            }
        }
    }

    /**
     * Uploads the file to the "employees/" folder with public read access, naming it IMAGE plus
     * the current time in milliseconds plus the original extension; UploadListener then carries on
     * after completion.
     */
    public final void uploadImageToS3(File file) {
        showLoading();
        String userImagePath = file.getPath().toString().replace("file://", "");
        File userImageFile = new File(userImagePath);
        // Takes everything from the last dot on, so "mypic.jpg" gives ".jpg"; a path with no dot
        // makes lastIndexOf return -1 and substring throw.
        String extension = userImageFile.getAbsolutePath().substring(userImageFile.getAbsolutePath().lastIndexOf("."));
        DebugLog.logError("extention :  ", extension);


        // Cognito credentials for the pool named in R.string.pool, in the AP_SOUTH_1 region, sign
        // the S3 client used below.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getApplicationContext(),
                getString(R.string.pool),
                Regions.AP_SOUTH_1
        );

        AmazonS3Client amazonS3Client = new AmazonS3Client(credentialsProvider);

        TransferUtility.Builder builder = TransferUtility.builder();
        builder.context(this);

        builder.awsConfiguration(AWSMobileClient.getInstance().getConfiguration());
        builder.s3Client(amazonS3Client);

        TransferUtility transferUtility = builder.build();


        imageName = "IMAGE" + System.currentTimeMillis() + extension;
        DebugLog.logError("imagename", imageName);
        TransferObserver transferObserver = transferUtility.upload("starnova",
                "employees/" + imageName, userImageFile, CannedAccessControlList.PublicRead);
        transferObserver.setTransferListener(new UploadListener(file));
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into the app files directory, overwriting any
     * earlier file of that name.
     */
    public final File saveBitmapToFile(Bitmap bitmap, String fileName) {
        File parentFile = StarNovaApplication.getInstance().getFilesDir();

        File saveFile = new File(parentFile, fileName + ".jpg");
        try {
            OutputStream outputStream;

            outputStream = new FileOutputStream(saveFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                outputStream.flush();
            } finally {
                outputStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The file is returned even when writing failed, since the exception is only logged.
        return saveFile;
    }

    /**
     * Copies the image onto a new bitmap of the same size and draws a semi-transparent band from y
     * 140 to 540 with four white 100px text lines for latitude, longitude, date and warehouse ID,
     * with baselines at 220, 320, 420 and 520, each 100px apart so the lines do not overlap.
     */
    public Bitmap addWatermark(Bitmap src) {
        Bitmap.Config config = src.getConfig();
        // getConfig can return null for some bitmaps, and createBitmap needs a config, so
        // ARGB_8888 is used then.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        Bitmap outBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), config);
        Canvas canvas = new Canvas(outBitmap);
        // Drawing the source first keeps the photo under the band and text.
        canvas.drawBitmap(src, 0f, 0f, null);

        Date date = new Date(System.currentTimeMillis());
        String dateFormat = DateUtils2.DATE_TIME_12H_FORMAT.format(date);
        if (userLat == 0)
            locationClient = LocationServices.getFusedLocationProviderClient(VisitedWarehousesActivity.this);

        String lat = "Lat : " + userLat;
        String lng = "Lng : " + userLng;
        String dateFormatForImage = "Date : " + dateFormat;
        String warehousePid = "Warehouse ID :" + warehouse.getWh_pid();
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setTextSize(100f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(6);
        // SRC_OVER blends the semi-transparent band over the photo so the photo still shows
        // through.
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        textPaint.setColor(getResources().getColor(R.color.black_semi_transparent));
        canvas.drawRect(0, 140, src.getWidth(), 540, textPaint);
        textPaint.setColor(Color.WHITE);
        canvas.drawText(lat, 40f, 220f, textPaint);
        canvas.drawText(lng, 40f, 320f, textPaint);
        canvas.drawText(dateFormatForImage, 40f, 420f, textPaint);
        canvas.drawText(warehousePid, 40f, 520f, textPaint);
        return outBitmap;
    }


    /**
     * Shows the message on rootLayout with the error title and a click action, used here for
     * retry.
     */
    public void showError(String message, View.OnClickListener errorClickListener) {
        showMessage(rootLayout, R.string.dlg_error, message, errorClickListener);
    }


}
