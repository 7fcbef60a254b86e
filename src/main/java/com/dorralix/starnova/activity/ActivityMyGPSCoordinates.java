/*
 * Shows the device's current position as decimal degrees, accuracy, update time and
 * degrees-minutes-seconds, and can share a JPEG screenshot of one layout. onCreate builds a
 * high-accuracy request (10 s interval, 5 s fastest) and checks it against device settings. It
 * also reads the last known location, creates the callback and asks for location permission when
 * fine location is missing. Updates start in onResume and are removed in onPause, and each
 * location passes through handleLocationUpdate to displayLocation and the DMS formatters.
 * Permission answers for location (code 1) and storage (code 2) return in
 * onRequestPermissionsResult.
 */
package com.dorralix.starnova.activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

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
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.ActivityPermissionHelper;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.MediaFileHelper;
import unnamed.MessageDialog2;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class ActivityMyGPSCoordinates extends BaseActivity2 {

    /**
     * Requested together under code REQUEST_CHECK_SETTINGS + 1 when sharing, although the onClick
     * check looks only at write access.
     */
    public static String[] readStoragePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Requested under code REQUEST_CHECK_SETTINGS; in onRequestPermissionsResult a granted index
     * 0, fine location, leads to no dialog.
     */
    public static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    // Location Updates Request Code
    private static final int REQUEST_CHECK_SETTINGS = 1;
    // Layout members
    public TextViewPlus latitudeView, longitudeView, accuracyView, latitudeDmsView, longitudeDmsView, updatedTimeView;
    /**
     * After onCreate, sendLayout refers to the ll_send_screenshot layout, which takeScreenshot
     * captures; the ll_send_my_location layout keeps only its click listener.
     */
    public LinearLayout upgradeLocationLayout, sendLayout;
    // Location Updates
    public LocationRequest locationRequest = null;
    // Location Providers
    public FusedLocationProviderClient locationClient;
    public Location lastLocation;
    // Location Callback
    public LocationCallback locationCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gps_coordinates);

        latitudeView = (TextViewPlus) findView(R.id.tv_latitude);
        longitudeView = (TextViewPlus) findView(R.id.tv_longitude);
        accuracyView = (TextViewPlus) findView(R.id.tv_accuracy);
        latitudeDmsView = (TextViewPlus) findView(R.id.tv_lat_in_dms);
        longitudeDmsView = (TextViewPlus) findView(R.id.tv_long_in_dms);

        upgradeLocationLayout = (LinearLayout) findView(R.id.ll_upgrade_my_location);
        upgradeLocationLayout.setOnClickListener(this);

        sendLayout = (LinearLayout) findView(R.id.ll_send_my_location);
        sendLayout.setOnClickListener(this);
        // Reassigns sendLayout after the listener was set on ll_send_my_location, so taps come
        // from that view while screenshots capture ll_send_screenshot.
        sendLayout = (LinearLayout) findView(R.id.ll_send_screenshot);

        updatedTimeView = (TextViewPlus) findView(R.id.tv_updated_time);

        findView(R.id.iv_navigation).setOnClickListener(this);

        // Create the LocationRequest object
        createLocationRequest();

        // Must come before fetchLastLocation and any start of updates, which both use
        // locationClient.
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        fetchLastLocation();

        // Created before onResume passes it to requestLocationUpdates; onPause removes updates by
        // this same instance, so it must not be replaced while updates run.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Null results are skipped; a result carrying several locations updates the screen
                // once per location, leaving the last one shown.
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    ActivityMyGPSCoordinates.handleLocationUpdate(ActivityMyGPSCoordinates.this, location);
                }
            }
        };

        // Only fine location is checked here, while startLocationUpdates also runs with coarse
        // alone; the answer arrives in onRequestPermissionsResult under REQUEST_CHECK_SETTINGS.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request missing location permissions
            ActivityCompat.requestPermissions(this, locationPermissions, REQUEST_CHECK_SETTINGS);
        }
    }

    /**
     * Checks the device settings against locationRequest, so createLocationRequest must have run
     * first. A ResolvableApiException failure is started with REQUEST_CHECK_SETTINGS, and a SendIntentException from
     * it is dropped.
     */
    public final void checkLocationSettings() {
        // Repeats the settings check done in createLocationRequest, so each tap on the update
        // layout can bring the resolution dialog up again.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();

        builder.addLocationRequest(locationRequest);

        final Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());

        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // All location settings are satisfied. The app can initialize location request calls.
            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Location settings are not satisfied.
                // But could be fixed by showing the user a dialog.
                if (e instanceof ResolvableApiException) {
                    try {
                        // Show the resolution dialog
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // Uses the same request code as the location permission request, but the
                        // outcome of this dialog is delivered to onActivityResult, not
                        // onRequestPermissionsResult.
                        resolvable.startResolutionForResult(ActivityMyGPSCoordinates.this, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendException) {
                        // Ignore the error.
                    }
                }
            }
        });

    }

    /**
     * Create the LocationRequest object
     */
    public void createLocationRequest() {
        // Called from onCreate; it builds locationRequest and runs the settings check, and
        // checkLocationSettings and startLocationUpdates both rely on it having run.
        locationRequest = new LocationRequest();
       /*
         * Set the update interval to 10 seconds
         */
        locationRequest.setInterval(10000L);
       /*
         * Set the fastest update interval to 5 seconds
         */
        locationRequest.setFastestInterval(5000L);
       /*
         * Set the priority of the request
         */
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();

        builder.addLocationRequest(locationRequest);

        // Same check as checkLocationSettings, run at startup; a resolvable failure opens the
        // system settings dialog right away.
        final Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());

        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // All location settings are satisfied. The app can initialize location request calls.
            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Location settings are not satisfied.
                // But could be fixed by showing the user a dialog.
                if (e instanceof ResolvableApiException) {
                    try {
                        // Show the resolution dialog
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(ActivityMyGPSCoordinates.this, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendException) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    @SuppressLint("MissingPermission")
    public final void fetchLastLocation() {
        // Asynchronous: lastLocation stays null until the task succeeds with a non-null location,
        // and nothing on screen is filled from it here.
        locationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            lastLocation = location;
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starting here and removing in onPause pairs each request with a removal, so updates stop
        // whenever the activity is paused.
        startLocationUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();

        locationClient.removeLocationUpdates(locationCallback);
    }

    public final void startLocationUpdates() {
        // Returns only when both fine and coarse are denied, so a coarse-only grant still starts
        // updates; with neither granted, nothing is requested and the views keep their layout
        // text.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // A null Looper makes the callback run on the calling thread's Looper, the main thread
        // here, so displayLocation can update views directly.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    public static void handleLocationUpdate(ActivityMyGPSCoordinates activity, Location location) {
        // A static bridge from the anonymous callback to this instance; it only forwards the
        // location.
        activity.displayLocation(location);
    }

    public final void displayLocation(Location location) {

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        float accuracy = location.getAccuracy();

        // The time shown is when the location was displayed, read from the device clock, not the
        // location's own timestamp.
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();

        SimpleDateFormat dateFormat = DateUtils2.TIME_12H_FORMAT;
        String formattedTime = dateFormat.format(date);

        latitudeView.setText(latitude + "");
        longitudeView.setText(longitude + "");
        // getAccuracy is a radius in metres, so the unit is appended as text; latitude and
        // longitude use Java's default double-to-string form.
        accuracyView.setText(accuracy + " metres");
        updatedTimeView.setText(formattedTime);

        //Convert double decimal degrees to degrees,minutes and seconds
        String latitudeDms = formatLatitude(latitude);
        String longitudeDms = formatLongitude(longitude);

        //Display decimal degrees converted to DMS
        latitudeDmsView.setText(latitudeDms);
        longitudeDmsView.setText(longitudeDms);
    }

    /**
     * Converts to whole arc-seconds first so rounding happens once: -122.4194 gives -440710 s,
     * then -122 degrees with 1510 s left, which is 25 minutes and 10 seconds, so the result is
     * 122°25'10"W.
     */
    public static String formatLongitude(double longitude) {

        String coordinateString = "";

        try {
            //convert to seconds, round, and make integer
            Integer i = (int) Math.round(longitude * 3600);

            // Integer division truncates toward zero, so degrees keep the input's sign and the
            // remainders below are negative for western values, hence the Math.abs calls.
            int degures = i / 3600;

            //Remove degrees results and find minutes
            i = Math.abs(i % 3600);
            int minutes = i / 60;

            //Remove minute results and find seconds
            i = Math.abs(i % 60);
            int seconds = i;

            String direction;
            // Direction comes from the input's sign, not from degrees, so -0.5 still yields
            // 0°30'0"W.
            if (longitude >= 0) {
                direction = "E";
            } else {
                direction = "W";
            }

            /*A correctly formatted DMS coordinate
             *with no decimal points or places
             *e.g. 62°21'18"
             */
            coordinateString = Math.abs(degures) + "\u00B0" + minutes + "'" + seconds + "\"" + direction;
        } catch (Exception e) {
            // On any exception the result falls back to the decimal value with five decimals in an
            // eight-character field, formatted with the default locale.
            coordinateString = coordinateString + String.format("%8.5f", longitude);
        }
        return coordinateString;
    }

    /**
     * Same steps as formatLongitude with N or S and a trailing space: 37.7749 gives 135990 s, 37
     * degrees, 46 minutes and 30 seconds, so 37°46'30"N followed by a space.
     */
    public static String formatLatitude(double latitude) {

        String coordinateString = "";

        try {
            //convert to seconds, round, and make integer
            Integer i = (int) Math.round(latitude * 3600);

            int degures = i / 3600;

            //Remove degrees results and find minutes
            i = Math.abs(i % 3600);
            int minutes = i / 60;

            //Remove minute results and find seconds
            i = Math.abs(i % 60);
            int seconds = i;

            String direction;
            if (latitude >= 0) {
                direction = "N";
            } else {
                direction = "S";
            }

            /*A correctly formatted DMS coordinate
             *with no decimal points or places
             *e.g. 62°21'18"
             */
            coordinateString = Math.abs(degures) + "\u00B0" + minutes + "'" + seconds + "\"" + direction + " ";
        } catch (Exception e) {
            coordinateString = coordinateString + String.format("%8.5f", latitude);
        }
        return coordinateString;
    }

    public final void takeScreenshot() {
        long millis = System.currentTimeMillis();

        try {
            // The file goes to the root of external storage, named with the current time in
            // milliseconds, so each capture gets a new file name.
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + "IMG_" + millis + ".jpg";

            // The drawing cache is enabled only while the bitmap is made from it and is turned off
            // right after.
            sendLayout.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(sendLayout.getDrawingCache());
            sendLayout.setDrawingCacheEnabled(false);

            File file = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(file);
            // The finally block closes the stream even when compress or flush throws; quality 100
            // is the highest JPEG setting.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }

            // Sharing is reached only when writing succeeded; any Throwable, out-of-memory errors
            // included, is only printed and nothing is shared.
            shareFile(file);
        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                finish();
                break;
            case R.id.ll_upgrade_my_location:
                // Runs the settings check on every tap, then either asks for permission or starts
                // updates.
                checkLocationSettings();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Request missing location permissions
                    ActivityCompat.requestPermissions(this, locationPermissions, REQUEST_CHECK_SETTINGS);
                } else {
                    // Requesting again with the same callback replaces the earlier request instead
                    // of adding a second one.
                    startLocationUpdates();
                }
                break;
            case R.id.ll_send_my_location:
                // Request missing storage permissions
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, readStoragePermissions, REQUEST_CHECK_SETTINGS + 1);
                } else {
                    takeScreenshot();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts true, so the settings dialog never appears below API 23. The loops below turn it
        // false when any denied permission in the array can no longer show a rationale.
        boolean showRationale = true;
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                // Needs two results with both granted; fine location alone at index 0 falls to the
                // next branch, where nothing is done.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                } else if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Request interrupted or fine location granted: nothing to do
                } else {
                    // The dialog offering to open app settings appears only when
                    // ActivityPermissionHelper.isDeniedForGood returns true for either location
                    // permission.
                    for (String permission : locationPermissions) {
                        if (ActivityPermissionHelper.isDeniedForGood(this, permission)) {
                            showRationale = false;
                        }
                    }
                    if (!showRationale) {
                        final MessageDialog2 messageDialog2 = new MessageDialog2(this, SweetAlertDialog.WARNING_TYPE);
                        messageDialog2.setTitle("Permissions Denied");
                        messageDialog2.setMessage("Grant the required permissions for smooth functioning");
                        messageDialog2.showCancelButton(true);
                        messageDialog2.setNegativeButton("Cancel");
                        messageDialog2.setPositiveButton("Settings");
                        messageDialog2.setPositiveListener(new MessageDialog2.DialogActionListener() {
                            @Override
                            public void onAction(MessageDialog2 messageDialog2) {
                                messageDialog2.dismissDialog();
                                AppUtils.openAppSettings();
                            }
                        });
                        messageDialog2.show();
                    }
                }
                break;
            case REQUEST_CHECK_SETTINGS + 1:
                // Both storage grants take the screenshot straight away, so the tap that asked for
                // access still ends in sharing.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    // If Permissions Granted only
                    takeScreenshot();

                } else if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    // Same settings dialog as the location case, driven by the two storage
                    // permissions.
                    for (String permission : readStoragePermissions) {
                        if (ActivityPermissionHelper.isDeniedForGood(this, permission)) {
                            showRationale = false;
                        }
                    }
                    if (!showRationale) {
                        final MessageDialog2 messageDialog2 = new MessageDialog2(this, SweetAlertDialog.WARNING_TYPE);
                        messageDialog2.setTitle("Permissions Denied");
                        messageDialog2.setMessage("Grant the required permissions for smooth functioning");
                        messageDialog2.showCancelButton(true);
                        messageDialog2.setNegativeButton("Cancel");
                        messageDialog2.setPositiveButton("Settings");
                        messageDialog2.setPositiveListener(new MessageDialog2.DialogActionListener() {
                            @Override
                            public void onAction(MessageDialog2 messageDialog2) {
                                messageDialog2.dismissDialog();
                                AppUtils.openAppSettings();

                            }
                        });
                        messageDialog2.show();
                    }
                }
                break;
        }
    }

    public final void shareFile(File imagePath) {
        // The image is attached as the Uri from MediaFileHelper.getUriForFile; the chooser lets
        // the user pick the receiving app, and a failure to start it is only printed.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, MediaFileHelper.getUriForFile(this, imagePath));

        try {
            startActivity(Intent.createChooser(intent, "Share with"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
