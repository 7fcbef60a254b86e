/*
 * Runs an attendance punch screen. A tap on the sign-in image passes checkPermissionsAndAct and
 * then handlePunch, which picks the online handleSignInRequest or the offline handleCheckInRequest
 * path from GPS, network and offlineMode; a confirm dialog then calls submitPunch. submitPunch
 * geocodes on a worker thread and hands the address to a main-looper CheckInHandler or
 * CheckOutHandler, whose callbacks update AppDatabaseHelper and reload today's EmpLog into empLog
 * for onTimerTick to draw. Photos go to S3 through TransferUtility and feed either sendWorkReport
 * or a warehouse visit that ends in punchWithCurrentLocation. fieldAccess, logoutDistance and
 * offlineMode come from preferences in onViewCreated and steer the punch decisions.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.CalendarActivity;
import com.dorralix.starnova.activity.CustumCameraForSignInActivity;
import com.dorralix.starnova.activity.MainActivity;
import com.dorralix.starnova.activity.VisitedWarehousesActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.core.StarNovaApplication;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.AttendanceLog;
import com.dorralix.starnova.model.CalendarModel;
import com.dorralix.starnova.model.CheckInOut;
import com.dorralix.starnova.model.EmpLog;
import com.dorralix.starnova.model.LocationStamp;
import com.dorralix.starnova.model.OutsideLocationModel;
import com.dorralix.starnova.model.UserLeaves;
import com.dorralix.starnova.model.VisitedWarehouseSignInModel;
import com.dorralix.starnova.model.WareHouse;
import com.dorralix.starnova.model.WareHouseUpdateResponse;
import com.dorralix.starnova.model.WarehouseResponse;
import com.dorralix.starnova.receivers.Alarm;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.DonutProgress;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class TimerFragment2 extends BaseTicketFragment {
    /**
     * These are checked and requested as one set. checkPermissionsAndAct asks for all four under
     * request code 101 if any is missing, and onRequestPermissionsResult walks this array to
     * decide whether to point the user at the app settings.
     */
    public static String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Set only by markSignedIn when the current empLog has no in-time. It holds the current clock
     * reading after a round trip through CLOCK_SECONDS_FORMAT, so it shares that format's base
     * with the parsed in and out strings.
     */
    public long startTime = 0;
    /**
     * Built by createLocationRequest during onViewCreated and read afterwards by
     * requestLocationSettings and requestLocationUpdates, so both of those depend on onViewCreated
     * having run first.
     */
    public LocationRequest locationRequest = null;
    /**
     * Nearest stamp saved by handleSignInRequest just before the warehouse camera flow starts. A
     * later handleSignInRequest that finds imageUrl set submits the check-in with this stamp
     * instead of the freshly computed one.
     */
    public LocationStamp pendingStamp = null;
    public LinearLayout footerLayout;
    public TextView titleText, messageText,
            syncText, hoursText, minutesText, secondsText, greetingText, greetingNewText, timeInUnderTimerText, inTimeText, outTimeText;
    public DonutProgress progressRing;
    public ImageView loginImage, arrowImage, uploadImage;
    /**
     * Choices for the outside-location dropdown, parsed from the outside_location preference. An
     * empty list replaces a missing or unparseable value, so the adapter always receives a list.
     */
    public ArrayList<OutsideLocationModel> outsideLocations;
    /**
     * Set only when the user picks a dropdown entry. checkPermissionsAndAct refuses a first punch
     * of the day while it is null, and CheckInHandler sends its id as fk_outside_location_id.
     */
    public OutsideLocationModel selectedOutsideLocation;
    public ArrayList<EmpLog> empLogs;
    /**
     * Today's attendance row as last seen. It is filled from the fragment arguments, from the
     * local database in onViewCreated, markSignedIn and recordSignOut, or from the server in
     * fetchEmpLogs, and onTimerTick renders from it.
     */
    public EmpLog empLog;
    /**
     * Milliseconds between check-in and check-out, or up to now, computed by onTimerTick and read
     * by markSignedIn; for example, 09:00:00 to 17:30:00 gives 30,600,000.
     */
    public long elapsedMillis;
    public FragmentActivity hostActivity;

    public LinearLayout visitedWarehousesLayout;
    public AutoCompleteTextViewPlus warehouseInput;
    public TextInputLayout warehouseInputLayout;
    public OutsideLocationAdapter outsideLocationAdapter;

    /**
     * Index of the next entry syncNextLog will send. startSync resets it to 0, and syncNextLog
     * advances it before each request.
     */
    public int syncIndex = 0;
    public FusedLocationProviderClient locationClient;
    public LocationCallback locationCallback;
    /**
     * fieldAccess 0 turns on the base-location distance rule. logoutDistance is the allowed
     * distance, in the units of LocationStamp.getDistance, with a default of 50. offlineMode 1
     * lets handlePunch continue through handleCheckInRequest without a network.
     */
    public int fieldAccess, logoutDistance, offlineMode;
    /**
     * Latest fix from locationCallback or requestLastLocation. The upload button opens the camera
     * only once this is known, and addLocationWatermark prints its latitude and longitude on the
     * photo.
     */
    public Location currentLocation;

    /**
     * Public URL of the last completed work-report upload, set by ImageUploadListener and sent by
     * sendWorkReport. The retry listeners resend only when it is non-null.
     */
    public String workReportImage = null;

    public Attachment capturedAttachment;
    public Attachment warehouseAttachment;
    /**
     * imageUrl holds the uploaded warehouse photo URL. submitPunch adds it as image_url while it
     * is non-null, and it is cleared after a successful check-in, check-out or work report and
     * after a failed visit post. uploadedImageName and imageName are the object names of the
     * work-report and warehouse uploads, from which the public URLs are built.
     */
    public String imageUrl = null, uploadedImageName, imageName;
    public VisitedWarehouseSignInModel warehouseSignInModel;

    /**
     * The bundle is empty, so onCreate finds no emp_log argument and empLog is filled later from
     * the server response or the local database.
     */
    public static TimerFragment2 newInstance() {
        Bundle args = new Bundle();
        TimerFragment2 fragment = new TimerFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * All four permissions must be granted before anything else happens; otherwise they are
     * requested together. For the sign-in image, a punch starts at once when isCheckedInToday is
     * true, but a first punch needs a chosen outside location. Any other id is treated as the
     * upload button: the camera opens when currentLocation is known, and otherwise
     * requestLastLocation fetches a fix and opens the camera itself.
     */
    public final void checkPermissionsAndAct(final int id) {
        int permission_camera = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int permission_write = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionFineLocation = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCoarseLocation = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission_camera == PackageManager.PERMISSION_GRANTED && permission_write == PackageManager.PERMISSION_GRANTED && permissionFineLocation == PackageManager.PERMISSION_GRANTED && permissionCoarseLocation == PackageManager.PERMISSION_GRANTED) {
            if (id == R.id.iv_login) {
                if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
                    handlePunch();
                } else {
                    if (selectedOutsideLocation != null) {
                        handlePunch();
                    } else {
                        // Typing into the field does not count; only picking an entry from the
                        // dropdown sets selectedOutsideLocation.
                        showSnackbar("Select your location.");
                        notifyValidationError();
                    }
                }
            } else {
                if (currentLocation != null) {
                    try {
                        MediaFileHelper.openCamera(this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // No camera is opened here. requestLastLocation opens it once a non-null last
                    // location arrives, and a null location from the provider ends the attempt.
                    requestLastLocation();
                }
            }
        } else {
            // Request code 101 is the case onRequestPermissionsResult handles.
            requestPermissions(REQUIRED_PERMISSIONS, 101);
        }
    }

    @Override
    public void onClick(View view) {
        // The sync and calendar actions stop with a no-connection dialog when offline, and the
        // upload action does so after its hostActivity check. The visited-warehouses row falls
        // back to locally stored stamps instead of failing.
        switch (view.getId()) {
            case R.id.iv_login:
                if (hostActivity != null) {
                    checkPermissionsAndAct(R.id.iv_login);
                }
                break;
            case R.id.tv_sync:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("No Internet Connection");
                    dialog.setMessage("Please check your connection and try again!");
                    dialog.show();
                    return;
                }
                AnalyticsTracker.trackEvent("Attendance", "On Click", "sync", 1);
                // Reloads the stored attendance rows from getAttendanceLogs so the sync works on
                // current data, then sends them one at a time.
                empLogs = AppDatabaseHelper.getInstance().getAttendanceLogs();
                startSync(empLogs);
                break;
            case R.id.iv_leaves:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("No Internet Connection");
                    dialog.setMessage("Please check your connection and try again!");
                    dialog.show();
                    return;
                }
                AnalyticsTracker.trackEvent("TIME", "On Click", "attendance", 1);
                // Starts the three-request chain of attendance logs, then holidays, then leaves,
                // which ends in CalendarActivity.
                fetchAttendanceLogs();
                break;
            case R.id.iv_upload:
                if (hostActivity != null) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        checkPermissionsAndAct(R.id.iv_upload);
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("No Internet Connection");
                        dialog.setMessage("Please check your connection and try again!");
                        dialog.show();
                    }
                }

                break;
            case R.id.ll_visited_warehouses:
                if (NetworkUtils.isNetworkAvailable()) {
                    // Online, the list comes from the server; offline, openVisitedWarehouses
                    // rebuilds it from local location stamps.
                    fetchVisitedWarehouses();
                } else {
                    openVisitedWarehouses();
                }
                break;
            default:
                break;
        }


    }

    /**
     * Registered in onResume for the pause, stop and update.time actions, and removed in onPause.
     * Only the stop action changes the screen, resetting the sign-in icon and the prompt. Pause is
     * ignored, and update.time matches neither branch.
     */
    public BroadcastReceiver statusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.dorralix.starnova.pause.local")) {
                // nothing to do on pause
            } else if (action.equals("com.dorralix.starnova.stop.local")) {
                loginImage.setImageResource(R.drawable.ic_sign_in);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("Start the timer to punch in your time");
            }
        }
    };


    /**
     * Checks the device location settings against locationRequest, the same check that
     * createLocationRequest starts. Success needs no action. A resolvable failure opens the system
     * dialog under REQUEST_CHECK_SETTINGS, and any other failure, or a failed launch, is dropped.
     */
    public final void requestLocationSettings() {
        if (hostActivity != null) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(locationRequest);
            SettingsClient client = LocationServices.getSettingsClient(hostActivity);
            Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
            task.addOnSuccessListener(hostActivity, new OnSuccessListener<LocationSettingsResponse>() {
                @Override
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                }
            });
            task.addOnFailureListener(hostActivity, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    if (e instanceof ResolvableApiException) {
                        try {
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            resolvable.startResolutionForResult(getActivity(), Constants.REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException ignored) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Final step of the warehouse visit, called after submitWarehouseVisit succeeds. It punches
     * from MainActivity.lastLocation, choosing check-out (1) or check-in (0) by isCheckedInToday.
     * A missing fix or a latitude of exactly 0 counts as no fix, and nothing is sent. imageUrl is
     * still set at this point, so submitPunch includes it.
     */
    public void punchWithCurrentLocation() {
        if (MainActivity.lastLocation != null && MainActivity.lastLocation.getLatitude() != 0) {
            LocationStamp location = LocationUtils.getNearestLocationStamp(MainActivity.lastLocation);
            if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
                submitPunch(1, location);
            } else {
                submitPunch(0, location);
            }
        }
    }

    /**
     * Entry point of a punch attempt from the sign-in image and from the confirm dialogs. It
     * stamps logout_time first, then rejects the restricted hour, then routes the request. With
     * GPS hardware and the GPS provider on, or with no GPS hardware at all, an online device goes
     * to handleSignInRequest, and an offline one goes to handleCheckInRequest only when
     * offlineMode is 1. GPS hardware with the provider off hands over to
     * MainActivity.checkPlayServicesAndEnable. Any exception ends in a generic error dialog on the
     * current activity.
     */
    public final void handlePunch() {
        try {
            // The confirm dialogs compare the current time against this stamp. A confirmation that
            // comes more than 60,000 ms later sends the user back through handlePunch instead of
            // submitting.
            PreferenceUtils.put("logout_time", System.currentTimeMillis());
            if (isCheckInRestricted()) {
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("You're Not Allowed to CheckIn!");
                dialog.show();
                return;
            }
            LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (AppUtils.hasGps(getActivity())) {
                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        if (offlineMode == 1) {
                            handleCheckInRequest();
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("No Internet Connection");
                            dialog.setMessage("Please check your connection and try again!");
                            dialog.show();
                            return;
                        }
                    } else {
                        handleSignInRequest();
                    }
                } else {
                    ((MainActivity) getActivity()).checkPlayServicesAndEnable();
                }
            } else if (!NetworkUtils.isNetworkAvailable()) {
                if (offlineMode == 1) {
                    handleCheckInRequest();
                } else {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("No Internet Connection");
                    dialog.setMessage("Please check your connection and try again!");
                    dialog.show();
                }
            } else {

                handleSignInRequest();
            }

        } catch (Exception e) {
            e.printStackTrace();
            MessageDialog2 dialog = new MessageDialog2(ActivityTracker.getInstance().getCurrentActivity(), SweetAlertDialog.ERROR_TYPE);
            dialog.setTitle("Error");
            dialog.setMessage("Something went wrong");
            dialog.show();
        }


    }

    // Check-in is blocked during the midnight hour unless already checked in
    public final boolean isCheckInRestricted() {
        return DateUtils2.HOUR_FORMAT.format(System.currentTimeMillis()).equals("00")
                && !AppDatabaseHelper.getInstance().isCheckedInToday();
    }


    /**
     * Fallback for when no usable fix exists. Started after MainActivity.searchLocation, it polls
     * MainActivity.lastLocation once a second for up to 20 s. The first tick that sees a location
     * cancels the countdown, so onFinish does not also run, and then applies the distance rule.
     * Here, a fix beyond logoutDistance with fieldAccess 0 blocks sign-out as well as sign-in.
     */
    public CountDownTimer locationTimer = new CountDownTimer(20000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (MainActivity.lastLocation != null) {
                hideProgress();
                cancel();
                LocationStamp nearestStamp = LocationUtils.getNearestLocationStamp(MainActivity.lastLocation);
                float distance = nearestStamp.getDistance();

                // Example: with logoutDistance 50 and fieldAccess 0, a nearest stamp 72 away shows
                // the blocking dialog. With fieldAccess 1, the same fix goes straight to a confirm
                // dialog.
                if (fieldAccess == 0 && distance > logoutDistance) {
                    if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Not Allow To Sign Out");
                        dialog.setMessage("you are " + LocationUtils.formatDistance(distance) + " away from your base location");
                        dialog.show();
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Not Allow To Sign In");
                        dialog.setMessage("you are " + LocationUtils.formatDistance(distance) + " away from your base location");
                        dialog.show();
                    }

                } else if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
                    confirmSignOut(nearestStamp);
                } else {
                    confirmSignInSimple(nearestStamp);
                }
            }
        }

        @Override
        public void onFinish() {
            // Runs only when no tick found a location, so the lastLocation check here catches a
            // fix that arrived after the final tick; otherwise it reports that no GPS location was
            // found.
            hideProgress();
            if (MainActivity.lastLocation == null) {
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Unable to find GPS Location");
                dialog.setMessage("Please try again.");
                dialog.show();
            } else {
                LocationStamp nearestStamp = LocationUtils.getNearestLocationStamp(MainActivity.lastLocation);
                float distance = nearestStamp.getDistance();
                if (fieldAccess == 0 && distance > logoutDistance) {
                    if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Not Allow To Sign Out");
                        dialog.setMessage("you are " + LocationUtils.formatDistance(distance) + " away from your base location");
                        dialog.show();
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Not Allow To Sign In");
                        dialog.setMessage("you are " + LocationUtils.formatDistance(distance) + " away from your base location");
                        dialog.show();
                    }

                } else if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
                    confirmSignOut(nearestStamp);
                } else {
                    confirmSignInSimple(nearestStamp);
                }
            }


        }
    };

    /**
     * Asks for high-accuracy updates every 10 s, no more often than every 5 s, and checks the
     * device settings against that request. A settings failure that can be resolved opens the
     * system resolution dialog with REQUEST_CHECK_SETTINGS.
     */
    public void createLocationRequest() {
        if (hostActivity != null) {
            locationRequest = new LocationRequest();
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(locationRequest);
            Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(hostActivity).checkLocationSettings(builder.build());
            task.addOnSuccessListener(hostActivity, new OnSuccessListener<LocationSettingsResponse>() {
                @Override
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                }
            });
            task.addOnFailureListener(hostActivity, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    if (e instanceof ResolvableApiException) {
                        try {
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            resolvable.startResolutionForResult(getActivity(), Constants.REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException sendEx) {
                            // Ignore the error.
                        }
                    }
                }
            });
        }
    }

    /**
     * Lint's permission warning is suppressed because its only caller here,
     * checkPermissionsAndAct, has already confirmed the location permissions. A null last location
     * leaves currentLocation unchanged and opens nothing.
     */
    @SuppressLint("MissingPermission")
    public final void requestLastLocation() {
        if (hostActivity != null) {
            locationClient.getLastLocation().addOnSuccessListener(hostActivity, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        currentLocation = location;
                        try {
                            if (hostActivity != null) {
                                MediaFileHelper.openCamera(TimerFragment2.this);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    /**
     * Needs locationClient and locationRequest from onViewCreated, which runs before onResume
     * calls this. Either the fine or the coarse permission is enough; with neither granted, no
     * updates start. The null looper makes results arrive on the calling thread's looper, which
     * here is the main thread.
     */
    public final void requestLocationUpdates() {
        if (hostActivity != null) {
            if (ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            }

        }
    }

    /**
     * Pairs with onResume. The receiver and the location updates are removed here and added again
     * there, so neither runs while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (hostActivity != null)
            LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(statusReceiver);
        if (locationClient != null)
            locationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hostActivity != null)
            LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(statusReceiver);
    }

    /**
     * Registers the three local actions statusReceiver listens for, and restarts the location
     * updates stopped in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.dorralix.starnova.pause.local");
        filter.addAction("com.dorralix.starnova.stop.local");
        filter.addAction("com.dorralix.starnova.update.time");
        if (hostActivity != null)
            LocalBroadcastManager.getInstance(hostActivity).registerReceiver(statusReceiver, filter);
        requestLocationUpdates();
    }

    /**
     * On becoming visible, asks the host activity to refresh employee details and re-reads
     * field_access. If either step fails, for instance because the host is not a BaseActivity2 or
     * the preference is not numeric, the error is printed and the step skipped, leaving the
     * previous fieldAccess in place.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                ((BaseActivity2) getActivity()).fetchEmployeeDetails();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                fieldAccess = Integer.parseInt(PreferenceUtils.getOrDefault("field_access", "0"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timer_nafed_user, container, false);
    }

    /**
     * Binds the views, restores today's row, sets the sign-in or sign-out icon, reads the punch
     * settings and draws the first frame with onTimerTick. It then loads roles and outside
     * locations from preferences and sets up the location request and callback.
     * createLocationRequest must come before requestLocationSettings here and before
     * requestLocationUpdates in onResume.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        progressRing = (DonutProgress) findViewById(R.id.cp_timer_progress);
        hoursText = (TextView) findViewById(R.id.tv_hours);
        secondsText = (TextView) findViewById(R.id.tv_seconds);
        minutesText = (TextView) findViewById(R.id.tv_minutess);
        titleText = (TextView) findViewById(R.id.tv_header_title);
        syncText = (TextView) findViewById(R.id.tv_sync);
        footerLayout = (LinearLayout) findViewById(R.id.ll_footer);
        visitedWarehousesLayout = (LinearLayout) findViewById(R.id.ll_visited_warehouses);
        warehouseInput = (AutoCompleteTextViewPlus) findViewById(R.id.at_warehouse);
        warehouseInputLayout = (TextInputLayout) findViewById(R.id.til_warehouse);
        warehouseInput.setTextChangeListener(warehouseInputLayout);

        messageText = (TextView) findViewById(R.id.tv_msg);
        greetingText = (TextView) findViewById(R.id.tv_greeting);
        greetingNewText = (TextView) findViewById(R.id.tv_greeting_new);
        syncText.setOnClickListener(this);
        timeInUnderTimerText = (TextView) findViewById(R.id.tv_intime_under_timer);
        inTimeText = (TextView) findViewById(R.id.tv_inTime_show);
        outTimeText = (TextView) findViewById(R.id.tv_out_Time_show);
        uploadImage = (ImageView) findViewById(R.id.iv_upload);
        uploadImage.setOnClickListener(this);
        findViewById(R.id.iv_leaves).setOnClickListener(this);

        titleText.setText(DateUtils2.DATE_LONG_FORMAT.format(System.currentTimeMillis()));
        loginImage = (ImageView) findViewById(R.id.iv_login);

        arrowImage = (ImageView) findViewById(R.id.iv_arrow);
        findViewById(R.id.iv_login).setOnClickListener(this);

        // This is the number of seconds in 8 hours. It matches the 28,800,000 ms threshold used in
        // onTimerTick and markSignedIn.
        progressRing.setMax(28800);

        findViewById(R.id.ll_clock_hand);
        // When empLog is absent or has no in-time, the first database row for today replaces it.
        // Lookup errors are printed, and empLog is kept as it was.
        if (empLog == null || !AppUtils.isNotEmpty(empLog.getIn_time())) {
            try {
                String todayDate = DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
                ArrayList<EmpLog> empLogs = AppDatabaseHelper.getInstance().getAttendanceByDate(todayDate);
                if (empLogs != null && !empLogs.isEmpty()) {
                    empLog = empLogs.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (AppDatabaseHelper.getInstance().isCheckedInToday()) {

            loginImage.setImageResource(R.drawable.ic_sign_out);
        } else {
            loginImage.setImageResource(R.drawable.ic_sign_in);
        }
        String access = PreferenceUtils.getOrDefault("field_access", "0");
        fieldAccess = Integer.parseInt(access);
        // Defaults apply when the preferences are missing: field_access 0, logout_distance 50 and
        // android_offline 0, with the last one stored as an Integer rather than a string.
        String distance = PreferenceUtils.getOrDefault("logout_distance", "50");
        offlineMode = PreferenceUtils.getOrDefault("android_offline", Integer.valueOf(0)).intValue();
        logoutDistance = Integer.parseInt(distance);
        visitedWarehousesLayout.setOnClickListener(this);
        // Draws the initial state right away from empLog and the database's checked-in flag.
        onTimerTick();

        Gson gson = new GsonBuilder().create();
        ArrayList<Integer> userRoles = new ArrayList<>();
        try {
            // The default of a single space is a blank JSON document, which Gson parses to null,
            // so restoreUserRoles is skipped when no roles are stored.
            String roles = PreferenceUtils.getOrDefault("user_roles", " ");
            userRoles = gson.fromJson(roles, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userRoles != null && !userRoles.isEmpty()) {
            restoreUserRoles(userRoles);
        }
        try {
            // The same blank default makes Gson return null here, and the check below replaces
            // that with an empty list.
            String locationJson = PreferenceUtils.getOrDefault("outside_location", " ");
            outsideLocations = new GsonBuilder().create().fromJson(locationJson, new TypeToken<ArrayList<OutsideLocationModel>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (outsideLocations == null) {
            outsideLocations = new ArrayList<>();
        }

        outsideLocationAdapter = new OutsideLocationAdapter(outsideLocations);
        warehouseInput.setAdapter(outsideLocationAdapter);
        warehouseInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This is the only place where selectedOutsideLocation is set.
                selectedOutsideLocation = outsideLocationAdapter.getItem(position);
            }
        });

        createLocationRequest();
        if (hostActivity != null) {

            locationClient = LocationServices.getFusedLocationProviderClient(hostActivity);
            // A batch may hold several locations; the loop leaves currentLocation at the last one,
            // and a null result is ignored.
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
            requestLocationSettings();
        }
    }

    public final void restoreUserRoles(ArrayList<Integer> userRoles) {

    }


    /**
     * Maps the hour of day to a greeting: 0–11 morning, 12–15 afternoon, 16–20 evening and 21–23
     * night, so every hour from 0 to 23 gets a text. Example: 15:59 has hour 15 and reads GOOD
     * AFTERNOON. greetingNewText is set inside a try, so an exception there is printed without
     * affecting the main greeting.
     */
    public final void setGreeting(TextView greetingText) {
        String greeting = "";

        Calendar now = Calendar.getInstance();
        int time = now.get(Calendar.HOUR_OF_DAY);
        if (time >= 0 && time < 12) {
            greeting = "GOOD MORNING";
        } else if (time >= 12 && time < 16) {
            greeting = "GOOD AFTERNOON";
        } else if (time >= 16 && time < 21) {
            greeting = "GOOD EVENING";
        } else if (time >= 21 && time < 24) {
            greeting = "GOOD NIGHT";
        }
        greetingText.setText(greeting);
        try {
            greetingNewText.setText(greeting);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Recomputes elapsedMillis and the screen state from empLog. Both times are parsed through
     * CLOCK_SECONDS_FORMAT, and a missing in- or out-time is replaced by the current moment sent
     * through the same format, so an open entry measures up to now. With empLog null, both stay 0
     * and elapsedMillis is 0. The branch on isCheckedInToday then picks the icon, footer and
     * messages; while checked in, elapsedMillis is recomputed as now minus the check-in time
     * before the ring and texts are drawn.
     */
    @Override
    public void onTimerTick() {
        long checkInTime = 0;
        long checkOutTime = 0;
        try {
            if (empLog != null) {
                if (AppUtils.isNotEmpty(empLog.getOut_time())) {
                    checkOutTime = DateUtils2.CLOCK_SECONDS_FORMAT.parse(empLog.getOut_time()).getTime();
                }
                if (AppUtils.isNotEmpty(empLog.getIn_time())) {
                    checkInTime = DateUtils2.CLOCK_SECONDS_FORMAT.parse(empLog.getIn_time()).getTime();
                }
                // Having both times means a finished day: the footer with the in and out times
                // replaces the arrow, the prompt and the under-timer label.
                if (checkInTime != 0 && checkOutTime != 0) {
                    footerLayout.setVisibility(View.VISIBLE);
                    arrowImage.setVisibility(View.INVISIBLE);
                    messageText.setVisibility(View.INVISIBLE);
                    timeInUnderTimerText.setVisibility(View.GONE);
                }
                if (checkInTime == 0) {
                    checkInTime = DateUtils2.CLOCK_SECONDS_FORMAT.parse(DateUtils2.CLOCK_SECONDS_FORMAT
                            .format(System.currentTimeMillis())).getTime();
                }
                if (checkOutTime == 0) {
                    checkOutTime = DateUtils2.CLOCK_SECONDS_FORMAT
                            .parse(DateUtils2.CLOCK_SECONDS_FORMAT.format(System.currentTimeMillis()))
                            .getTime();
                }
            }
            this.elapsedMillis = checkOutTime - checkInTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When not checked in, a complete row shows the punched-out summary, an in-time alone
        // shows the TIME IN label, and a row with neither shows the start prompt and the greeting.
        if (!AppDatabaseHelper.getInstance().isCheckedInToday()) {
            loginImage.setImageResource(R.drawable.ic_sign_in);
            if (empLog != null) {
                if (AppUtils.isNotEmpty(empLog.getIn_time()) && AppUtils.isNotEmpty(empLog.getOut_time())) {
                    footerLayout.setVisibility(View.VISIBLE);
                    arrowImage.setVisibility(View.INVISIBLE);
                    timeInUnderTimerText.setVisibility(View.GONE);
                    try {
                        inTimeText.setText(DateUtils2.TIME_12H_FORMAT.format(DateUtils2.CLOCK_SECONDS_FORMAT.parse(empLog.getIn_time()).getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        outTimeText.setText(DateUtils2.TIME_12H_FORMAT.format(DateUtils2.CLOCK_SECONDS_FORMAT.parse(empLog.getOut_time()).getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    messageText.setVisibility(View.INVISIBLE);
                    greetingText.setText("LOOKS LIKE YOU PUNCHED OUT");
                } else if (AppUtils.isNotEmpty(empLog.getIn_time())) {
                    try {
                        timeInUnderTimerText.setText("TIME IN - " + DateUtils2.TIME_12H_FORMAT.format(DateUtils2.CLOCK_SECONDS_FORMAT.parse(empLog.getIn_time()).getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText("Start the timer to punch in your time");
                    setGreeting(greetingText);
                    arrowImage.setVisibility(View.VISIBLE);
                    footerLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("Start the timer to punch in your time");
                setGreeting(greetingText);
                footerLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            // When checked in, a complete row shows both times in the footer, and an in-time alone
            // shows the TIME IN label and the stop prompt. The greeting and the sign-out icon are
            // set either way.
            if (empLog != null) {
                if (AppUtils.isNotEmpty(empLog.getIn_time()) && AppUtils.isNotEmpty(empLog.getOut_time())) {
                    footerLayout.setVisibility(View.VISIBLE);
                    arrowImage.setVisibility(View.INVISIBLE);
                    timeInUnderTimerText.setVisibility(View.GONE);
                    try {
                        inTimeText.setText(DateUtils2.TIME_12H_FORMAT.format(DateUtils2.CLOCK_SECONDS_FORMAT.parse(empLog.getIn_time()).getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        outTimeText.setText(DateUtils2.TIME_12H_FORMAT.format(DateUtils2.CLOCK_SECONDS_FORMAT.parse(empLog.getOut_time()).getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (AppUtils.isNotEmpty(empLog.getIn_time())) {
                    timeInUnderTimerText.setVisibility(View.VISIBLE);
                    footerLayout.setVisibility(View.INVISIBLE);
                    try {
                        timeInUnderTimerText.setText("TIME IN - " + DateUtils2.TIME_12H_FORMAT.format(DateUtils2.CLOCK_SECONDS_FORMAT.parse(empLog.getIn_time()).getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText("Stop the timer to punch out your time");
                }
            }
            greetingText.setText("LOOKS LIKE YOU PUNCHED IN");
            loginImage.setImageResource(R.drawable.ic_sign_out);


            try {
                long currentTime = DateUtils2.CLOCK_SECONDS_FORMAT.parse(DateUtils2.CLOCK_SECONDS_FORMAT
                        .format(System.currentTimeMillis())).getTime();
                this.elapsedMillis = currentTime - checkInTime;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The ring's max is 28,800 s, so past 8 hours one lap is subtracted and the colours
        // switch. Example: 09:00:00 to 18:30:00 is 34,200,000 ms; subtracting 28,800,000 leaves
        // 5,400,000, drawn as 5,400 of 28,800. The texts still show the full 9 h 30 min from
        // elapsedMillis.
        long counter = elapsedMillis;
        if (counter > 28800000) {
            counter -= 28800000;
            progressRing.setUnfinishedStrokeColor(ColorUtils.getColor(R.color.default_menu_press_text));
            progressRing.setFinishedStrokeColor(ColorUtils.getColor(R.color.color_dialog_content));
        }
        // The cast applies to counter before the division, and a whole day, 86,400,000 ms, still
        // fits in an int.
        progressRing.setProgress((int) counter / 1000);
        hoursText.setText(AppUtils.getHoursPart(elapsedMillis));
        minutesText.setText(AppUtils.getMinutesPart(elapsedMillis));
        secondsText.setText(AppUtils.formatSeconds(elapsedMillis));
    }

    /**
     * Confirm dialog for a check-in without a distance note. On confirm, it checks how long ago
     * handlePunch stamped logout_time. Within 60 s it submits with the stamp computed then;
     * otherwise it re-runs handlePunch, so a fresh location and a new dialog are used.
     */
    public final void confirmSignInSimple(final LocationStamp stamp) {
        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.WARNING_TYPE);
        dialog.setTitle("Confirm");
        dialog.setCancelable(true);
        dialog.setNegativeText("Cancel");
        dialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
            @Override
            public void onAction(MessageDialog2 dialog) {
                AnalyticsTracker.trackEvent("TIME", "On Click", "sign_in", 1);
                long current_time = System.currentTimeMillis();
                long logout_time = PreferenceUtils.getLong("logout_time", 0L);
                // Example: stamped at 0 and confirmed at 45,000 ms gives a difference of 45,000,
                // which is not above 60,000, so submitPunch runs. Confirmed at 90,000 ms, it goes
                // back through handlePunch.
                if (current_time - logout_time > 60000) {
                    handlePunch();
                } else {
                    submitPunch(0, stamp);
                }
                dialog.dismiss();
            }
        });
        dialog.setMessage("Are you sure you want to check in ?");
        dialog.show();
    }

    /**
     * Uses the same staleness rule as confirmSignInSimple, but a timely confirmation submits a
     * check-out (id 1).
     */
    public final void confirmSignOut(final LocationStamp stamp) {
        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.WARNING_TYPE);
        dialog.setTitle("Confirm");
        dialog.setCancelable(true);
        dialog.setNegativeText("Cancel");
        dialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
            @Override
            public void onAction(MessageDialog2 dialog) {
                AnalyticsTracker.trackEvent("TIME", "On Click", "sign_out", 1);
                long current_time = System.currentTimeMillis();
                long logout_time = PreferenceUtils.getLong("logout_time", 0L);
                if (current_time - logout_time > 60000) {
                    handlePunch();
                } else {
                    submitPunch(1, stamp);
                }
                dialog.dismiss();
            }
        });
        dialog.setMessage("Are you sure you want to check out ?");
        dialog.show();
    }

    /**
     * Local check-in used by CheckInCallback when the request errors or onFinish fires. It starts
     * location tracking through the host activity and updates the timer views. It then saves the
     * checked-in date and the stamp in the database and reloads today's row into empLog. The ring
     * is drawn before saveCheckedInDate and recordCheckIn run, so it reflects isCheckedInToday as
     * it stood on entry.
     */
    public final void markSignedIn(LocationStamp stamp) {
        DebugLog.logWarning("Signed In");
        if (activity != null) {
            ((BaseActivity2) activity).startLocationTracking();
        }
        if (empLog != null && AppUtils.isNotEmpty(empLog.getIn_time())) {
            if (empLog.getIn_time() != null && AppUtils.isNotEmpty(empLog.getIn_time())) {
                if (empLog.getOut_time() != null && AppUtils.isNotEmpty(empLog.getIn_time())) {
                    footerLayout.setVisibility(View.VISIBLE);
                    arrowImage.setVisibility(View.INVISIBLE);
                    try {
                        inTimeText.setText(DateUtils2.TIME_12H_FORMAT.format(DateUtils2.CLOCK_SECONDS_FORMAT.parse(empLog.getIn_time()).getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    timeInUnderTimerText.setVisibility(View.GONE);
                }
            }
        } else {
            // With no in-time yet, startTime takes the current clock reading. The TIME IN label is
            // written only if that parse throws, in which case startTime keeps its previous value.
            try {
                startTime = DateUtils2.CLOCK_SECONDS_FORMAT.parse(DateUtils2.CLOCK_SECONDS_FORMAT
                        .format(System.currentTimeMillis())).getTime();
            } catch (Exception e) {
                e.printStackTrace();
                timeInUnderTimerText.setVisibility(View.VISIBLE);
                timeInUnderTimerText.setText("TIME IN - " + AppUtils.getHoursPart(startTime) + " : " + AppUtils.getMinutesPart(startTime));
            }
        }

        if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
            long counter = elapsedMillis;
            if (counter > 28800000) {
                counter -= 28800000;
                progressRing.setUnfinishedStrokeColor(ColorUtils.getColor(R.color.timer_primary_finished));
                progressRing.setFinishedStrokeColor(ColorUtils.getColor(R.color.timer_secondary_finished));
            }
            progressRing.setProgress((int) counter / 1000);
            hoursText.setText(AppUtils.getHoursPart(elapsedMillis));
            minutesText.setText(AppUtils.getMinutesPart(elapsedMillis));
            secondsText.setText(AppUtils.formatSeconds(elapsedMillis));
        }
        AppDatabaseHelper.getInstance().saveCheckedInDate();
        AppDatabaseHelper.getInstance().recordCheckIn(stamp);
        String todayDate = DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
        ArrayList<EmpLog> empLogs = AppDatabaseHelper.getInstance().getAttendanceByDate(todayDate);
        if (empLogs != null && !empLogs.isEmpty()) {
            empLog = empLogs.get(0);
        }
    }

    /**
     * Local check-out used by CheckOutCallback when the request errors or onFinish fires. It stops
     * tracking, clears the checked-in date, records the check-out and writes attendance status 0,
     * whereas a server-accepted check-out or sync writes 1. Today's row is then reloaded into
     * empLog.
     */
    public final void recordSignOut(LocationStamp stamp) {
        DebugLog.logWarning("Signed Out");
        String updateDateString = DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
        stopLocationTracking();
        DebugLog.logWarning("Updated " + updateDateString);
        AppDatabaseHelper.getInstance().clearCheckedInDate();
        AppDatabaseHelper.getInstance().recordCheckOut(updateDateString, stamp);
        AppDatabaseHelper.getInstance().updateAttendanceStatus(updateDateString, 0);
        try {
            ArrayList<EmpLog> empLogs = AppDatabaseHelper.getInstance().getAttendanceByDate(updateDateString);
            if (empLogs != null && !empLogs.isEmpty()) {
                empLog = empLogs.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the server's log for the URL's range and reconciles it with today's database row. On
     * success, empLog becomes the first server entry, and the database keeps the earlier in-time
     * and the later out-time of the two. An empty or unparseable response, an error and onFinish
     * all fall back to the first database row, and the last two also show an error dialog. It is
     * called from onCreate and after a successful check-in or check-out.
     */
    public void fetchEmpLogs(String url) {

        showProgress();
        final String todayDate = DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
        ApiClient.getInstance().getResource(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object result) {
                hideProgress();
                AttendanceLog attendanceLog = AppUtils.fromJson(String.valueOf(result), AttendanceLog.class);
                ArrayList<EmpLog> logs = attendanceLog != null ? attendanceLog.getData() : null;
                if (logs != null && !logs.isEmpty()) {
                    empLog = logs.get(0);
                    ArrayList<EmpLog> empLogs = AppDatabaseHelper.getInstance().getAttendanceByDate(todayDate);
                    if (empLogs != null && !empLogs.isEmpty()) {
                        EmpLog log = empLogs.get(0);
                        if (AppUtils.isNotEmpty(empLog.getIn_time())) {
                            try {
                                long updateInTime = DateUtils2.CLOCK_SECONDS_FORMAT.parse(empLog.getIn_time()).getTime();
                                long inTime = DateUtils2.CLOCK_SECONDS_FORMAT.parse(log.getIn_time()).getTime();
                                // Example: a server in-time of 09:00:00 against a local 09:05:00
                                // is earlier, so the database in-time becomes 09:00:00. A server
                                // time later than the local one leaves it unchanged, and a local
                                // value that fails to parse skips this update.
                                if (updateInTime < inTime) {
                                    AppDatabaseHelper.getInstance().updateAttendanceInTime(updateInTime, todayDate);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if (AppUtils.isNotEmpty(empLog.getOut_time())) {
                            try {
                                long updateOutTime = DateUtils2.CLOCK_SECONDS_FORMAT.parse(empLog.getOut_time()).getTime();
                                long outTime = DateUtils2.CLOCK_SECONDS_FORMAT.parse(log.getOut_time()).getTime();
                                // Mirror rule for the out-time: only a later server value is
                                // written. Example: a server out-time of 17:55:00 against a local
                                // 18:00:00 leaves 18:00:00 in place.
                                if (updateOutTime > outTime) {
                                    AppDatabaseHelper.getInstance().updateOutTime(updateOutTime, todayDate);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }


                    }
                } else {
                    ArrayList<EmpLog> empLogList = AppDatabaseHelper.getInstance().getAttendanceByDate(todayDate);
                    if (empLogList != null && !empLogList.isEmpty()) {
                        empLog = empLogList.get(0);

                    }
                }
            }

            @Override
            public void onError(int requestCode, String message) {
                hideProgress();
                if (ActivityTracker.getInstance().getCurrentActivity() != null) {
                    MessageDialog2 dialog = new MessageDialog2(ActivityTracker.getInstance().getCurrentActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Error!");
                    dialog.setMessage("Something went wrong!");
                    dialog.show();
                }
                ArrayList<EmpLog> empLogList = AppDatabaseHelper.getInstance().getAttendanceByDate(todayDate);
                if (empLogList != null && !empLogList.isEmpty()) {
                    empLog = empLogList.get(0);
                }
            }

            @Override
            public void onFinish() {
                hideProgress();
                try {
                    if (activity != null) {
                        MessageDialog2 dialog = new MessageDialog2(activity, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Error!");
                        dialog.setMessage("Something went wrong!");
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ArrayList<EmpLog> empLogList = AppDatabaseHelper.getInstance().getAttendanceByDate(todayDate);
                if (empLogList != null && !empLogList.isEmpty()) {
                    empLog = empLogList.get(0);
                }
            }

        }));


    }


    /**
     * Requests this month's attendance from day 01 to yesterday. On the 1st, the whole previous
     * month is used: the month moves back while the day stays 1, so no day overflow occurs, and
     * the end day is that month's length. In January, month −1 rolls the lenient Calendar to
     * December of the prior year, and the YEAR read afterwards follows it. Example: on day 15 the
     * range is 01 to 14; on day 1 after a 30-day month it is 01 to 30.
     */
    public void fetchAttendanceLogs() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DATE);
        if (day == 1) {
            int month = calendar.get(Calendar.MONTH);
            calendar.set(Calendar.MONTH, month - 1);
            day = calendar.getActualMaximum(Calendar.DATE);
        } else {
            day = day - 1;
        }
        String startDate = calendar.get(Calendar.YEAR) + "-" + DateUtils2.MONTH_FORMAT.format(calendar.getTime()) + "-01";
        // Pads single-digit days, so day 9 becomes 09.
        String ed = (day < 10) ? "0" + day : "" + day;
        String endDate = calendar.get(Calendar.YEAR) + "-" + DateUtils2.MONTH_FORMAT.format(calendar.getTime()) + "-" + ed;

        String logsUrl = Constants.HOST_URL_HTTP + "empLogMaster.php?id=" + PreferenceUtils.getOrDefault("userid", "") +
                "&sd=" + startDate + "&ed=" + endDate;
        showProgress();
        ApiClient.getInstance().getResource(logsUrl, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object result) {
                // An unparseable body is routed through onError, so it gets the same handling as a
                // failed request.
                AttendanceLog attendanceLog = AppUtils.fromJson(String.valueOf(result), AttendanceLog.class);
                if (attendanceLog == null) {
                    onError(requestCode, null);
                    return;
                }
                ArrayList<EmpLog> logs = attendanceLog.getData();
                TimerFragment2.this.hideProgress();
                // Next link of the chain; the logs are carried along to CalendarActivity.
                fetchHolidays(logs);

            }

            @Override
            public void onError(int requestCode, String message) {
                TimerFragment2.this.hideProgress();
                showRetrySnackbar("Something went wrong", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchAttendanceLogs();
                    }
                });
            }

            @Override
            public void onFinish() {
                hideProgress();
                showRetrySnackbar("Couldn't connect to server please try again", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchAttendanceLogs();
                    }
                });
            }

        }));

    }

    /**
     * Builds a holiday range from December 1 of the previous year to December 31 of this one.
     * Setting January and moving one month back reaches the prior December, where day 1 is set;
     * one month forward returns to this January, and then month December with day 31 gives the
     * end. January and December both have 31 days, so the current day stays valid through the
     * first two steps. A failed request still calls showCalendar, just with no holidays.
     */
    public void fetchHolidays(final ArrayList<EmpLog> logs) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DATE, 1);
        String startDate = DateUtils2.ISO_DATE_FORMAT.format(calendar.getTime());
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DATE, 31);
        String endDate = DateUtils2.ISO_DATE_FORMAT.format(calendar.getTime());
        String fetchHolidayUrl = Constants.HOST_URL_HTTP + "getCalenderHoliday.php?branchId=" + PreferenceUtils.getOrDefault("user_branch_id", "") +
                "&sd=" + startDate + "&ed=" + endDate;
        ApiClient.getInstance().putResource(fetchHolidayUrl, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object result) {
                UserLeaves holidays = AppUtils.fromJson(String.valueOf(result), UserLeaves.class);
                hideProgress();
                ArrayList<CalendarModel> holidayList = holidays != null ? holidays.getData() : null;
                showCalendar(logs, holidayList);

            }

            @Override
            public void onError(int requestCode, String message) {
                showCalendar(logs, null);
            }

            @Override
            public void onFinish() {
                showCalendar(logs, null);
            }

        }));
    }

    public final void showCalendar(ArrayList<EmpLog> logs, ArrayList<CalendarModel> holidayList) {
        fetchLeavesAndOpenCalendar(logs, holidayList);
    }

    /**
     * Requests leaves over the same day-01-to-yesterday range as fetchAttendanceLogs, with the
     * same rollover on the 1st. On success it opens CalendarActivity with the holidays and
     * attendance logs it was given. onError and onFinish hand showRetrySnackbar a listener that
     * restarts the whole chain from fetchAttendanceLogs.
     */
    public void fetchLeavesAndOpenCalendar(final ArrayList<EmpLog> logs, final ArrayList<CalendarModel> holidayList) {
        Calendar calendar = Calendar.getInstance();
        int lastDay = calendar.get(Calendar.DATE);
        if (lastDay == 1) {
            int month = calendar.get(Calendar.MONTH);
            calendar.set(Calendar.MONTH, month - 1);
            lastDay = calendar.getActualMaximum(Calendar.DATE);
        } else {
            lastDay = lastDay - 1;
        }
        String startDate = calendar.get(Calendar.YEAR) + "-" + DateUtils2.MONTH_FORMAT.format(calendar.getTime()) + "-01";
        String ed = (lastDay < 10) ? "0" + lastDay : "" + lastDay;
        String endDate = calendar.get(Calendar.YEAR) + "-" + DateUtils2.MONTH_FORMAT.format(calendar.getTime()) + "-" + ed;
        final String leaveUrl = Constants.HOST_URL_HTTP + "fetchLeaveDetails.php?emp_code=" + PreferenceUtils.getOrDefault("usercode", "") +
                "&sd=" + startDate + "&ed=" + endDate;
        ApiClient.getInstance().putResource(leaveUrl, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object result) {
                UserLeaves userLeaves = AppUtils.fromJson(String.valueOf(result), UserLeaves.class);
                hideProgress();
                ArrayList<CalendarModel> leaves = userLeaves != null && userLeaves.getData() != null ? userLeaves.getData() : new ArrayList<CalendarModel>();
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DATE, 1);
                int startDay = calendar.get(Calendar.DAY_OF_WEEK);
                int calendarSize = calendar.getActualMaximum(Calendar.DATE);
                calendarSize += startDay - 1;
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                ArrayList<CalendarModel> calendarList = new ArrayList<>();
                for (int i = 0; i < calendarSize; i++) {
                    CalendarModel day = new CalendarModel();
                    if (i < startDay - 1) {
                        calendarList.add(day);
                    } else {
                        calendar.add(Calendar.DAY_OF_YEAR, 1);
                        day.setDay(calendar.get(Calendar.DATE));
                        day.setLeave_date(DateUtils2.ISO_DATE_FORMAT.format(calendar.getTimeInMillis()));
                        calendarList.add(day);

                    }
                }
                for (CalendarModel calendarModel : leaves) {
                    try {
                        Date date = DateUtils2.ISO_DATE_FORMAT.parse(calendarModel.getDate());
                        int dateValue = Integer.parseInt(DateUtils2.DAY_OF_MONTH_FORMAT.format(date));
                        calendarModel.setDay(dateValue);
                        calendarList.set(startDay - 1 + dateValue - 1, calendarModel);
                    } catch (Exception e) {
                        // entries that cannot be placed are skipped
                    }
                }
                hideProgress();
                try {
                    // The two lists travel as extras, and the calendar activity is started even
                    // when holidayList is null.
                    Intent calendarIntent = new Intent(getActivity(), CalendarActivity.class);
                    calendarIntent.putExtra("holiday_list", holidayList);
                    calendarIntent.putExtra("emp_log_list", logs);
                    startActivity(calendarIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int requestCode, String message) {
                hideProgress();
                showRetrySnackbar("Something went wrong", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchAttendanceLogs();
                    }
                });
            }

            @Override
            public void onFinish() {
                hideProgress();
                showRetrySnackbar("Couldn't connect to server please try again", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchAttendanceLogs();
                    }
                });
            }

        }));
    }

    /**
     * Offline source for the visited list. It makes one WareHouse per stored location stamp, named
     * after that stamp, with a visit time only when getVisitedWareHouses has an entry under the
     * stamp's wh_pid; the others go out with no time.
     */
    public final void openVisitedWarehouses() {
        new GsonBuilder().create();
        ArrayList<WareHouse> warehouses = new ArrayList<>();
        ArrayList<LocationStamp> dataList = AppDatabaseHelper.getInstance().getLocationStamps();
        HashMap<String, WareHouse> wareHouseHashMap = AppDatabaseHelper.getInstance().getVisitedWareHouses();

        for (LocationStamp locationStamp : dataList) {
            WareHouse wareHouse = new WareHouse();
            wareHouse.setWarehouseName(locationStamp.getWarehouse_name());
            if (wareHouseHashMap.containsKey(locationStamp.getWh_pid())) {
                wareHouse.setTimeVisited(wareHouseHashMap.get(locationStamp.getWh_pid()).getTimeVisited());
            }
            warehouses.add(wareHouse);
        }
        Intent warehouseIntent = new Intent(getActivity(), VisitedWarehousesActivity.class);
        warehouseIntent.putParcelableArrayListExtra("warehouses", warehouses);
        startActivity(warehouseIntent);
    }

    /**
     * Restarts at index 0 of the list it is given and shows the syncing alert before the first
     * request.
     */
    public final void startSync(ArrayList<EmpLog> empLogs) {
        syncIndex = 0;
        showAlert("Syncing Attendance...");
        syncNextLog(empLogs);

    }

    /**
     * Sends one entry per call and recurses from the success callback, so requests never overlap.
     * syncIndex is advanced before the request, which lets the callback's call pick the next
     * entry. Example with three entries: indices 0, 1 and 2 are sent in turn, and the fourth call
     * sees 3 equal to the size and hides the progress. An empty list hides it at once, and an
     * error or onFinish stops the run with the remaining entries unsent.
     */
    public final void syncNextLog(final ArrayList<EmpLog> empLogs) {
        if (syncIndex == empLogs.size()) {
            hideProgress();
            return;
        }
        String url = Constants.HOST_URL_HTTP + "empLogOfflineMaster.php";
        final EmpLog log = empLogs.get(syncIndex);
        Map<String, Object> params = new HashMap<>();
        params.put("date", log.getDate());
        params.put("in_time", log.getIn_time());
        params.put("out_time", log.getOut_time());
        params.put("diff_base_loc", log.getCheckInDistance());
        params.put("diff_base_loc_check_out", log.getCheckOutDistance());
        params.put("employee_code", PreferenceUtils.getOrDefault("usercode", ""));
        params.put("wh_pid", log.getWh_pid());
        params.put("emp_log_file", AppDatabaseHelper.getInstance().getEmpLogFile(log.getDate()));
        syncIndex++;
        ApiClient.getInstance().putWithParams(url, params, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object result) {
                CheckInOut checkInOut = AppUtils.fromJson(String.valueOf(result), CheckInOut.class);
                // A log the server flags as an error is not marked synced, the remaining logs
                // are not sent and the user is told.
                if (checkInOut != null && !checkInOut.isError()) {
                    // Status 1 marks the day as accepted by the server, the same value
                    // CheckOutCallback writes on success.
                    AppDatabaseHelper.getInstance().updateAttendanceStatus(log.getDate(), 1);
                    DebugLog.logWarning("Updated " + log.getDate());
                    syncNextLog(empLogs);
                    syncText.setVisibility(View.GONE);
                } else {
                    hideProgress();
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Error");
                    dialog.setMessage("Sync failed please try again.");
                    dialog.show();
                }

            }

            @Override
            public void onError(int requestCode, String message) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Request Timeout");
                dialog.setMessage("Cannot Connect to Server\nPlease Try Again");
                dialog.show();
            }
        }));
    }

    /**
     * Starts a check-in or check-out; id 1 is a check-out, and any other value is a check-in. It
     * fills the shared fields (employee code, today's emp log file, and image_url while imageUrl
     * is set), then geocodes through fetchAddressAndNotify. The handler chosen by id adds the
     * address and its own location fields and sends to the same endpoint, a check-in by PUT and a
     * check-out by POST.
     */
    public final void submitPunch(int id, final LocationStamp stamp) {
        String url = Constants.HOST_URL_HTTP + "empLogMaster.php";
        Map<String, Object> params = new HashMap<>();
        String todayDate = DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
        params.put("employee_code", PreferenceUtils.getOrDefault("usercode", ""));
        if (imageUrl != null) {
            params.put("image_url", imageUrl);
            DebugLog.logError("imageUrl", imageUrl);
        }
        String empLogFile = AppDatabaseHelper.getInstance().getEmpLogFile(todayDate);
        showAlert("Logging Out...");
        params.put("emp_log_file", empLogFile);
        if (id == 1) {
            fetchAddressAndNotify(getActivity(), new CheckOutHandler(this, Looper.getMainLooper(), params, stamp, url, todayDate));
        } else {
            showAlert("Logging In...");
            fetchAddressAndNotify(getActivity(), new CheckInHandler(this, Looper.getMainLooper(), params, stamp, url, todayDate));
        }
    }

    /**
     * Geocoding runs on a new thread so the lookup does not block the caller. The result is
     * delivered through the handler, which for submitPunch runs on the main looper. what is 1 in
     * both branches, and an empty address is replaced by the default text.
     */
    public final void fetchAddressAndNotify(final Context context, final Handler handler) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                String address = "Address not found";
                try {
                    // The coordinates come from MainActivity.lastLocation, not from the stamp. A
                    // null lastLocation or a geocoder failure is caught here and leaves the
                    // default text.
                    address = LocationUtils.getAddressText(context, MainActivity.lastLocation.getLatitude(), MainActivity.lastLocation.getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logWarning("Unable connect to Geocoder", e.getMessage());

                } finally {
                    // exactly one message reaches the handler, with or without an address
                    Message message = Message.obtain();
                    message.setTarget(handler);
                    if (AppUtils.isNotEmpty(address)) {
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("address", address);
                        message.setData(bundle);
                    } else {
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("address", "Address not found");
                        message.setData(bundle);

                    }
                    message.sendToTarget();
                }
            }
        };
        thread.start();
    }

    /**
     * Loads warehouses and opens the sign-in camera; onActivityResult handles the result.
     */
    public void fetchWarehousesForSignIn() {

        showProgress();
        String url = Constants.HOST_URL_HTTP + "getWarehouseVisitLog.php?";

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object result) {
                hideProgress();
                if (result instanceof String) {
                    WarehouseResponse warehouseResponse = AppUtils.fromJson(result.toString(), WarehouseResponse.class);
                    if (warehouseResponse != null && !warehouseResponse.isError()) {
                        ArrayList<WareHouse> data = warehouseResponse.getData();
                        WareHouse wareHouse = new WareHouse();
                        wareHouse.setWarehouseName("None");
                        wareHouse.setTimeVisited("10");
                        // The appended None entry, with time 10, lets the user sign in without a
                        // warehouse. submitWarehouseVisit leaves out the warehouse coordinates
                        // when that name comes back.
                        data.add(wareHouse);
                        Intent intent = new Intent(getActivity(), CustumCameraForSignInActivity.class);
                        intent.putParcelableArrayListExtra("warehouses", data);
                        startActivityForResult(intent, Constants.REQUEST_CUSTUM_WAREHOUSE_SIGN_IN);
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Error!");
                        dialog.setMessage("Something went wrong");
                        dialog.show();

                    }
                } else {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Error!");
                    dialog.setMessage("Something went wrong");
                    dialog.show();
                }
            }

            @Override
            public void onError(int requestCode, String message) {
                hideProgress();
                showRetrySnackbar("Something went wrong!", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchWarehousesForSignIn();
                    }
                });
            }

            @Override
            public void onFinish() {
                hideProgress();
                showRetrySnackbar("unable to connect please try again", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchWarehousesForSignIn();
                    }
                });
            }
        }));

    }

    /**
     * Online counterpart of openVisitedWarehouses. It uses the same endpoint as
     * fetchWarehousesForSignIn, but the list opens VisitedWarehousesActivity directly, without the
     * None entry.
     */
    public void fetchVisitedWarehouses() {

        showProgress();
        String url = Constants.HOST_URL_HTTP + "getWarehouseVisitLog.php?";

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object result) {
                hideProgress();
                if (result instanceof String) {
                    WarehouseResponse warehouseResponse = AppUtils.fromJson(result.toString(), WarehouseResponse.class);
                    if (warehouseResponse != null && !warehouseResponse.isError()) {
                        ArrayList<WareHouse> data = warehouseResponse.getData();
                        Intent intent = new Intent(getActivity(), VisitedWarehousesActivity.class);
                        intent.putParcelableArrayListExtra("warehouses", data);
                        startActivity(intent);
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Error!");
                        dialog.setMessage("Something went wrong");
                        dialog.show();

                    }
                } else {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Error!");
                    dialog.setMessage("Something went wrong");
                    dialog.show();
                }
            }

            @Override
            public void onError(int requestCode, String message) {
                hideProgress();
                showRetrySnackbar("Something went wrong!", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchVisitedWarehouses();
                    }
                });
            }

            @Override
            public void onFinish() {
                hideProgress();
                showRetrySnackbar("unable to connect please try again", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchVisitedWarehouses();
                    }
                });
            }
        }));

    }

    /**
     * Offline punch path, reached from handlePunch only with no network and offlineMode 1. A
     * checked-in user gets the sign-out confirmation whatever the distance. For a check-in with
     * fieldAccess 0, a stamp beyond logoutDistance gets a photo prompt whose action only reports
     * the missing connection, and within range the distance-aware confirmation appears; other
     * fieldAccess values use the plain confirmation. Without a usable fix, it asks MainActivity to
     * search and starts locationTimer.
     */
    public final void handleCheckInRequest() {
        if (MainActivity.lastLocation != null && MainActivity.lastLocation.getLatitude() != 0) {
            LocationStamp stamp = LocationUtils.getNearestLocationStamp(MainActivity.lastLocation);
            float distance = stamp.getDistance();
            if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
                confirmSignOut(stamp);
            } else {
                if (fieldAccess == 0) {
                    if (distance > logoutDistance) {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitle("Confirm");
                        dialog.setCancelable(true);
                        dialog.setNegativeText("Cancel");
                        dialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
                            @Override
                            public void onAction(MessageDialog2 dialog) {
                                MessageDialog2 noConnectionDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                                noConnectionDialog.setTitle("No Internet Connection");
                                noConnectionDialog.setMessage("Please check your connection and try again!");
                                noConnectionDialog.show();
                                dialog.dismiss();
                            }
                        });
                        dialog.setMessage("You are more than 50 meters away from your base location. To check In, click a photo with your warehouse.");
                        dialog.setPositiveText("Send Photo");
                        dialog.show();
                    } else {

                        confirmSignInWithDistance(stamp);
                    }
                } else {
                    confirmSignInSimple(stamp);
                }
            }
        } else {
            ((MainActivity) getActivity()).searchLocation();
            locationTimer.start();
        }
    }

    /**
     * Online punch path. With fieldAccess 0 and a stamp beyond logoutDistance, a checked-in user
     * may still sign out. A check-in either uses the already uploaded warehouse photo (imageUrl
     * set) with pendingStamp, or prompts for a photo. Inside the distance, and for any other
     * fieldAccess, the sign-out or matching sign-in confirmation is shown. A missing fix, or a
     * latitude of exactly 0, starts searchLocation and locationTimer.
     */
    public final void handleSignInRequest() {

        if (MainActivity.lastLocation != null && MainActivity.lastLocation.getLatitude() != 0) {
            final LocationStamp stamp = LocationUtils.getNearestLocationStamp(MainActivity.lastLocation);
            float distance = stamp.getDistance();
            if (fieldAccess == 0) {
                if (distance > logoutDistance) {
                    if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
                        confirmSignOut(stamp);
                    } else {
                        if (AppUtils.isNotEmpty(imageUrl)) {
                            submitPunch(0, pendingStamp);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.WARNING_TYPE);
                            dialog.setTitle("Confirm");
                            dialog.setCancelable(true);
                            dialog.setNegativeText("Cancel");
                            dialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
                                @Override
                                public void onAction(MessageDialog2 dialog) {
                                    AnalyticsTracker.trackEvent("TIME", "On Click", "image_upload", 1);
                                    long current_time = System.currentTimeMillis();
                                    long logout_time = PreferenceUtils.getLong("logout_time", 0L);
                                    // Example: logoutDistance 50, a stamp 120 away, fieldAccess 0,
                                    // not checked in and no imageUrl lands on this prompt. It uses
                                    // the same 60 s staleness rule as the confirm dialogs. In
                                    // time, the stamp is kept in pendingStamp for a later
                                    // handleSignInRequest that finds imageUrl set, and the
                                    // warehouse camera flow begins.
                                    if (current_time - logout_time > 60000) {
                                        handlePunch();
                                    } else {
                                        pendingStamp = stamp;
                                        fetchWarehousesForSignIn();
                                    }
                                    dialog.dismiss();
                                }
                            });

                            dialog.setMessage("You are more than 50 meters away from your base location. To check In, click a photo with your warehouse.");
                            dialog.setPositiveText("Send Photo");
                            dialog.show();
                        }
                    }
                } else {
                    if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
                        confirmSignOut(stamp);
                    } else {
                        confirmSignInWithDistance(stamp);
                    }
                }
            } else if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
                confirmSignOut(stamp);
            } else {
                confirmSignInSimple(stamp);
            }
        } else {
            ((MainActivity) getActivity()).searchLocation();
            locationTimer.start();
        }
    }

    /**
     * Works like confirmSignInSimple, with the formatted distance in the message, and applies the
     * same 60 s staleness rule before calling submitPunch(0, stamp).
     */
    public final void confirmSignInWithDistance(final LocationStamp stamp) {
        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.WARNING_TYPE);
        dialog.setTitle("Confirm");
        dialog.setCancelable(true);
        dialog.setNegativeText("Cancel");
        dialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
            @Override
            public void onAction(MessageDialog2 dialog) {
                AnalyticsTracker.trackEvent("TIME", "On Click", "sign_in", 1);
                long current_time = System.currentTimeMillis();
                long logout_time = PreferenceUtils.getLong("logout_time", 0L);
                if (current_time - logout_time > 60000) {
                    handlePunch();
                } else {
                    submitPunch(0, stamp);
                }
                dialog.dismiss();
            }
        });
        dialog.setMessage("you are " + LocationUtils.formatDistance(stamp.getDistance()) + " away from your base location. Are you sure you want to check in ?");
        dialog.show();
    }

    /**
     * Reports today's work with the uploaded image URL, and is called by ImageUploadListener once
     * the upload completes. A success clears imageUrl and shows a confirmation, while a body that
     * is not a String or carries the error flag only hides the progress. Retries resend only when
     * workReportImage is set.
     */
    public final void sendWorkReport() {
        showProgress();
        String url = Constants.HOST_URL_HTTP + "empLogMaster.php";

        String todayDate = DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
        Map<String, Object> params = new HashMap<>();
        params.put("date", todayDate);
        params.put("work_report", true);
        params.put("work_report_image", workReportImage);
        ApiClient.getInstance().putSecure(url, params, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object result) {
                hideProgress();
                if (result instanceof String) {
                    CheckInOut checkInOut = AppUtils.fromJson(result.toString(), CheckInOut.class);
                    if (checkInOut != null && !checkInOut.isError()) {
                        imageUrl = null;
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                        dialog.setTitle("Success");
                        dialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
                            @Override
                            public void onAction(MessageDialog2 dialog) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setMessage("Report Sent Successfully");
                        dialog.show();
                    }

                }
            }

            @Override
            public void onError(int requestCode, String message) {
                hideProgress();
                showRetrySnackbar("Something went wrong.. try agian", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (workReportImage != null) {
                            sendWorkReport();
                        }
                    }
                });
            }

            @Override
            public void onFinish() {
                hideProgress();
                showRetrySnackbar("Something went wrong.. try agian", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (workReportImage != null) {
                            sendWorkReport();
                        }
                    }
                });
            }
        }));
    }


    /**
     * Retry action handed to showRetrySnackbar when a work-report upload fails. It uploads the
     * same saved file again through the listener's fragment, and it skips the upload when the file
     * is null.
     */
    public class RetryUploadClickListener implements View.OnClickListener {
        private ImageUploadListener listener;

        public RetryUploadClickListener(ImageUploadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (listener.file != null) {
                listener.fragment.uploadImage(listener.file);
            }
        }

    }

    /**
     * Receives the geocoding message on the main looper and completes the check-in request with
     * the address, the distance from the base location, the warehouse id from the stamp and the
     * chosen outside location's id, then sends a PUT. It reads selectedOutsideLocation, which
     * checkPermissionsAndAct requires before a first punch from the sign-in image.
     */
    private class CheckInHandler extends Handler {

        private final TimerFragment2 fragment;
        private final Map params;
        private final LocationStamp stamp;
        private final String url;
        private final String date;

        public CheckInHandler(TimerFragment2 fragment, Looper looper, Map params, LocationStamp stamp, String url, String date) {
            super(looper);
            this.fragment = fragment;
            this.params = params;
            this.stamp = stamp;
            this.url = url;
            this.date = date;
        }

        @Override
        public void handleMessage(Message msg) {

            String address = "Address not found";
            // A message with any other what value keeps the default address, but
            // fetchAddressAndNotify always sends 1.
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                address = bundle.getString("address");
            }

            params.put("checkin_loc", address);
            params.put("diff_base_loc", stamp.getDistance());
            params.put("wh_pid", stamp.getWh_pid());
            params.put("fk_outside_location_id", fragment.selectedOutsideLocation.getOutside_location_id());

            ApiClient.getInstance().putWithParams(url, params, new ApiRequest(new CheckInCallback(this)));
        }
    }

    /**
     * Handles the outcome of the check-in request. A success without the error flag clears
     * imageUrl, starts tracking, stores check_in_date in preferences, records the stamp in the
     * database and re-fetches today's log. A response with the error flag records nothing and
     * shows a failure dialog. onError and onFinish keep the check-in locally through markSignedIn.
     */
    private class CheckInCallback implements ResponseCallback {
        private CheckInHandler handler;

        public CheckInCallback(CheckInHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onSuccess(int requestCode, Object result) {
            CheckInOut checkInOut = AppUtils.fromJson(String.valueOf(result), CheckInOut.class);
            handler.fragment.hideProgress();
            if (checkInOut != null && !checkInOut.isError()) {
                handler.fragment.imageUrl = null;
                ((BaseActivity2) handler.fragment.getActivity()).startLocationTracking();
                PreferenceUtils.put("check_in_date", DateUtils2.DAY_MONTH_YEAR_DASH_FORMAT.format(System.currentTimeMillis()));
                DebugLog.logWarning("Updated " + handler.date);
                AppDatabaseHelper.getInstance().recordCheckIn(handler.stamp);
                String url = Constants.HOST_URL_HTTP + "empLogMaster.php?id=" + PreferenceUtils.getOrDefault("userid", "") +
                        "&sd=" + DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis()) +
                        "&ed=" + DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
                handler.fragment.fetchEmpLogs(url);
            } else {
                MessageDialog2 dialog = new MessageDialog2(handler.fragment.getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Error");
                dialog.setMessage("Login Failed please try again.");
                dialog.show();
            }
        }

        @Override
        public void onError(int requestCode, String message) {
            handler.fragment.hideProgress();
            handler.fragment.markSignedIn(handler.stamp);
        }

        @Override
        public void onFinish() {
            handler.fragment.hideProgress();
            handler.fragment.markSignedIn(handler.stamp);
        }
    }

    /**
     * Check-out counterpart of CheckInHandler. It adds the check-out address and distance and
     * sends by POST; no warehouse or outside-location field is added here.
     */
    private class CheckOutHandler extends Handler {

        private final TimerFragment2 fragment;
        private final Map params;
        private final LocationStamp stamp;
        private final String url;
        private final String date;

        public CheckOutHandler(TimerFragment2 fragment, Looper looper, Map params, LocationStamp stamp, String url, String date) {
            super(looper);
            this.fragment = fragment;
            this.params = params;
            this.stamp = stamp;
            this.url = url;
            this.date = date;
        }

        @Override
        public void handleMessage(Message msg) {

            String address = "Address not found";
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                address = bundle.getString("address");
            }

            params.put("checkout_loc", address);
            params.put("diff_base_loc_check_out", stamp.getDistance());
            ApiClient.getInstance().postWithParams(url, params, new ApiRequest(new CheckOutCallback(this)));
        }
    }

    /**
     * Handles the outcome of the check-out request. On success it clears imageUrl, stops tracking,
     * clears the checked-in date, records the check-out with status 1, cancels the Alarm and
     * re-fetches today's log. An error flag shows a failure and changes nothing locally. onError
     * and onFinish record the check-out locally through recordSignOut, which writes status 0.
     */
    private class CheckOutCallback implements ResponseCallback {
        private CheckOutHandler handler;

        public CheckOutCallback(CheckOutHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onSuccess(int requestCode, Object result) {
            CheckInOut checkInOut = AppUtils.fromJson(String.valueOf(result), CheckInOut.class);
            handler.fragment.hideProgress();
            if (checkInOut != null && !checkInOut.isError()) {
                DebugLog.logWarning("Updated " + handler.date);
                handler.fragment.imageUrl = null;
                handler.fragment.stopLocationTracking();
                AppDatabaseHelper.getInstance().clearCheckedInDate();
                String updateDateString = DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
                AppDatabaseHelper.getInstance().recordCheckOut(updateDateString, handler.stamp);
                AppDatabaseHelper.getInstance().updateAttendanceStatus(updateDateString, 1);
                // The alarm is cancelled only after the server accepts the check-out, and it is
                // given the host activity as its context.
                Alarm alarm = new Alarm();
                alarm.cancelAlarm(handler.fragment.getActivity());
                String url = Constants.HOST_URL_HTTP + "empLogMaster.php?id=" + PreferenceUtils.getOrDefault("userid", "") +
                        "&sd=" + DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis()) +
                        "&ed=" + DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
                handler.fragment.fetchEmpLogs(url);
            } else {
                MessageDialog2 dialog = new MessageDialog2(handler.fragment.getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Logout Failed!");
                dialog.setMessage("Please try again!");
                dialog.show();
            }
        }

        @Override
        public void onError(int requestCode, String message) {
            handler.fragment.hideProgress();
            handler.fragment.recordSignOut(handler.stamp);
        }

        @Override
        public void onFinish() {
            handler.fragment.hideProgress();
            handler.fragment.recordSignOut(handler.stamp);

        }
    }

    public void processCapturedPhoto() {
        String imgPath = capturedAttachment.getAttachmentPath().toString().replace("file://", "");
        File file = new File(imgPath);
        byte[] bytes = new byte[(int) file.length()];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        image = addLocationWatermark(image);

        File bmpFile = saveBitmap(image, "mypic");
        if (bmpFile != null) {
            uploadImage(bmpFile);
        }

    }

    /**
     * Uploads a saved photo to S3 as public-read, using Cognito caching credentials from the pool
     * resource and TransferUtility. The key is IMAGE, then the current milliseconds, then the
     * file's extension, and uploadedImageName keeps it for the listener's public URL. Example:
     * mypic.jpg yields the extension .jpg from its last dot, which saveBitmap's name guarantees.
     * ImageUploadListener carries on with sendWorkReport once the transfer completes.
     */
    public final void uploadImage(File bmpFile) {
        showProgress();
        String dirFileToTransfer = bmpFile.getPath().toString().replace("file://", "");
        File imagetransfer = new File(dirFileToTransfer);
        String aBsoluetPath = imagetransfer.getAbsolutePath().substring(imagetransfer.getAbsolutePath().lastIndexOf("."));
        DebugLog.logError("extention :  ", aBsoluetPath);
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getActivity().getApplicationContext(), // Context
                getString(R.string.pool),           // Identity Pool ID
                Regions.AP_SOUTH_1                      // Region
        );
        AmazonS3Client s3Client = new AmazonS3Client(credentialsProvider);

        TransferUtility.Builder builder = TransferUtility.builder();
        builder.context(getActivity());
        builder.awsConfiguration(AWSMobileClient.getInstance().getConfiguration());
        builder.s3Client(s3Client);

        TransferUtility transferUtility = builder.build();
        uploadedImageName = "IMAGE" + System.currentTimeMillis() + aBsoluetPath;
        DebugLog.logError("imagename", uploadedImageName);


        TransferObserver uploadObserver = transferUtility.upload("starnova", "nafed-employees/" + uploadedImageName, imagetransfer, CannedAccessControlList.PublicRead);
        uploadObserver.setTransferListener(new ImageUploadListener(this, bmpFile));
    }


    /**
     * Compresses the bitmap to JPEG at quality 100 under the app files directory, and the finally
     * block closes the stream even when compress or flush throws. The File is returned whether or
     * not the write succeeded; a failure is only printed.
     */
    public final File saveBitmap(Bitmap bmp, String path) {
        File fileRoot = StarNovaApplication.getInstance().getFilesDir();
        File imgPath = new File(fileRoot, path + ".jpg");
        try {

            OutputStream fOut = new FileOutputStream(imgPath);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgPath;
    }

    /**
     * Draws the source onto a new bitmap of the same size, using ARGB_8888 when the source reports
     * no config. It then overlays a semi-transparent band with the latitude, longitude and date in
     * 100-px white text. The band spans y = 140 to 140 + 100 + 300 = 540 across the full width,
     * and the three baselines sit at 220, 320 and 420, 40 px from the left. currentLocation must
     * be set, and both camera paths open the camera only after it is.
     */
    public Bitmap addLocationWatermark(Bitmap src) {
        Bitmap.Config config = src.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        Bitmap mutableBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), config);

        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawBitmap(src, 0, 0, null);
        long currentTime = System.currentTimeMillis();
        Date mdbtimedate = new Date(currentTime);
        String serverTime = DateUtils2.DATE_TIME_12H_FORMAT.format(mdbtimedate);

        if (currentLocation == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        }
        String location = "Lat : " + currentLocation.getLatitude();
        String longitudeText = "Lng : " + currentLocation.getLongitude();
        String description = "Date : " + serverTime;


        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        int size = 100;
        textPaint.setTextSize(size);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(6);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        textPaint.setColor(getResources().getColor(R.color.black_semi_transparent));
        int yPosition = 140;
        canvas.drawRect(0, yPosition, src.getWidth(), yPosition + size + 300, textPaint); //configured for showing 3 lines
        textPaint.setColor(Color.WHITE);
        canvas.drawText(location, 40, yPosition + 80, textPaint);
        canvas.drawText(longitudeText, 40, yPosition + 180, textPaint);
        canvas.drawText(description, 40, yPosition + 280, textPaint);
        return mutableBitmap;
    }

    public void showRetrySnackbar(String message, View.OnClickListener onClickListener) {

    }

    /**
     * Delegates to the host's showMessage with this fragment's root view; the host must be a
     * BaseActivity2.
     */
    public void showSnackbar(String message) {

        ((BaseActivity2) getActivity()).showMessage(getView(), message);

    }

    /**
     * hostActivity stays null until attach. The null checks elsewhere skip work that needs an
     * activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            hostActivity = (FragmentActivity) context;
        }

    }


    /**
     * Reads empLog from the emp_log argument, printing any failure such as absent arguments. When
     * online, it fetches the server log with both the start and the end set to today.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getArguments().getParcelableArrayList("emp_log_list");
            empLog = getArguments().getParcelable("emp_log");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (NetworkUtils.isNetworkAvailable()) {
            String url = Constants.HOST_URL_HTTP + "empLogMaster.php?id=" + PreferenceUtils.getOrDefault("userid", "") +
                    "&sd=" + DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis()) +
                    "&ed=" + DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
            fetchEmpLogs(url);
        }

    }

    /**
     * The condition reduces to at least three results with not all of the first three granted; the
     * fourth result, coarse location, is not examined. Example: granted, denied, granted, granted
     * enters the branch. The settings dialog then appears only if isDeniedForGood reports some
     * required permission, and its Settings action opens the app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                if (!((grantResults.length > 2 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED))
                        && grantResults.length > 2
                        && !(grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                    boolean permissionsGranted = true;
                    for (String permissionName : REQUIRED_PERMISSIONS) {
                        permissionsGranted = permissionsGranted && !ActivityPermissionHelper.isDeniedForGood(getActivity(), permissionName);
                    }
                    if (!permissionsGranted) {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitle("Permissions Denied");
                        dialog.setMessage("Grant the required permissions for smooth functioning");
                        dialog.setCancelable(true);
                        dialog.setNegativeText("Cancel");
                        dialog.setPositiveText("Settings");
                        dialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
                            @Override
                            public void onAction(MessageDialog2 dialog) {
                                dialog.dismiss();
                                AppUtils.openAppSettings();
                            }
                        });
                        dialog.show();
                    }
                }
                break;
            default:
        }
    }

    /**
     * REQUEST_CUSTUM_WAREHOUSE_SIGN_IN matches the startActivityForResult call in
     * fetchWarehousesForSignIn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful camera capture is wrapped in an Attachment for the fixed
        // CAPTURED_IMAGE_PATH, and on KitKat and older the bitmap is first taken from the returned
        // intent into that file. processCapturedPhoto then watermarks and uploads it. A warehouse
        // sign-in result is uploaded only when it carries an attachment path, and a cancelled or
        // failed capture deletes any file left at the capture path.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.CAMERA_REQUEST) {
                final String imgPath = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(imgPath);
                try {
                    File file = new File(imgPath);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(file, data);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                capturedAttachment = new Attachment();
                capturedAttachment.setAttachmentId(1L);
                capturedAttachment.setAttachmentPath(imgPath);
                capturedAttachment.setAttachmentMime(MimeUtils.getMimeType(imgPath));
                capturedAttachment.setAttachmentName(MediaFileHelper.getFileName(imgPath));
                processCapturedPhoto();
            }
            if (requestCode == Constants.REQUEST_CUSTUM_WAREHOUSE_SIGN_IN) {
                warehouseSignInModel = data.getParcelableExtra("warehouse_data");
                if (warehouseSignInModel != null && warehouseSignInModel.getAttachment() != null && warehouseSignInModel.getAttachment().getAttachmentPath() != null) {
                    uploadWarehouseImage(warehouseSignInModel);
                }
            }
        } else {
            if (requestCode == Constants.CAMERA_REQUEST) {
                try {
                    File f = new File(Constants.CAPTURED_IMAGE_PATH);
                    if (f.exists()) {
                        f.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Follows a work-report upload. On COMPLETED, it builds the public URL from uploadedImageName
     * into workReportImage and calls sendWorkReport. On FAILED, it hands showRetrySnackbar a
     * RetryUploadClickListener for the same file. States are matched by their enum names.
     */
    public class ImageUploadListener implements TransferListener {
        private TimerFragment2 fragment;
        private File file;

        public ImageUploadListener(TimerFragment2 fragment, File file) {
            this.fragment = fragment;
            this.file = file;
        }

        @Override
        public void onStateChanged(int id, TransferState state) {
            if (state.name().equals("COMPLETED")) {

                fragment.hideProgress();
                fragment.workReportImage = "https://media.example/nafed-employees/" + fragment.uploadedImageName;
                DebugLog.logError("image_url", fragment.workReportImage);
                fragment.sendWorkReport();
            }
            if (state.name().equals("FAILED")) {
                fragment.hideProgress();
                fragment.showRetrySnackbar("Something went wrong.. try agian", new RetryUploadClickListener(this));
            }
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            DebugLog.logError("bytes current", bytesCurrent + "");
            DebugLog.logError("bytes total", bytesTotal + "");
            // Guarded against a zero total; for example, 512 of 2,048 bytes gives 25%.
            long progress = bytesTotal > 0 ? bytesCurrent * 100 / bytesTotal : 0;
            fragment.showMessage("uploading " + progress + "%");
        }

        @Override
        public void onError(int id, Exception ex) {
            fragment.hideProgress();
            DebugLog.logWarning("Error  ", ex + "");
        }
    }


    /**
     * Posts the warehouse visit with the user's coordinates, the warehouse id and the uploaded
     * image URL; for the None entry from fetchWarehousesForSignIn, no warehouse coordinates are
     * sent. On success, the warehouse is stored with status 1, and punchWithCurrentLocation
     * finishes the punch with imageUrl still set. Any failure clears imageUrl, so the next online
     * check-in beyond the distance asks for a photo again.
     */
    public final void submitWarehouseVisit(VisitedWarehouseSignInModel signInModel) {
        final WareHouse wareHouse = signInModel.getWareHouse();
        String url = Constants.HOST_URL_HTTP + "getWarehouseVisitLog.php";

        Map<String, Object> params = new HashMap<>();
        if (!wareHouse.getWarehouseName().equals("None")){
            params.put("wh_lat", wareHouse.getLat());
            params.put("wh_lng", wareHouse.getLng());
        }
        params.put("wh_pid", wareHouse.getWh_pid());
        params.put("user_lat", wareHouse.getUser_lat());
        params.put("user_lng", wareHouse.getUser_lng());
        params.put("img_src", imageUrl);
        ApiClient.getInstance().postForm(url, params, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object result) {
                hideProgress();
                if (result instanceof String) {
                    final WareHouseUpdateResponse updateResponse = AppUtils.fromJson(result.toString(), WareHouseUpdateResponse.class);
                    if (updateResponse != null) {
                        if (!updateResponse.isError()) {
                            wareHouse.setStatus(1);
                            AppDatabaseHelper.getInstance().updateWareHouse(wareHouse);
                            punchWithCurrentLocation();
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Error!");
                            dialog.setMessage(updateResponse.getMessage());
                            dialog.show();
                            imageUrl = null;
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Error!");
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                        imageUrl = null;
                    }
                }
            }

            @Override
            public void onError(int requestCode, String message) {
                hideProgress();
                imageUrl = null;

            }

            @Override
            public void onFinish() {
                hideProgress();
                imageUrl = null;

            }
        }));
    }

    /**
     * Uploads the warehouse sign-in photo the way uploadImage does, but under a different key
     * prefix and name field. On completion it sets imageUrl to the public URL and calls
     * submitWarehouseVisit; on failure it shows an upload error.
     */
    public final void uploadWarehouseImage(final VisitedWarehouseSignInModel signInModel) {
        warehouseAttachment = new Attachment();
        warehouseAttachment = signInModel.getAttachment();
        showProgress();
        String dirFileToTransfer = warehouseAttachment.getAttachmentPath().toString().replace("file://", "");
        File imagetransfer = new File(dirFileToTransfer);
        String aBsoluetPath = imagetransfer.getAbsolutePath().substring(imagetransfer.getAbsolutePath().lastIndexOf("."));
        DebugLog.logError("extention :  ", aBsoluetPath);
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getActivity().getApplicationContext(), // Context
                getString(R.string.pool),           // Identity Pool ID
                Regions.AP_SOUTH_1                      // Region
        );
        AmazonS3Client s3Client = new AmazonS3Client(credentialsProvider);
        TransferUtility.Builder builder = TransferUtility.builder();
        builder.context(getActivity());
        builder.awsConfiguration(AWSMobileClient.getInstance().getConfiguration());
        builder.s3Client(s3Client);

        TransferUtility transferUtility = builder.build();
        imageName = "IMAGE" + System.currentTimeMillis() + aBsoluetPath;
        DebugLog.logError("imagename", imageName);

        TransferObserver uploadObserver = transferUtility.upload("starnova", "employees/" + imageName, imagetransfer, CannedAccessControlList.PublicRead);
        uploadObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (state.name().equals("COMPLETED")) {
                    imageUrl = "https://media.example/employees/" + imageName;
                    submitWarehouseVisit(signInModel);
                }
                if (state.name().equals("FAILED")) {
                    hideProgress();
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Failed!");
                    dialog.setMessage("Image Upload!");
                    dialog.show();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                try {
                    DebugLog.logError("bytes current", bytesCurrent + "");
                    DebugLog.logError("bytes total", bytesTotal + "");
                    // A zero total throws ArithmeticException inside the try; the catch absorbs
                    // it, so that tick shows no percentage.
                    long percent = (bytesCurrent * 100) / bytesTotal;
                    showMessage("uploading " + percent + "%");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int id, Exception ex) {
                hideProgress();
                DebugLog.logWarning("Error  ", ex + "");
            }
        });
    }

}
