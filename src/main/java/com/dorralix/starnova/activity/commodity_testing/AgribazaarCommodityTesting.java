/*
 * Runs a screen where the user picks a commodity from names passed in the launching intent,
 * attaches a file through a bottom-sheet chooser, and uploads it with the device's latitude and
 * longitude to a per-commodity prediction endpoint, then shows size statistics and a list of
 * predictions. onActivityResult turns each picker result into the attachment field; the done
 * button checks connectivity, commodity, attachment and location in that order before
 * uploadAttachment builds the URL and hands off to uploadImage for the multipart request. Location
 * is shared through currentLocation, which fetchLastLocation and a callback both write; the
 * callback runs only between onResume and onPause. onCreate must build locationRequest and
 * locationClient before any location call uses them.
 */
package com.dorralix.starnova.activity.commodity_testing;

import unnamed.ActivityPermissionHelper;
import unnamed.MediaOptionsBottomSheet;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import unnamed.MediaFileHelper;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.Commodity;
import com.dorralix.starnova.model.PredictionModel;
import com.dorralix.starnova.model.PredictionResponse;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.OptionSelectListener;
import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.BaseActivity2;
import unnamed.NetworkUtils;
import unnamed.MimeUtils;
import unnamed.AppLogger;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.ResponseCallback;
import unnamed.AppUtils;
import unnamed.ProgressRequestBody;
import unnamed.CommodityAutoCompleteAdapter;
import unnamed.PredictionAdapter;

public class AgribazaarCommodityTesting extends BaseActivity2 {


    /**
     * Each option launches a picker whose result comes back to onActivityResult under its own
     * request code, where the attachment is built. The sheet is shown only once camera, storage
     * and both location permissions are granted, either from the upload tap or right after the
     * permission request succeeds.
     */
    public MediaOptionsBottomSheet permissionHelper = MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
        @Override
        public void onOptionSelected(int id) {
            switch (id) {
                case R.id.ll_video:
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // A chooser lets the user pick which app supplies the video; the result is
                    // handled by the REQUEST_TAKE_GALLERY_VIDEO branch of onActivityResult.
                    startActivityForResult(Intent.createChooser(intent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                    break;
                case R.id.ll_gallery:
                    Intent gallIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(gallIntent, Constants.RESULT_LOAD_IMAGE);
                    break;
                case R.id.ll_camera:
                    try {
                        // A failure here is only printed, so no attachment is set and the user
                        // sees no message. A successful capture is later read from
                        // Constants.CAPTURED_IMAGE_PATH, not from the returned intent.
                        MediaFileHelper.openCameraFromActivity(AgribazaarCommodityTesting.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ll_document:
                    MediaFileHelper.openFileChooser(AgribazaarCommodityTesting.this);
                    break;
            }
        }
    });

    // Required runtime permissions
    public static String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};

    public LinearLayout uploadLayout, sizeLayout;
    public TextView messageView, maxHeightView, minHeightView, avgHeightView, maxWidthView, minWidthView,
            avgWidthView, totalParticlesView;
    public RecyclerView predictionRecycler;
    public ImageView overlayImage;
    public AutoCompleteTextViewPlus commodityInput;
    public TextInputLayoutPlus commodityInputLayout;
    /**
     * Set only by choosing an autocomplete item; its name becomes a path segment of the upload
     * URL, and while it is null the done button refuses to upload.
     */
    public Commodity selectedCommodity;
    /**
     * Replaced on every successful picker result and cleared when a new commodity is chosen while
     * results are shown.
     */
    public Attachment attachment;
    public PredictionAdapter predictionAdapter;
    /**
     * The same list instance is handed to predictionAdapter, so it is always cleared and refilled
     * in place; assigning a new list would leave the adapter showing the old one.
     */
    public ArrayList<PredictionModel> predictions = new ArrayList<>();
    /**
     * Becomes null when the intent carries no "commodity_data" extra, which onCreate checks before
     * converting.
     */
    public ArrayList<String> commodityNames = new ArrayList<>();
    public FusedLocationProviderClient locationClient;
    public LocationCallback locationCallback;
    /**
     * Written asynchronously by fetchLastLocation and by locationCallback; an upload needs it
     * non-null.
     */
    public Location currentLocation;
    /**
     * Built by createLocationRequest in onCreate; checkLocationSettings and requestLocationUpdates
     * read it, so they must not run before that.
     */
    public LocationRequest locationRequest = null;
    /**
     * Stays false until the first permission request, so the first tap always asks the system and
     * the permanently-denied check is consulted only on later taps.
     */
    private boolean permissionsRequested = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.iv_done:
                // Runs on every done tap, even when a check below fails, and may bring up the
                // system dialog to enable location; its result comes back as
                // REQUEST_CHECK_SETTINGS, which onActivityResult ignores.
                checkLocationSettings();
                // Only the first failing check shows a message, so with no network and no
                // commodity the user sees just the connection error.
                if (!NetworkUtils.isConnected()) {
                    SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else if (selectedCommodity == null) {
                    shakeRootLayout();
                    showMessage("Select a commodity");
                } else if (attachment == null) {
                    shakeRootLayout();
                    showMessage("Please Attach an Image");
                } else if (currentLocation == null) {
                    shakeRootLayout();
                    showMessage("Can't Find Your Location");
                } else {
                    // The refresh is asynchronous, so this upload still sends the currentLocation
                    // already checked above; the new fix serves later taps.
                    fetchLastLocation();
                    // Old results are cleared before sending, so a failed request leaves an empty
                    // list rather than predictions from an earlier image.
                    predictions.clear();
                    predictionAdapter.notifyDataSetChanged();
                    messageView.setText("");
                    uploadAttachment(attachment);
                }

                break;
            case R.id.ll_image_upload:
                int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                int coarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                // All four must be granted; if any one is missing, the permission path below runs
                // instead of opening the chooser.
                if (cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED && fineLocationPermission == PackageManager.PERMISSION_GRANTED && coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
                    permissionHelper.showDialog(getSupportFragmentManager(), permissionHelper.getTag());
                } else {
                    boolean showRational = true;
                    // After a previous request, any single permission that is denied for good
                    // switches to the settings dialog, since asking again would not help.
                    for (String permission : permissions) {
                        if (permissionsRequested && ActivityPermissionHelper.isDeniedForGood(this, permission))
                            showRational = false;
                    }
                    if (!showRational) {
                        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText("Permissions Denied");
                        dialog.setContentText("Grant the required permissions for smooth functioning");
                        dialog.showCancelButton(true);
                        dialog.setCancelText("Cancel");
                        dialog.setConfirmText("Settings");
                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismissWithAnimation();
                                AppUtils.openAppSettings();
                            }
                        });
                        dialog.show();
                    } else {
                        permissionsRequested = true;
                        // 102 is the code onRequestPermissionsResult matches before opening the
                        // chooser.
                        ActivityCompat.requestPermissions(this, permissions, 102);
                    }

                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.agribazaar_commodity_testing);
        findView(R.id.iv_done).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);

        maxHeightView = (TextView) findView(R.id.tv_max_height);
        minHeightView = (TextView) findView(R.id.tv_min_height);
        avgHeightView = (TextView) findView(R.id.tv_average_height);
        sizeLayout = (LinearLayout) findView(R.id.ll_size_layout);
        maxWidthView = (TextView) findView(R.id.tv_max_width);
        minWidthView = (TextView) findView(R.id.tv_min_width);
        avgWidthView = (TextView) findView(R.id.tv_average_width);
        totalParticlesView = (TextView) findView(R.id.tv_total_particles);

        try {
            // A missing extra makes this return null rather than throw, which the null check
            // before toCommodities covers.
            commodityNames = getIntent().getStringArrayListExtra("commodity_data");
        } catch (Exception e) {
            e.printStackTrace();
        }


        Handler handler = new Handler(Looper.getMainLooper());
        SweetAlertDialog messageDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);

        messageView = (TextView) findView(R.id.tv_message);
        overlayImage = (ImageView) findView(R.id.iv_attachment_overlay);
        uploadLayout = (LinearLayout) findView(R.id.ll_image_upload);
        uploadLayout.setOnClickListener(this);
        commodityInput = (AutoCompleteTextViewPlus) findView(R.id.et_commodity);
        commodityInputLayout = (TextInputLayoutPlus) findView(R.id.til_commodity);
        commodityInput.setTextChangeListener(commodityInputLayout);

        final ArrayList<Commodity> commodityList = new ArrayList<>();

        if (commodityNames != null) {
            // Commodities are numbered by position starting at 1, in the order the names arrived.
            commodityList.addAll(toCommodities(commodityNames));
        }

        CommodityAutoCompleteAdapter commodityAdapter = new CommodityAutoCompleteAdapter(commodityList);
        commodityInput.setAdapter(commodityAdapter);
        commodityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a commodity while results are shown resets the screen: stats hidden,
                // message cleared, attachment dropped and the placeholder image restored, so an
                // image must be attached again before the next upload.
                selectedCommodity = commodityList.get(position);

                if (sizeLayout.getVisibility() == View.VISIBLE) {
                    messageView.setText(null);
                    sizeLayout.setVisibility(View.GONE);
                    attachment = null;
                    overlayImage.setImageResource(R.drawable.ic_uplosd_commodity_image);
                }
            }
        });

        LinearLayoutManager testingManager = new LinearLayoutManager(AgribazaarCommodityTesting.this, RecyclerView.VERTICAL, false);
        predictionRecycler = (RecyclerView) findView(R.id.rv_testing);
        predictionRecycler.setLayoutManager(testingManager);
        // The adapter shares the predictions list, which uploadAttachment and onClick change in
        // place before notifying it.
        predictionAdapter = new PredictionAdapter(predictions);
        predictionRecycler.setAdapter(predictionAdapter);

        // Must run before the client and callback are used, because both the settings check and
        // requestLocationUpdates read locationRequest.
        createLocationRequest();
        locationClient = LocationServices.getFusedLocationProviderClient(AgribazaarCommodityTesting.this);
        fetchLastLocation();
        // Assigned here in onCreate, which runs before the first onResume, so
        // requestLocationUpdates always receives a non-null callback. Of each batch, the last
        // location is the one kept.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    currentLocation = location;
                }
            }

        };

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results from the location settings dialog are excluded so they never create an
        // attachment. Any other successful result replaces the attachment with an empty one; if no
        // branch below sets a path, the preview is skipped.
        if (resultCode == Activity.RESULT_OK && requestCode != Constants.REQUEST_CHECK_SETTINGS) {
            attachment = new Attachment();
            // A separate if rather than part of the chain below, so a document result also reaches
            // that chain, where no branch matches it.
            if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {
                AppLogger.logWarning(intent.getDataString());
                Uri videoPathUri = intent.getData();
                String path = MediaFileHelper.getPathFromUri(videoPathUri);
                AppLogger.logWarning(path);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);
                // Only this branch takes the MIME type from the Uri; the others derive it from the
                // resolved path.
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(videoPathUri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));

            }
            // Only this branch checks the intent for null; the other branches read it directly.
            if (requestCode == Constants.RESULT_LOAD_IMAGE && intent != null) {

                String imagePath = MediaFileHelper.getPathFromUri(intent.getData());
                AppLogger.logWarning(imagePath);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(imagePath);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(imagePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(imagePath));

            } else if (requestCode == Constants.CAMERA_REQUEST) {
                // The capture is read from a shared fixed path set when the camera was opened, so
                // only the latest capture is available.
                String imagePath = Constants.CAPTURED_IMAGE_PATH;
                AppLogger.logWarning(imagePath);
                try {
                    File file = new File(imagePath);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        // Called only on API 19 and below, with the returned intent and the target
                        // file.
                        MediaFileHelper.getBitmapFromIntent(file, intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(imagePath);
                attachment.setAttachmentMime(MimeUtils.getMimeTypeFromPath(imagePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(imagePath));

            } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
                String videoPath = MediaFileHelper.getPathFromUri(intent.getData());
                AppLogger.logWarning("Video Path " + videoPath);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(videoPath);
                attachment.setAttachmentMime(MimeUtils.getMimeTypeFromPath(videoPath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(videoPath));
            }
            if (AppUtils.isNotEmpty(attachment.getAttachmentPath())) {
                Glide.with(overlayImage.getContext())
                        .load("file://" + attachment.getAttachmentPath())
                        .into(overlayImage);
            }
        } else if (requestCode == Constants.CAMERA_REQUEST) {
            // Capture was cancelled: remove the empty image file
            try {
                // Reached for any camera result that is not RESULT_OK; only the file at the shared
                // path is removed, and an earlier attachment stays selected.
                File file = new File(Constants.CAPTURED_IMAGE_PATH);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts from the first result, or DENIED when the array is empty, and any non-granted
        // entry overwrites it, so only an all-granted result passes: [GRANTED, DENIED, GRANTED]
        // gives DENIED.
        int grantResult = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                grantResult = result;
            }
        }
        if (requestCode == 102 && grantResult == PackageManager.PERMISSION_GRANTED) {
            // Location permission now exists, so the cached fix is fetched, and the chooser opens
            // at once so the user need not tap the upload area again.
            fetchLastLocation();
            permissionHelper.showDialog(getSupportFragmentManager(), permissionHelper.getTag());
        }
    }

    /**
     * Requires selectedCommodity and currentLocation to be non-null, which onClick checks first.
     * For a commodity named "Wheat" the URL is the base followed by "api/v1/Wheat/predict", with
     * the name inserted unencoded.
     */
    public void uploadAttachment(Attachment attachment) {
        sizeLayout.setVisibility(View.GONE);
        String url = Constants.HOST_ML_URL_HTTP_TESTING_SECOND + "api/v1/" + selectedCommodity.getCom_name() + "/predict";
        // The loader is shown before uploadImage, which hides it itself if the file is missing.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("latitude", String.valueOf(currentLocation.getLatitude()));
        params.put("longitude", String.valueOf(currentLocation.getLongitude()));
        AppLogger.logError("latitute", String.valueOf(currentLocation.getLatitude()));
        AppLogger.logError("Longitute", String.valueOf(currentLocation.getLongitude()));
        uploadImage(url, attachment.getAttachmentPath(), params, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int status, Object response) {
                hideLoading();
                // Only String responses are parsed; anything else, or JSON without a prediction
                // list, just hides the loader and leaves the screen empty.
                if (response instanceof String) {
                    PredictionResponse predictionResponse = AppUtils.fromJson(response.toString(), PredictionResponse.class);
                    if (predictionResponse != null && predictionResponse.getPrediction() != null) {
                        sizeLayout.setVisibility(View.VISIBLE);
                        // A failure while filling the stats skips the remaining fields, but the
                        // predictions below are still shown.
                        try {

                            // "##.##" keeps at most two decimals and drops trailing zeros: 12.3456
                            // becomes "12.35", 2.50 becomes "2.5", and 0.5 becomes ".5" because no
                            // integer digit is required.
                            maxHeightView.setText(String.valueOf(new DecimalFormat("##.##").format(predictionResponse.getMax_height())));
                            minHeightView.setText(String.valueOf(new DecimalFormat("##.##").format(predictionResponse.getMin_height())));
                            avgHeightView.setText(String.valueOf(new DecimalFormat("##.##").format(predictionResponse.getAvg_height())));
                            maxWidthView.setText(String.valueOf(new DecimalFormat("##.##").format(predictionResponse.getMax_width())));
                            minWidthView.setText(String.valueOf(new DecimalFormat("##.##").format(predictionResponse.getMin_width())));
                            avgWidthView.setText(String.valueOf(new DecimalFormat("##.##").format(predictionResponse.getAvg_width())));
                            totalParticlesView.setText(String.valueOf(predictionResponse.getTotal_particles()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Refilled in place because the adapter holds this same list.
                        predictions.clear();
                        predictions.addAll(predictionResponse.getPrediction());
                        predictionAdapter.notifyDataSetChanged();
                        messageView.setText("Results");
                    }
                }
            }

            @Override
            public void onError(int status, String message) {
                hideLoading();
                SweetAlertDialog dialog = new SweetAlertDialog(AgribazaarCommodityTesting.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Error");
                dialog.setContentText(message);
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                SweetAlertDialog dialog = new SweetAlertDialog(AgribazaarCommodityTesting.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        }), new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long bytesWritten, long contentLength) {
                // Multiplying before dividing keeps the integer percentage from collapsing to
                // zero: 512 of 2048 bytes gives 51200 / 2048 = 25, and fractions are truncated.
                int progress = (int) ((bytesWritten * 100) / contentLength);
                updateLoadingDetail("Uploading... " + progress + "%");
            }
        });
    }

    public void showMessage(String message) {
        // Anchors the message to the root layout through the base class helper.
        showMessage(findView(R.id.root_layout), message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates run only while the screen is in the foreground; onPause removes the same
        // callback.
        requestLocationUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        locationClient.removeLocationUpdates(locationCallback);
    }

    public void createLocationRequest() {
        locationRequest = new LocationRequest();
        // Asks for updates about every 10 seconds, accepts them as often as every 5, at high
        // accuracy.
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> task =
                LocationServices.getSettingsClient(AgribazaarCommodityTesting.this).checkLocationSettings(builder.build());
        task.addOnSuccessListener(AgribazaarCommodityTesting.this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
            }
        });
        task.addOnFailureListener(AgribazaarCommodityTesting.this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only resolvable failures prompt the user, and the result returns as
                // REQUEST_CHECK_SETTINGS, which onActivityResult skips; other failures pass
                // silently.
                if (e instanceof ResolvableApiException) {
                    try {
                        // Ask the user to resolve the location settings
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(AgribazaarCommodityTesting.this, Constants.REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    /**
     * Repeats the settings check from createLocationRequest but reuses the existing
     * locationRequest, so it must run after onCreate has built it.
     */
    public final void checkLocationSettings() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(AgribazaarCommodityTesting.this).checkLocationSettings(builder.build());
        task.addOnSuccessListener(AgribazaarCommodityTesting.this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
            }
        });
        task.addOnFailureListener(AgribazaarCommodityTesting.this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        // Ask the user to resolve the location settings
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(AgribazaarCommodityTesting.this, Constants.REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    /**
     * No permission check is made here; callers include onCreate, which can run before location
     * permission is granted.
     */
    @SuppressLint("MissingPermission")
    public final void fetchLastLocation() {
        locationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // The last known location may be null.
                        if (location != null) {
                            // Only a non-null result overwrites currentLocation, so an earlier fix
                            // is kept when the cache is empty.
                            currentLocation = location;
                        }
                    }
                });
    }

    public final void requestLocationUpdates() {
        // Either fine or coarse permission is enough; the method returns only when both are
        // missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A null looper delivers results on the calling thread's looper, which is the main thread
        // when called from onResume.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    /**
     * Numbers the names by position from 1: ["Rice", "Wheat"] becomes (1, Rice) and (2, Wheat).
     */
    public final ArrayList<Commodity> toCommodities(ArrayList<String> commodityNames) {
        ArrayList<Commodity> commodities = new ArrayList<>();
        for (int i = 0; i < commodityNames.size(); i++) {
            Commodity commodity = new Commodity();
            commodity.setCom_id(i + 1);
            commodity.setCom_name(commodityNames.get(i));
            commodities.add(commodity);
        }
        return commodities;
    }

    public void uploadImage(String url, String attachmentPath, HashMap<String, String> params,
                            ApiRequest apiResponse, ProgressRequestBody.ProgressListener progressListener) {
        // Strip the file:// scheme before resolving the file
        if (AppUtils.isNotEmpty(attachmentPath) && attachmentPath.startsWith("file://")) {
            attachmentPath = attachmentPath.substring(7, attachmentPath.length());
        }
        File file = MediaFileHelper.getExistingFile(this, attachmentPath);
        // A missing file ends the upload here: the loader is hidden, an error dialog is shown, and
        // the request callback is never invoked.
        if (file == null || !file.exists()) {
            hideLoading();
            SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText("Attachment does not exist");
            dialog.show();
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Wrapping the body makes each write report bytes sent and total length to the listener
        // that drives the percentage in uploadAttachment.
        body = new ProgressRequestBody(body, progressListener);
        // The server receives the file in the form field "image" under the file's own name, with
        // the location values sent as separate params.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("image", file.getName(), body);
        ApiClient.getInstance().uploadFile(url, params, fileToUpload, apiResponse);
    }

}
