/*
 * Runs a daily attendance punch screen. A tap on the login icon checks permissions, GPS and
 * connectivity, then finds the nearest location stamp to MainActivity.lastLocation, applies the
 * base-distance rule, asks for confirmation and sends a check-in or check-out with a geocoded
 * address. Check-in is finished here, while check-out goes through CheckOutHandler and
 * CheckOutCallback, which use this fragment's fields. After a punch, fetchAttendanceLogs merges
 * today's server log with the local database into empLog, and onTimerTick draws empLog as the
 * elapsed-time ring and texts. Other taps open a monthly calendar through three chained requests,
 * list visited warehouses, or replay offline logs one at a time.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dorralix.starnova.activity.CalendarActivity;
import com.dorralix.starnova.activity.MainActivity;
import com.dorralix.starnova.activity.VisitedWarehousesActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.AttendanceLog;
import com.dorralix.starnova.model.CalendarModel;
import com.dorralix.starnova.model.CheckInOut;
import com.dorralix.starnova.model.EmpLog;
import com.dorralix.starnova.model.LocationStamp;
import com.dorralix.starnova.model.UserLeaves;
import com.dorralix.starnova.model.VisitedWarehouseSignInModel;
import com.dorralix.starnova.model.WareHouse;
import com.dorralix.starnova.model.WareHouseUpdateResponse;
import com.dorralix.starnova.model.WarehouseResponse;
import com.dorralix.starnova.views.DonutProgress;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AttendanceTimerFragment extends BaseTicketFragment {

    private DonutProgress timerProgress;
    private TextView hoursText, secondsText, minutesText, headerTitle, syncText, messageText, greetingText, greetingNewText, inTimeUnderTimer, inTimeText, outTimeText;
    private LinearLayout footerLayout, visitedWarehousesLayout;
    /**
     * Today's log as drawn by onTimerTick. It comes from the arguments, the local database,
     * fetchAttendanceLogs, or the offline branches of both punch callbacks; CheckOutCallback
     * writes it too, so it has package access.
     */
    EmpLog empLog;
    private ImageView loginImage, arrowImage;
    /**
     * Milliseconds between punch-in and punch-out (or now). The value is kept across ticks, so a
     * parse failure in onTimerTick leaves the previous figure on screen.
     */
    private long elapsedMillis;
    /**
     * fieldAccess 0 turns the base-distance rule on, and any other value lets the user punch from
     * any distance. logoutDistance is the limit compared with stamp.getDistance().
     */
    private int fieldAccess, logoutDistance;
    /**
     * Value 1 allows a punch without a connection: the request's onFinish keeps the punch in the
     * local database. It is read only in onViewCreated.
     */
    int offlineMode;
    /**
     * checkInImageUrl is set when a warehouse photo upload completes and goes out as image_url
     * with the next punch. It is cleared after a successful check-in or check-out and when a
     * warehouse submit fails. It has package access so CheckOutCallback can clear it.
     * uploadedImageName is the file part of the uploaded object's key.
     */
    String checkInImageUrl = null, uploadedImageName;
    /**
     * Snapshot of the local attendance logs, read once in onViewCreated. The sync button uploads
     * this list, not a fresh query.
     */
    private ArrayList<EmpLog> empLogs;
    private Attachment attachment;
    private VisitedWarehouseSignInModel warehouseSignIn;
    /**
     * Position of the next log to upload in uploadOfflineLogs; startOfflineSync resets it to 0.
     */
    private int syncIndex = 0;

    /**
     * The arguments are empty, so onCreate finds no emp_log and onViewCreated falls back to
     * today's row in the local database.
     */
    public static AttendanceTimerFragment newInstance() {
        Bundle args = new Bundle();

        AttendanceTimerFragment fragment = new AttendanceTimerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Request code 101 is the one onClick passes along with requiredPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // Grant path: it needs more than two results, with those at indexes 0, 1 and 2
                // granted. The punch then starts without another tap.
                if (grantResults.length > 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    startPunch();

                } else if (grantResults.length == 0
                        || (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                    // request was cancelled or nothing was denied: nothing to do

                } else {

                    // Some permission was refused. show stays true only while isDeniedForGood
                    // returns false for each entry; because && short-circuits, the helper is not
                    // called again after the first true. If show ended false, a dialog sends the
                    // user to the app settings through AppUtils.openAppSettings. Otherwise nothing
                    // is shown, and the next tap on the login icon requests again.
                    boolean show = true;

                    for (String permission : requiredPermissions) {
                        show = show && !ActivityPermissionHelper.isDeniedForGood(getActivity(), permission);
                    }

                    if (!show) {
                        SweetAlertDialog messageDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                        messageDialog.setTitleText("Permissions Denied");
                        messageDialog.setContentText("Grant the required permissions for smooth functioning");
                        messageDialog.showCancelButton(true);
                        messageDialog.setCancelText("Cancel");
                        messageDialog.setConfirmText("Settings");
                        messageDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismissWithAnimation();
                                AppUtils.openAppSettings();
                            }
                        });
                        messageDialog.show();
                    }
                }
                break;
            }
        }
    }

    /**
     * onClick checks these one by one and passes the array to requestPermissions. The
     * denied-for-good loop also walks it.
     */
    public static String[] requiredPermissions = {
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Entry point of every punch. It stamps logout_time with now, which the confirm dialogs
     * compare against later, then checks the hour block, GPS and connectivity before it picks the
     * offline or online branch. Any exception ends in a generic error dialog on ActivityTracker's
     * current activity.
     */
    private void startPunch() {

        try {
            // A confirm dialog acts only within 60 000 ms of this value; after that it calls
            // startPunch again, which rewrites the value and re-reads the location. Example: a
            // dialog confirmed 90 s after it opened restarts the flow instead of punching.
            PreferenceUtils.put("logout_time", System.currentTimeMillis());
            if (isCheckInBlocked()) {
                SweetAlertDialog msg = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                msg.setContentText("You're Not Allowed to CheckIn!");
                msg.show();
                return;
            }

            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // GPS hardware is present but switched off: the activity is asked to enable it and
            // this tap ends there. The user must tap again once GPS is on.
            if (AppUtils.hasGps(getActivity()) && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                ((MainActivity) getActivity()).checkPlayServicesAndEnable();

            } else {
                if (!NetworkUtils.isConnected()) {

                    // Without a connection, only offlineMode 1 goes on to punch.
                    if (offlineMode == 1) {
                        punchWithLocationCheck();
                    } else {
                        SweetAlertDialog messageDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setTitleText("No Internet Connection");
                        messageDialog.setContentText("Please check your connection and try again!");
                        messageDialog.show();
                    }
                } else {
                    punchOnline();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            SweetAlertDialog msg = new SweetAlertDialog(ActivityTracker.getInstance().getCurrentActivity(), SweetAlertDialog.ERROR_TYPE);
            msg.setTitleText("Error");
            msg.setContentText("Something went wrong");
            msg.show();
        }
    }

    /**
     * True when HOUR_FORMAT renders the current time as "00" and no check-in is recorded today. A
     * user who is already checked in can still check out in that hour.
     */
    private boolean isCheckInBlocked() {
        return DateUtils2.HOUR_FORMAT.format(System.currentTimeMillis()).equals("00") &&
                !AppDatabaseHelper.getInstance().isCheckedInToday();
    }

    /**
     * Offline branch. The check-in or check-out choice comes first, and the distance rule applies
     * only to check-in; check-out is offered at any distance.
     */
    private void punchWithLocationCheck() {

        // A null location or latitude 0 counts as no fix. A location search starts and
        // locationTimer polls for up to 20 s.
        if (MainActivity.lastLocation != null && MainActivity.lastLocation.getLatitude() != 0) {

            LocationStamp stamp = LocationUtils.getNearestLocationStamp(MainActivity.lastLocation);
            float distance = stamp.getDistance();

            if (!(AppDatabaseHelper.getInstance().isCheckedInToday())) {

                if (fieldAccess == 0) {

                    // Out of range with no connection: the confirm button of this warning shows
                    // the no-connection error and closes the warning, and no punch request is
                    // built.
                    if (distance > logoutDistance) {

                        SweetAlertDialog messageDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                        messageDialog.setTitleText("Confirm");
                        messageDialog.showCancelButton(true);
                        messageDialog.setCancelText("Cancel");
                        messageDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {

                                SweetAlertDialog messageDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                                messageDialog.setTitleText("No Internet Connection");
                                messageDialog.setContentText("Please check your connection and try again!");
                                messageDialog.show();
                                dialog.dismissWithAnimation();

                            }
                        });
                        messageDialog.setContentText("You are more than 50 meters away from your base location. To check In, click a photo with your warehouse.");
                        messageDialog.setConfirmText("Send Photo");
                        messageDialog.show();

                    } else {

                        confirmCheckInWithDistance(stamp);
                    }

                } else {
                    // A non-zero fieldAccess skips the distance and uses the plain confirmation.
                    confirmCheckIn(stamp);
                }

            } else {
                confirmCheckOut(stamp);
            }

        } else {

            ((MainActivity) getActivity()).searchLocation();
            locationTimer.start();
        }
    }

    /**
     * Online branch, where the distance rule comes first. Worked cases with fieldAccess 0 and
     * logoutDistance 50: at distance 80 a check-in is refused but a check-out is still confirmed;
     * at 30 either one is confirmed, and check-in shows the distance. With any other fieldAccess
     * the distance is ignored.
     */
    private void punchOnline() {

        if (MainActivity.lastLocation != null && MainActivity.lastLocation.getLatitude() != 0) {

            LocationStamp stamp = LocationUtils.getNearestLocationStamp(MainActivity.lastLocation);
            float distance = stamp.getDistance();

            if (fieldAccess == 0) {

                if (distance > logoutDistance) {

                    if (!(AppDatabaseHelper.getInstance().isCheckedInToday())) {
                        SweetAlertDialog msg = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        msg.setContentText("You are more than 50 meters away from your base location.  You're Not " +
                                "Allowed to CheckIn!");
                        msg.show();


                    } else {
                        confirmCheckOut(stamp);
                    }

                } else {

                    if (!(AppDatabaseHelper.getInstance().isCheckedInToday())) {

                        confirmCheckInWithDistance(stamp);

                    } else {
                        confirmCheckOut(stamp);
                    }
                }

            } else {

                if (!(AppDatabaseHelper.getInstance().isCheckedInToday())) {

                    confirmCheckIn(stamp);

                } else {
                    confirmCheckOut(stamp);
                }
            }

        } else {

            ((MainActivity) getActivity()).searchLocation();
            // No usable fix yet: the activity is asked for a location search, and locationTimer
            // makes the in/out decision once a location appears.
            locationTimer.start();
        }
    }

    /**
     * Works like confirmCheckIn, but the message shows the distance as formatted by LocationUtils.
     * Confirming sends inOut 0 within a minute of startPunch's timestamp; a later confirm runs
     * startPunch again.
     */
    private void confirmCheckInWithDistance(final LocationStamp stamp) {

        SweetAlertDialog messageDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        messageDialog.setTitleText("Confirm");
        messageDialog.showCancelButton(true);
        messageDialog.setCancelText("Cancel");
        messageDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {

                AnalyticsTracker.trackEvent("TIME", "On Click", "sign_in", 1);

                // Both sides are in milliseconds, and 1000 * 60 is one minute. A missing
                // logout_time reads as 0, so the difference is huge and startPunch runs again.
                if ((System.currentTimeMillis() - PreferenceUtils.getLong("logout_time", 0L)) <= (1000 * 60)) {
                    punchWithStamp(0, stamp);
                } else {
                    startPunch();
                }

                dialog.dismissWithAnimation();

            }
        });
        messageDialog.setContentText("you are " + LocationUtils.formatDistance(stamp.getDistance()) + " away from your base location. Are you sure you want to check in ?");
        messageDialog.show();
    }

    /**
     * Plain check-in confirmation, used when the distance is not shown. It follows the same
     * one-minute rule and sends inOut 0.
     */
    private void confirmCheckIn(final LocationStamp stamp) {

        SweetAlertDialog messageDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        messageDialog.setTitleText("Confirm");
        messageDialog.showCancelButton(true);
        messageDialog.setCancelText("Cancel");
        messageDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {

                AnalyticsTracker.trackEvent("TIME", "On Click", "sign_in", 1);

                if ((System.currentTimeMillis() - PreferenceUtils.getLong("logout_time", 0L)) <= (1000 * 60)) {
                    punchWithStamp(0, stamp);
                } else {
                    startPunch();
                }

                dialog.dismissWithAnimation();

            }
        });
        messageDialog.setContentText("Are you sure you want to check in ?");
        messageDialog.show();
    }

    /**
     * Confirming sends inOut 1 under the same one-minute rule.
     */
    private void confirmCheckOut(final LocationStamp stamp) {

        SweetAlertDialog messageDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        messageDialog.setTitleText("Confirm");
        messageDialog.showCancelButton(true);
        messageDialog.setCancelText("Cancel");
        messageDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {

                AnalyticsTracker.trackEvent("TIME", "On Click", "sign_out", 1);

                if ((System.currentTimeMillis() - PreferenceUtils.getLong("logout_time", 0L)) <= (1000 * 60)) {
                    punchWithStamp(1, stamp);
                } else {
                    startPunch();
                }

                dialog.dismissWithAnimation();

            }
        });
        messageDialog.setContentText("Are you sure you want to check out ?");
        messageDialog.show();
    }

    /**
     * Builds the request params (employee_code, an optional image_url, and emp_log_file for
     * today's date), then resolves the address on a background thread. The handler that receives
     * the address adds the location fields and sends the request. inOut 1 goes to CheckOutHandler,
     * which posts to the same servlet; any other value takes the check-in path here, sent with
     * putWithParams.
     */
    private void punchWithStamp(final int inOut, final LocationStamp stamp) {

        final String servlet = Constants.HOST_URL_HTTP + "empLogMaster.php";
        final Map params = new HashMap();
        // Today's ISO date picks the local log file. For a check-out it is also the date
        // CheckOutCallback records against.
        final String date = DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
        params.put("employee_code", PreferenceUtils.getOrDefault("usercode", ""));

        // Set only after a warehouse photo upload has finished; otherwise the request has no
        // image_url.
        if (checkInImageUrl != null) {
            params.put("image_url", checkInImageUrl);
            DebugLog.logError("imageUrl", checkInImageUrl);
        }

        String logFile = AppDatabaseHelper.getInstance().getEmpLogFile(date);
        showAlert("Logging Out...");
        params.put("emp_log_file", logFile);

        if (inOut == 1) {
            resolveAddress(getActivity(), new CheckOutHandler(AttendanceTimerFragment.this, Looper.getMainLooper(),
                    params, stamp, servlet, date));

        } else {

            // For a check-in, the progress text is replaced with the logging-in one.
            showAlert("Logging In...");

            // This handler runs on the main looper, so the dialogs and fragment fields below are
            // touched on the UI thread.
            resolveAddress(getActivity(), new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    String address = "Address not found";

                    // resolveAddress always posts what 1 with a non-empty address, so this default
                    // applies only if some other message reaches this handler.
                    if (msg.what == 1) {
                        Bundle bundle = msg.getData();
                        address = bundle.getString("address");
                    }

                    // checkin_loc, diff_base_loc and wh_pid describe where the punch happened
                    // relative to the nearest stamp.
                    params.put("checkin_loc", address);
                    params.put("diff_base_loc", stamp.getDistance());
                    params.put("wh_pid", stamp.getWh_pid());

                    final ApiRequest checkRequest = new ApiRequest(new ResponseCallback() {
                        @Override
                        public void onSuccess(int statusCode, Object response) {

                            final CheckInOut checkInOut = AppUtils.fromJson(String.valueOf(response), CheckInOut.class);
                            hideProgress();

                            // A parse failure (null) and an error flag both count as a failed
                            // check-in.
                            if (checkInOut != null && !checkInOut.isError()) {

                                // Cleared so the photo URL goes with this one punch only.
                                checkInImageUrl = null;

                                ((BaseActivity2) getActivity()).startLocationTracking();
                                PreferenceUtils.put("check_in_date",
                                        DateUtils2.DAY_MONTH_YEAR_DASH_FORMAT
                                                .format(System.currentTimeMillis()));

                                DebugLog.logWarning("Updated " + date);

                                // The check-in is recorded locally first. The server refresh for
                                // today then merges in and out times into empLog.
                                AppDatabaseHelper.getInstance().recordCheckIn(stamp);

                                fetchAttendanceLogs(Constants.HOST_URL_HTTP + "empLogMaster.php?id=" +
                                        PreferenceUtils.getOrDefault("userid", "")
                                        + "&sd=" + DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis())
                                        + "&ed=" + DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis())
                                );

                            } else {

                                SweetAlertDialog msg = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                                msg.setTitleText("Error");
                                msg.setContentText("Login Failed please try again.");
                                msg.show();
                            }
                        }

                        @Override
                        public void onError(int statusCode, String errorString) {
                            hideProgress();

                            SweetAlertDialog msg = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            msg.setTitleText("Error");
                            msg.setContentText(errorString);
                            msg.show();
                        }

                        // In this callback, onFinish is reported to the user as a connection
                        // timeout, unless offline mode with no connection keeps the check-in
                        // locally for the sync.
                        @Override
                        public void onFinish() {
                            hideProgress();

                            // The list is only tested for emptiness, so getAttendanceByDate must
                            // return a list, not null, on this path. The local row read back fills
                            // empLog for onTimerTick.
                            if (offlineMode == 1 && !NetworkUtils.isConnected()) {
                                ((BaseActivity2) getActivity()).startLocationTracking();
                                AppDatabaseHelper.getInstance().recordCheckIn(stamp);
                                ArrayList<EmpLog> localLogs = AppDatabaseHelper.getInstance().getAttendanceByDate(date);
                                if (!localLogs.isEmpty()) {
                                    empLog = localLogs.get(0);
                                }
                                return;
                            }

                            SweetAlertDialog msg = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            msg.setTitleText("Error");
                            msg.setContentText("Connection Timeout");
                            msg.show();
                        }
                    });

                    // putWithParams sends the check-in; a check-out goes out through
                    // postWithParams in CheckOutHandler.
                    ApiClient.getInstance().putWithParams(servlet, params, checkRequest);
                }
            });
        }
    }

    // Looks up the address of the last known location off the main thread and always
    // posts a result to the handler, falling back to "Address not found".
    private void resolveAddress(final Context context, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                String address = "Address not found";
                // A null lastLocation throws inside this try as well; the exception is caught and
                // the default address is posted.
                try {
                    address = LocationUtils.getAddressText(context, MainActivity.lastLocation.getLatitude(),
                            MainActivity.lastLocation.getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logWarning("Unable connect to Geocoder", e.getMessage());
                } finally {
                    // Message.obtain with setTarget and sendToTarget delivers to the handler's own
                    // looper, which is the main looper for both callers here.
                    Message message = Message.obtain();
                    message.setTarget(handler);
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    // AppUtils.isNotEmpty swaps a null or empty geocoder result for the default
                    // text.
                    bundle.putString("address", AppUtils.isNotEmpty(address) ? address : "Address not found");
                    message.setData(bundle);
                    message.sendToTarget();
                }
            }
        }.start();
    }

    /**
     * Loads today's server log and merges it with the local one. The server's first entry becomes
     * empLog. When a local row exists, the earlier in-time and the later out-time are written to
     * the local database, so the wider span wins. Example: server 09:05:00 against local 09:12:30
     * updates the local in-time; server out 18:00:00 against local 17:45:00 updates the out-time.
     * Errors and timeouts fall back to the local row.
     */
    public void fetchAttendanceLogs(String servlet) {

        showProgress();

        final String today = DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());

        final ApiRequest request = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {

                hideProgress();
                AttendanceLog logs = AppUtils.fromJson(String.valueOf(response), AttendanceLog.class);
                // A null parse or an empty data list takes the local-row branch below.
                ArrayList<EmpLog> logsArrayList = logs != null ? logs.getData() : null;

                if (logsArrayList != null && !logsArrayList.isEmpty()) {

                    EmpLog serverLog = logsArrayList.get(0);
                    empLog = serverLog;

                    ArrayList<EmpLog> localLogs = AppDatabaseHelper.getInstance()
                            .getAttendanceByDate(today);


                    if (localLogs != null && !localLogs.isEmpty()) {

                        EmpLog localEmpLog = localLogs.get(0);

                        // Each comparison is skipped when the server value is empty. A local value
                        // that cannot be parsed throws inside the try and leaves the local row as
                        // it is.
                        if (AppUtils.isNotEmpty(serverLog.getIn_time())) {

                            try {
                                long serverInTime = DateUtils2.CLOCK_SECONDS_FORMAT
                                        .parse(serverLog.getIn_time()).getTime();

                                long localInTime = DateUtils2.CLOCK_SECONDS_FORMAT
                                        .parse(localEmpLog.getIn_time()).getTime();

                                // Both times are parsed with the same clock pattern, so they
                                // compare as times of day.
                                if (serverInTime < localInTime) {
                                    AppDatabaseHelper.getInstance()
                                            .updateAttendanceInTime(serverInTime, today);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (AppUtils.isNotEmpty(serverLog.getOut_time())) {

                            try {
                                long serverTime = DateUtils2.CLOCK_SECONDS_FORMAT
                                        .parse(serverLog.getOut_time()).getTime();

                                long localTime = DateUtils2.CLOCK_SECONDS_FORMAT
                                        .parse(localEmpLog.getOut_time()).getTime();

                                if (serverTime > localTime) {
                                    AppDatabaseHelper.getInstance()
                                            .updateOutTime(serverTime, today);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }


                } else {

                    ArrayList<EmpLog> localLogs = AppDatabaseHelper.getInstance()
                            .getAttendanceByDate(today);

                    if (localLogs != null && !localLogs.isEmpty()) {
                        empLog = localLogs.get(0);
                    }
                }
            }

            @Override
            public void onError(int statusCode, String errorString) {
                hideProgress();

                // activity is the base class field. When it is null the dialog is skipped, but the
                // local fallback still runs.
                if (activity != null) {
                    SweetAlertDialog messageDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
                    messageDialog.setTitleText("Error!");
                    messageDialog.setContentText("Something went wrong!");
                    messageDialog.show();
                }

                ArrayList<EmpLog> localLogs = AppDatabaseHelper.getInstance()
                        .getAttendanceByDate(today);

                if (localLogs != null && !localLogs.isEmpty()) {
                    empLog = localLogs.get(0);
                }
            }

            @Override
            public void onFinish() {
                hideProgress();

                try {
                    if (activity != null) {
                        SweetAlertDialog messageDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setTitleText("Error!");
                        messageDialog.setContentText("Something went wrong!");
                        messageDialog.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Same local fallback as onError, so empLog is filled from the database even after
                // a timeout.
                ArrayList<EmpLog> localLogs = AppDatabaseHelper.getInstance()
                        .getAttendanceByDate(today);

                if (localLogs != null && !localLogs.isEmpty()) {
                    empLog = localLogs.get(0);
                }
            }
        });

        ApiClient.getInstance().deleteResource(servlet, request);
    }

    /**
     * First of three chained requests that end in CalendarActivity. It fetches the user's logs
     * from the first of the current month up to yesterday; fetchHolidays and then
     * openLeaveCalendar follow. On the 1st, the window is the whole previous month instead.
     */
    public void fetchMonthlyAttendance() {

        Calendar calendar = Calendar.getInstance();
        int maxDays;
        int startDay;

        // Example: on the 15th, sd is day 01 and ed is day 14 of this month. On the 1st of a month
        // that follows a 30-day month, the calendar steps back and ed is day 30. On the 1st of
        // January, month -1 rolls over to December of the previous year, which is why year is read
        // after this step.
        if(calendar.get(Calendar.DATE)==1){
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
            maxDays=calendar.getActualMaximum(Calendar.DATE);
        }else {
            maxDays = calendar.get(Calendar.DATE) - 1;
        }

        int year = calendar.get(Calendar.YEAR);
        startDay = 1;
        // Days below 10 get a leading zero, so 9 becomes "09". The month part comes from
        // MONTH_FORMAT on the adjusted calendar.
        String startDate = year + "-" + DateUtils2.MONTH_FORMAT.format(calendar.getTime()) + "-" + (startDay < 10 ? "0" + startDay : startDay);
        String endDate = year + "-" + DateUtils2.MONTH_FORMAT.format(calendar.getTime()) + "-" + (maxDays < 10 ? "0" + maxDays : maxDays);
        String servlet = Constants.HOST_URL_HTTP + "empLogMaster.php?id="
                + PreferenceUtils.getOrDefault("userid", "")
                + "&sd=" + startDate + "&ed=" + endDate;

        showProgress();

        ApiClient.getInstance().deleteResource(servlet, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                AttendanceLog logs = AppUtils.fromJson(String.valueOf(response), AttendanceLog.class);
                // A body that cannot be parsed is handled as an error and shows the retry
                // snackbar.
                if (logs == null) {
                    onError(statusCode, null);
                    return;
                }
                ArrayList<EmpLog> monthLogs = logs.getData();

                // Progress is hidden before the holiday request, and fetchHolidays does not show
                // it again.
                hideProgress();
                fetchHolidays(monthLogs);
            }

            @Override
            public void onError(int statusCode, String errorString) {
                hideProgress();
                // Retry restarts the whole chain from this request.
                showRetrySnackbar("Something went wrong", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchMonthlyAttendance();
                    }
                });
            }

            @Override
            public void onFinish() {
                hideProgress();
                showRetrySnackbar("Couldn't connect to server please try again", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchMonthlyAttendance();
                    }
                });
            }
        }));
    }

    /**
     * The holiday window is built on the same Calendar: January and then one month back give 1
     * December of the previous year; moving forward and setting December gives 31 December of this
     * year. Example: any day in year Y gives 1 December Y-1 to 31 December Y.
     */
    public void fetchHolidays(final ArrayList<EmpLog> monthLogs) {


        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DATE, 1);
        String startDate = DateUtils2.ISO_DATE_FORMAT.format(calendar.getTime());

        calendar.add(Calendar.MONTH, 1); // increment month by 1
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DATE, 31);
        String endDate = DateUtils2.ISO_DATE_FORMAT.format(calendar.getTime());

        String servlet = Constants.HOST_URL_HTTP + "getCalenderHoliday.php?branchId=" + PreferenceUtils.getOrDefault("user_branch_id", "")
                + "&sd=" + startDate + "&ed=" + endDate;

        // Errors and timeouts still open the calendar, only without holidays.
        ApiClient.getInstance().putResource(servlet, new ApiRequest(new ResponseCallback() {


            @Override
            public void onSuccess(int statusCode, Object response) {
                UserLeaves leaves = AppUtils.fromJson(String.valueOf(response), UserLeaves.class);
                hideProgress();
                ArrayList<CalendarModel> holidayList = leaves != null ? leaves.getData() : null;
                openCalendar(monthLogs, holidayList);
            }

            @Override
            public void onError(int statusCode, String errorString) {
                openCalendar(monthLogs, null);
            }

            @Override
            public void onFinish() {
                openCalendar(monthLogs, null);
            }
        }));

    }

    /**
     * Carries the chain on to the leave request. holidayList may be null here.
     */
    private void openCalendar(ArrayList<EmpLog> monthLogs, ArrayList<CalendarModel> holidayList) {

        openLeaveCalendar(monthLogs, holidayList);

    }

    /**
     * Needs the host activity to be a BaseActivity2. The listener reruns the failed step.
     */
    public void showRetrySnackbar(String message, View.OnClickListener listener) {
        ((BaseActivity2) getActivity()).showMessage(getView(), R.string.dlg_retry, message, listener);
    }

    /**
     * Third request of the chain: the user's leaves over the same window as
     * fetchMonthlyAttendance, with the same date rule but keyed by usercode instead of userid.
     * Success starts CalendarActivity with the holiday list and the month's logs as extras. Error
     * or timeout offers a retry of the whole chain.
     */
    public void openLeaveCalendar(final ArrayList<EmpLog> monthLogs, final ArrayList<CalendarModel> holidayList) {

        Calendar calendar = Calendar.getInstance();
        int maxDays;
        int startDay;

        if(calendar.get(Calendar.DATE)==1){
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
            maxDays=calendar.getActualMaximum(Calendar.DATE);
        }else {
            maxDays = calendar.get(Calendar.DATE) - 1;
        }

        int year = calendar.get(Calendar.YEAR);
        startDay = 1;
        String startDate = year + "-" + DateUtils2.MONTH_FORMAT.format(calendar.getTime()) + "-" + (startDay < 10 ? "0" + startDay : startDay);
        String endDate = year + "-" + DateUtils2.MONTH_FORMAT.format(calendar.getTime()) + "-" + (maxDays < 10 ? "0" + maxDays : maxDays);

        String servlet = Constants.HOST_URL_HTTP + "fetchLeaveDetails.php?emp_code="
                + PreferenceUtils.getOrDefault("usercode", "")
                + "&sd=" + startDate + "&ed=" + endDate;

        ApiClient.getInstance().putResource(servlet, new ApiRequest(new ResponseCallback() {

            @Override
            public void onSuccess(int statusCode, Object response) {

                UserLeaves leaves = AppUtils.fromJson(String.valueOf(response), UserLeaves.class);
                hideProgress();
                ArrayList<CalendarModel> list = leaves != null && leaves.getData() != null ? leaves.getData() : new ArrayList<CalendarModel>();
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.DAY_OF_MONTH, 1);
                int daysToDecreaseOrig = cal.get(Calendar.DAY_OF_WEEK) - 1;
                int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                int startDays = daysInMonth + daysToDecreaseOrig;
                cal.add(Calendar.DAY_OF_YEAR, -1);
                ArrayList<CalendarModel> dayList = new ArrayList<>();

                for (int i = 0; i < startDays; i++) {

                    CalendarModel model = new CalendarModel();

                    if (i < daysToDecreaseOrig) {
                        dayList.add(model);

                    } else {
                        cal.add(Calendar.DAY_OF_YEAR, 1);
                        model.setDay(cal.get(Calendar.DAY_OF_MONTH));
                        model.setLeave_date(DateUtils2.ISO_DATE_FORMAT.format(cal.getTimeInMillis()));
                        dayList.add(model);
                    }
                }

                for (CalendarModel model : list) {

                    String date = model.getDate();

                    try {
                        int day = Integer.parseInt(DateUtils2.DAY_OF_MONTH_FORMAT
                                .format(DateUtils2.ISO_DATE_FORMAT.parse(date)));
                        model.setDay(day);
                        dayList.set(daysToDecreaseOrig + day - 1, model);

                    } catch (Exception e) {

                    }
                }

                hideProgress();

                // startActivity throws if the fragment is no longer attached; the exception is
                // only printed.
                try {
                    Intent intent = new Intent(getActivity(), CalendarActivity.class);
                    intent.putExtra("holiday_list", holidayList);
                    intent.putExtra("emp_log_list", monthLogs);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int statusCode, String errorString) {
                hideProgress();
                showRetrySnackbar("Something went wrong", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry goes back to fetchMonthlyAttendance, so all three requests run
                        // again.
                        fetchMonthlyAttendance();
                    }
                });
            }

            @Override
            public void onFinish() {
                hideProgress();
                showRetrySnackbar("Couldn't connect to server please try again", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchMonthlyAttendance();
                    }
                });
            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timer_new_copy, container, false);
    }

    /**
     * Binds the views, then fills empLog from the local database when the arguments gave no log
     * with an in-time. It reads the punch settings from preferences and draws the first frame with
     * onTimerTick.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        timerProgress = (DonutProgress) findViewById(R.id.cp_timer_progress);
        hoursText = (TextView) findViewById(R.id.tv_hours);
        secondsText = (TextView) findViewById(R.id.tv_seconds);
        minutesText = (TextView) findViewById(R.id.tv_minutess);
        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        syncText = (TextView) findViewById(R.id.tv_sync);
        footerLayout = (LinearLayout) findViewById(R.id.ll_footer);
        visitedWarehousesLayout = (LinearLayout) findViewById(R.id.ll_visited_warehouses);
        messageText = (TextView) findViewById(R.id.tv_msg);
        greetingText = (TextView) findViewById(R.id.tv_greeting);
        greetingNewText = (TextView) findViewById(R.id.tv_greeting_new);
        // Taps on sync, leaves, login and visited warehouses all go to onClick in this fragment.
        syncText.setOnClickListener(this);
        empLogs = AppDatabaseHelper.getInstance().getAttendanceLogs();
        inTimeUnderTimer = (TextView) findViewById(R.id.tv_intime_under_timer);
        inTimeText = (TextView) findViewById(R.id.tv_inTime_show);
        outTimeText = (TextView) findViewById(R.id.tv_out_Time_show);
        findViewById(R.id.iv_leaves).setOnClickListener(this);

        headerTitle.setText(DateUtils2.DATE_LONG_FORMAT.format(System.currentTimeMillis()));

        loginImage = (ImageView) findViewById(R.id.iv_login);
        arrowImage = (ImageView) findViewById(R.id.iv_arrow);
        findViewById(R.id.iv_login).setOnClickListener(this);
        // The ring's maximum is eight hours in seconds (28 800). onTimerTick sets progress in the same
        // unit.
        timerProgress.setMax((60 * 60 * 8));


        findViewById(R.id.ll_clock_hand);

        // The arguments win when they carry an in-time. Otherwise today's local row is used, and
        // empLog stays null if there is none.
        if (empLog == null || !AppUtils.isNotEmpty(empLog.getIn_time())) {

            try {
                String date = DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
                ArrayList<EmpLog> localLogs = AppDatabaseHelper.getInstance()
                        .getAttendanceByDate(date);

                if (localLogs != null && !localLogs.isEmpty()) {
                    empLog = localLogs.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The icon follows the local checked-in flag, not empLog.
        if ((AppDatabaseHelper.getInstance().isCheckedInToday() == true)) {
            loginImage.setImageResource(R.drawable.ic_sign_out);
        } else {
            loginImage.setImageResource(R.drawable.ic_sign_in);
        }

        // Both settings are stored as strings. field_access defaults to 0, which turns the
        // distance rule on, and logout_distance defaults to 50.
        fieldAccess = Integer.parseInt(PreferenceUtils.getOrDefault("field_access", "0"));
        String logoutDistanceTemp = PreferenceUtils.getOrDefault("logout_distance", "50");

        // android_offline is read with an int default; 1 turns on the offline punch path.
        offlineMode = (int) PreferenceUtils.getOrDefault("android_offline", 0);

        logoutDistance = Integer.parseInt(logoutDistanceTemp);
        visitedWarehousesLayout.setOnClickListener(this);

        // First draw, so the screen shows the right state before any timer tick.
        onTimerTick();

        Gson gson = new GsonBuilder().create();
        ArrayList<Integer> userRole = new ArrayList<>();

        try {
            // user_roles holds a JSON integer array. The default " " contains no JSON value, so
            // Gson returns null and the button keeps its layout visibility. Malformed JSON is
            // caught and leaves the empty list.
            userRole = gson.fromJson(PreferenceUtils.getOrDefault("user_roles", " "),
                    new TypeToken<ArrayList<Integer>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (userRole != null && !userRole.isEmpty()) {
            updateWarehouseButtonVisibility(userRole);
        }


    }

    private void updateWarehouseButtonVisibility(ArrayList<Integer> userRole) {

        // Visibility depends only on whether role id 17 is in the list.
        if (userRole.contains(17)) {
            visitedWarehousesLayout.setVisibility(View.VISIBLE);
        } else {
            visitedWarehousesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Offline list for VisitedWarehousesActivity: one entry per local location stamp, named after
     * the stamp. timeVisited is filled only for stamps whose wh_pid is a key in the visited map;
     * other entries keep WareHouse's default.
     */
    public void openVisitedWarehousesOffline() {

        new GsonBuilder().create();

        ArrayList<WareHouse> wareHouses = new ArrayList<>();

        ArrayList<LocationStamp> locationStamps = AppDatabaseHelper.getInstance().getLocationStamps();

        HashMap<String, WareHouse> visitedWareHouseHashMap = AppDatabaseHelper.getInstance()
                .getVisitedWareHouses();

        for (LocationStamp stamp : locationStamps) {

            WareHouse wareHouse = new WareHouse();
            wareHouse.setWarehouseName(stamp.getWarehouse_name());

            if (visitedWareHouseHashMap.containsKey(stamp.getWh_pid())) {
                wareHouse.setTimeVisited(visitedWareHouseHashMap.get(stamp.getWh_pid()).getTimeVisited());
            }

            wareHouses.add(wareHouse);
        }

        Intent intent = new Intent(getActivity(), VisitedWarehousesActivity.class);
        intent.putParcelableArrayListExtra("warehouses", wareHouses);
        startActivity(intent);
    }

    /**
     * Online variant. The server list goes to VisitedWarehousesActivity under the same warehouses
     * extra. A non-string response, a failed parse or an error flag shows a dialog, and an error
     * or timeout offers a retry.
     */
    public void fetchVisitedWarehouses() {

        showProgress();
        String servlet = Constants.HOST_URL_HTTP + "getWarehouseVisitLog.php?";

        ApiClient.getInstance().optionsSecure(servlet, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {

                hideProgress();

                if (response instanceof String) {

                    WarehouseResponse result = AppUtils.fromJson(response.toString(), WarehouseResponse.class);

                    if (result == null || result.isError()) {
                        SweetAlertDialog msgDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        msgDialog.setTitleText("Error!");
                        msgDialog.setContentText("Something went wrong");
                        msgDialog.show();

                    } else {

                        ArrayList<WareHouse> wareHouses = result.getData();

                        Intent intent = new Intent(getActivity(), VisitedWarehousesActivity.class);
                        intent.putParcelableArrayListExtra("warehouses", wareHouses);
                        startActivity(intent);
                    }
                } else {
                    SweetAlertDialog msgDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    msgDialog.setTitleText("Error!");
                    msgDialog.setContentText("Something went wrong");
                    msgDialog.show();
                }
            }

            @Override
            public void onError(int statusCode, String errorString) {
                hideProgress();
                showRetrySnackbar("Something went wrong!", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchVisitedWarehouses();
                    }
                });
            }

            @Override
            public void onFinish() {
                hideProgress();
                showRetrySnackbar("unable to connect please try again", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchVisitedWarehouses();
                    }
                });
            }
        }));
    }

    /**
     * Each time the page becomes visible, employee details are refreshed through the host activity
     * and field_access is read again, so a changed setting applies to the next punch.
     * logoutDistance and offlineMode are not read again here.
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
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_login:

                // All four requiredPermissions must be granted to punch straight away. Otherwise
                // the system request uses code 101, and onRequestPermissionsResult carries on.
                int cameraPermission = ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA");
                int storagePermission = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                int fineLocationPermission = ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION");
                int coarseLocationPermission = ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION");

                if (cameraPermission == PackageManager.PERMISSION_GRANTED
                        && storagePermission == PackageManager.PERMISSION_GRANTED
                        && fineLocationPermission == PackageManager.PERMISSION_GRANTED
                        && coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
                    startPunch();
                } else {
                    requestPermissions(requiredPermissions, 101);
                }

                break;

            case R.id.ll_visited_warehouses:

                // Online uses the server's visit log; offline builds the list from local stamps.
                if(NetworkUtils.isConnected()) {
                    fetchVisitedWarehouses();
                }else{
                    openVisitedWarehousesOffline();
                }
                break;
            case R.id.tv_sync:
                // Uploads the empLogs snapshot taken in onViewCreated; this needs a connection.
                if (NetworkUtils.isConnected()) {
                    AnalyticsTracker.trackEvent("Attendance", "On Click", "sync", 1);
                    startOfflineSync(empLogs);
                } else {

                    SweetAlertDialog messageDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    messageDialog.setTitleText("No Internet Connection");
                    messageDialog.setContentText("Please check your connection and try again!");
                    messageDialog.show();
                }
                break;

            // Starts the calendar chain; there is no offline fallback.
            case R.id.iv_leaves:
                if (NetworkUtils.isConnected()) {
                    AnalyticsTracker.trackEvent("TIME", "On Click", "attendance", 1);
                    fetchMonthlyAttendance();
                } else {
                    SweetAlertDialog messageDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    messageDialog.setTitleText("No Internet Connection");
                    messageDialog.setContentText("Please check your connection and try again!");
                    messageDialog.show();
                }
        }
    }

    /**
     * Punches at once, with no confirmation dialog, no distance rule and no one-minute check: a
     * check-out if today's check-in is recorded, otherwise a check-in. It runs after a warehouse
     * visit is accepted, so checkInImageUrl is still set and goes out as image_url. Without a
     * usable fix it does nothing.
     */
    public void punchWithCurrentLocation() {

        Location currentLocation = MainActivity.lastLocation;

        if (currentLocation != null && currentLocation.getLatitude() != 0) {

            LocationStamp stamp = LocationUtils.getNearestLocationStamp(MainActivity.lastLocation);

            if (AppDatabaseHelper.getInstance().isCheckedInToday()) {

                punchWithStamp(1, stamp);

            } else {
                punchWithStamp(0, stamp);
            }
        }
    }

    /**
     * Uploads the sign-in photo to S3 through TransferUtility with Cognito credentials. When the
     * transfer completes, the object URL is stored in checkInImageUrl and the visit is submitted,
     * which then punches. Progress stays on screen from here until the callbacks of
     * submitWarehouseVisit hide it.
     */
    private void uploadWarehouseImage(final VisitedWarehouseSignInModel warehouseSignIn) {

        attachment = new Attachment();

        attachment = warehouseSignIn.getAttachment();

        showProgress();
        File initialFile;
        String filePath = attachment.getAttachmentPath().replace("file://", "");

        initialFile = new File(filePath);
        // The extension keeps its dot: "/sdcard/x/photo.jpg" gives ".jpg".
        String extension = initialFile.getAbsolutePath().substring(initialFile.getAbsolutePath().lastIndexOf("."));
        DebugLog.logError("extention :  ", extension);
        // Initialize the Amazon Cognito credentials provider
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getActivity().getApplicationContext(),
                getString(R.string.pool), // Identity Pool ID
                Regions.AP_SOUTH_1 // Region
        );

        AmazonS3Client s3 = new AmazonS3Client(credentialsProvider);

        TransferUtility transferUtility = TransferUtility.builder()
                .context(getActivity())
                .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                .s3Client(s3)
                .build();

        // The object name is IMAGE, then the current millis, then the extension, stored under the
        // employees/ prefix.
        uploadedImageName = "IMAGE" + System.currentTimeMillis() + extension;
        DebugLog.logError("imagename", uploadedImageName);

        // PublicRead makes the uploaded object readable by its URL, which the server later
        // receives as img_src.
        TransferObserver observer = transferUtility.upload(
                "starnova",
                "employees/" + uploadedImageName,
                initialFile,
                CannedAccessControlList.PublicRead
        );
        observer.setTransferListener(new TransferListener() {

            // Uploading...

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                try {
                    DebugLog.logError("bytes current", "" + bytesCurrent);
                    DebugLog.logError("bytes total", "" + bytesTotal);
                    // Whole percent from the byte counts: 512 of 2048 gives 25. A zero total
                    // throws ArithmeticException, which the catch absorbs.
                    long pesentage = (bytesCurrent * 100) / bytesTotal;
                    showMessage("uploading " + pesentage + "%");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStateChanged(int id, TransferState newState) {
                // States are matched by enum name. Only COMPLETED and FAILED act; any other state
                // is ignored.
                if (newState.name().equals("COMPLETED")) {

                    checkInImageUrl = "https://uploads.example/employees/" + uploadedImageName;

                    submitWarehouseVisit(warehouseSignIn);

                }
                if (newState.name().equals("FAILED")) {

                    hideProgress();

                    SweetAlertDialog messageDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    messageDialog.setTitleText("Failed!");
                    messageDialog.setContentText("Image Upload!");
                    messageDialog.show();
                }

            }

            // Show error if any error occurred
            @Override
            public void onError(int id, Exception e) {
                // Only hides progress; no dialog is shown on this path.
                hideProgress();
                DebugLog.logWarning("Error  ", "" + e);

            }
        });
    }


    /**
     * Posts the visit as a form: warehouse id, the user's position and the photo URL. On
     * acceptance the warehouse is marked status 1 locally and a punch follows at once. Any failure
     * clears checkInImageUrl so the photo is not attached to a later punch.
     */
    private void submitWarehouseVisit(final VisitedWarehouseSignInModel warehouseSignIn) {


        final WareHouse wareHouse = warehouseSignIn.getWareHouse();

        String servlet = Constants.HOST_URL_HTTP + "getWarehouseVisitLog.php";

        Map<String, Object> params = new HashMap<>();

        // A warehouse named "None" is sent without coordinates. wh_pid and the user's position are
        // always sent.
        if (!wareHouse.getWarehouseName().equals("None")) {
            params.put("wh_lat", wareHouse.getLat());
            params.put("wh_lng", wareHouse.getLng());
        }

        params.put("wh_pid", wareHouse.getWh_pid());

        params.put("user_lat", wareHouse.getUser_lat());
        params.put("user_lng", wareHouse.getUser_lng());

        params.put("img_src", checkInImageUrl);


        ApiClient.getInstance().postForm(servlet, params, new ApiRequest(new ResponseCallback() {

            @Override
            public void onSuccess(int statusCode, Object response) {

                hideProgress();

                // A non-string response is ignored apart from hiding progress.
                if (response instanceof String) {
                    WareHouseUpdateResponse result = AppUtils.fromJson(response.toString(), WareHouseUpdateResponse.class);

                    if (result == null) {
                        SweetAlertDialog msgDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        msgDialog.setTitleText("Error!");
                        msgDialog.setContentText("Something went wrong");
                        msgDialog.show();
                        checkInImageUrl = null;

                    } else if (result.isError()) {

                        SweetAlertDialog msgDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        msgDialog.setTitleText("Error!");
                        msgDialog.setContentText(result.getMessage());
                        msgDialog.show();
                        checkInImageUrl = null;

                    } else {

                        wareHouse.setStatus(1);
                        AppDatabaseHelper.getInstance().updateWareHouse(wareHouse);
                        // The punch goes out with the photo URL still set, and the punch callbacks
                        // clear it.
                        punchWithCurrentLocation();
                    }
                }

            }

            @Override
            public void onError(int statusCode, String errorString) {
                hideProgress();
                checkInImageUrl = null;

            }

            @Override
            public void onFinish() {
                hideProgress();
                checkInImageUrl = null;
            }
        }));

    }

    /**
     * Draws empLog in three steps. It computes elapsedMillis, then sets the icon, texts and footer
     * by whether a check-in is recorded today and which times the log holds. Last, it updates the
     * ring and the hour, minute and second texts.
     */
    @Override
    public void onTimerTick() {
        long outTime = 0, currentTimeStamp = 0, inTime = 0, endTime = 0;

        // Elapsed time runs from the punch-in to the punch-out; a missing punch counts as now.
        // Without a log it stays zero, and on a parse failure the previous value is kept.
        try {
            if (empLog != null) {

                if (AppUtils.isNotEmpty(empLog.getOut_time()))
                    outTime = DateUtils2.CLOCK_SECONDS_FORMAT.parse(empLog.getOut_time()).getTime();

                if (AppUtils.isNotEmpty(empLog.getIn_time()))
                    inTime = DateUtils2.CLOCK_SECONDS_FORMAT.parse(empLog.getIn_time()).getTime();

                // Both punches present: the day is closed, so the footer with in and out times
                // replaces the arrow, the message and the in-time label.
                if (inTime != 0 && outTime != 0) {

                    footerLayout.setVisibility(View.VISIBLE);
                    arrowImage.setVisibility(View.INVISIBLE);
                    messageText.setVisibility(View.INVISIBLE);
                    inTimeUnderTimer.setVisibility(View.GONE);

                }

                if (inTime == 0) {
                    // Now is formatted and parsed back through CLOCK_SECONDS_FORMAT so it sits on
                    // the same base day as the parsed log times. Subtraction then gives a
                    // time-of-day difference: in 09:00:00 and now 13:30:15 give 16 215 000 ms.
                    inTime = DateUtils2.CLOCK_SECONDS_FORMAT
                            .parse(DateUtils2.CLOCK_SECONDS_FORMAT.format(System.currentTimeMillis())).getTime();
                }

                endTime = outTime == 0
                        ? DateUtils2.CLOCK_SECONDS_FORMAT
                        .parse(DateUtils2.CLOCK_SECONDS_FORMAT.format(System.currentTimeMillis())).getTime()
                        : outTime;
            }
            elapsedMillis = endTime - inTime;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Not checked in: either the day is already punched out, or the user still has to punch
        // in.
        if ((AppDatabaseHelper.getInstance().isCheckedInToday() == false)) {

            loginImage.setImageResource(R.drawable.ic_sign_in);

            if (empLog != null) {
                // With both times, the footer shows the in and out times in 12-hour form.
                if (AppUtils.isNotEmpty(empLog.getIn_time()) && AppUtils.isNotEmpty(empLog.getOut_time())) {
                    footerLayout.setVisibility(View.VISIBLE);
                    arrowImage.setVisibility(View.INVISIBLE);
                    inTimeUnderTimer.setVisibility(View.GONE);

                    try {

                        inTimeText.setText(DateUtils2.TIME_12H_FORMAT.format(
                                DateUtils2.CLOCK_SECONDS_FORMAT
                                        .parse(empLog.getIn_time()).getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {

                        outTimeText.setText(DateUtils2.TIME_12H_FORMAT.format(
                                DateUtils2.CLOCK_SECONDS_FORMAT
                                        .parse(empLog.getOut_time()).getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    messageText.setVisibility(View.INVISIBLE);
                    greetingText.setText("LOOKS LIKE YOU PUNCHED OUT");
                } else {

                    // Only an in-time while the local flag says not checked in: the in-time label
                    // text is updated and the rest of the screen stays as it was.
                    if (AppUtils.isNotEmpty(empLog.getIn_time())) {


                        try {

                            inTimeUnderTimer.setText("TIME IN - "+DateUtils2.TIME_12H_FORMAT.format(
                                    DateUtils2.CLOCK_SECONDS_FORMAT
                                            .parse(empLog.getIn_time()).getTime()));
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
                }
            } else {
                // No log at all: the punch-in prompt with a time-of-day greeting.
                messageText.setVisibility(View.VISIBLE);

                messageText.setText("Start the timer to punch in your time");
                setGreeting(greetingText);
                footerLayout.setVisibility(View.INVISIBLE);
            }

        } else {

            // Checked in: a closed log gets the same footer case; otherwise the in-time label and
            // the punch-out prompt are shown.
            if (empLog != null) {
                if (AppUtils.isNotEmpty(empLog.getIn_time()) && AppUtils.isNotEmpty(empLog.getOut_time())) {
                    footerLayout.setVisibility(View.VISIBLE);
                    arrowImage.setVisibility(View.INVISIBLE);
                    inTimeUnderTimer.setVisibility(View.GONE);

                    try {

                        inTimeText.setText(DateUtils2.TIME_12H_FORMAT.format(
                                DateUtils2.CLOCK_SECONDS_FORMAT
                                        .parse(empLog.getIn_time()).getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {

                        outTimeText.setText(DateUtils2.TIME_12H_FORMAT.format(
                                DateUtils2.CLOCK_SECONDS_FORMAT
                                        .parse(empLog.getOut_time()).getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (AppUtils.isNotEmpty(empLog.getIn_time())) {

                        inTimeUnderTimer.setVisibility(View.VISIBLE);
                        footerLayout.setVisibility(View.INVISIBLE);

                        try {
                            inTimeUnderTimer.setText("TIME IN - "+DateUtils2.TIME_12H_FORMAT.format(
                                    DateUtils2.CLOCK_SECONDS_FORMAT
                                            .parse(empLog.getIn_time()).getTime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText("Stop the timer to punch out your time");

                    }
                }
            }

            greetingText.setText("LOOKS LIKE YOU PUNCHED IN");

            loginImage.setImageResource(R.drawable.ic_sign_out);

            try {

                String date = DateUtils2.CLOCK_SECONDS_FORMAT.format(System.currentTimeMillis());
                currentTimeStamp = DateUtils2.CLOCK_SECONDS_FORMAT.parse(date).getTime();

                // While the local flag says checked in, elapsed is recomputed as now minus inTime,
                // replacing the value worked out in the first try.
                elapsedMillis = currentTimeStamp - inTime;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // past eight hours the ring starts over in overtime colours; the texts keep the full time
        long progressMillis = elapsedMillis;
        if (progressMillis > (60 * 1000 * 60 * 8)) {
            // Example: 9 h elapsed is 32 400 000 ms. Taking away 28 800 000 leaves 3 600 000, so
            // the ring shows 3 600 of 28 800 s while the texts still read 9 hours.
            progressMillis = progressMillis - (60 * 1000 * 60 * 8);
            timerProgress.setUnfinishedStrokeColor(ColorUtils.getColor(R.color.default_menu_press_text));
            timerProgress.setFinishedStrokeColor(ColorUtils.getColor(R.color.color_dialog_content));
        }

        // The int cast binds to progressMillis before the division; the value stays inside int
        // range for any span under about 24 days.
        timerProgress.setProgress((int) progressMillis / 1000);

        // The text split comes from AppUtils helpers applied to the full elapsedMillis.
        hoursText.setText(AppUtils.getHoursPart(elapsedMillis));
        minutesText.setText(AppUtils.getMinutesPart(elapsedMillis));
        secondsText.setText(AppUtils.formatSeconds(elapsedMillis));
    }

    /**
     * Waits up to 20 s for a fix, checking every second. On the first tick with a location it
     * cancels itself and decides. With fieldAccess 0 and the stamp beyond logoutDistance, both
     * sign-in and sign-out are refused with the distance; otherwise the plain confirm dialog for
     * the current state opens. Unlike the punch paths, it does not treat latitude 0 as missing.
     * One instance is shared, so a start() from another tap restarts the countdown.
     */
    private CountDownTimer locationTimer = new CountDownTimer(20000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            if (MainActivity.lastLocation != null) {

                hideProgress();
                cancel();

                LocationStamp stamp = LocationUtils.getNearestLocationStamp(MainActivity.lastLocation);
                float distance = stamp.getDistance();

                if (fieldAccess == 0 && distance > logoutDistance) {

                    if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
                        SweetAlertDialog msg = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        msg.setTitleText("Not Allow To Sign Out");
                        msg.setContentText("you are " + LocationUtils.formatDistance(distance) + " away from your base location");
                        msg.show();

                    } else {

                        SweetAlertDialog msg = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        msg.setTitleText("Not Allow To Sign In");
                        msg.setContentText("you are " + LocationUtils.formatDistance(distance) + " away from your base location");
                        msg.show();
                    }

                } else {

                    if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
                        confirmCheckOut(stamp);
                    } else {
                        confirmCheckIn(stamp);
                    }
                }
            }

        }

        @Override
        public void onFinish() {

            // After 20 s there is one last check: no location gives a GPS error, otherwise the
            // decision is the same as in onTick. The dialogs here use ActivityTracker's current
            // activity instead of getActivity().
            hideProgress();
            Location location = MainActivity.lastLocation;

            if (location == null) {
                SweetAlertDialog msg = new SweetAlertDialog(ActivityTracker.getInstance().getCurrentActivity(), SweetAlertDialog.ERROR_TYPE);
                msg.setTitleText("Unable to find GPS Location");
                msg.setContentText("Please try again.");
                msg.show();

            } else {
                LocationStamp stamp = LocationUtils.getNearestLocationStamp(location);
                float distance = stamp.getDistance();

                if (fieldAccess == 0 && distance > logoutDistance) {

                    if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
                        SweetAlertDialog msg = new SweetAlertDialog(ActivityTracker.getInstance().getCurrentActivity(), SweetAlertDialog.ERROR_TYPE);
                        msg.setTitleText("Not Allow To Sign Out");
                        msg.setContentText("you are " + LocationUtils.formatDistance(distance) + " away from your base location");
                        msg.show();

                    } else {

                        SweetAlertDialog msg = new SweetAlertDialog(ActivityTracker.getInstance().getCurrentActivity(), SweetAlertDialog.ERROR_TYPE);
                        msg.setTitleText("Not Allow To Sign In");
                        msg.setContentText("you are " + LocationUtils.formatDistance(distance) + " away from your base location");
                        msg.show();
                    }

                } else {

                    if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
                        confirmCheckOut(stamp);
                    } else {
                        confirmCheckIn(stamp);
                    }
                }
            }
        }
    };

    /**
     * Handles local broadcasts while the fragment is resumed. The stop action resets the icon and
     * the punch-in prompt; the pause action does nothing.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.dorralix.starnova.pause.local")) {

            } else if (intent.getAction().equals("com.dorralix.starnova.stop.local")) {

                loginImage.setImageResource(R.drawable.ic_sign_in);

                messageText.setVisibility(View.VISIBLE);
                messageText.setText("Start the timer to punch in your time");
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statusReceiver);

    }

    /**
     * Paired with the registration in onResume, so broadcasts are handled only while the fragment
     * is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statusReceiver);
    }

    /**
     * Takes emp_log from the arguments when present. An exception here, such as null arguments, is
     * printed and empLog stays null. When online, today's logs are fetched at once with sd and ed
     * both set to today; the result only fills empLog, which the view reads later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            getArguments().getParcelableArrayList("emp_log_list");
            empLog = getArguments().getParcelable("emp_log");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (NetworkUtils.isConnected()) {
            String updatedServelet = Constants.HOST_URL_HTTP + "empLogMaster.php?id=" +
                    PreferenceUtils.getOrDefault("userid", "")
                    + "&sd=" + DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis())
                    + "&ed=" + DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());

            fetchAttendanceLogs(updatedServelet);
        }
    }

    /**
     * Registers statusReceiver for the three local actions until onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter("com.dorralix.starnova.pause.local");
        filter.addAction("com.dorralix.starnova.stop.local");
        filter.addAction("com.dorralix.starnova.update.time");

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(statusReceiver, filter);
    }

    /**
     * Picks a greeting from the 24-hour clock: 0–11 morning, 12–15 afternoon, 16–20 evening, 21–23
     * night. So 15:59 is afternoon and 16:00 is evening. The same text also goes to
     * greetingNewText.
     */
    private void setGreeting(TextView greetingView) {

        String greeting = "";
        Calendar calendar = Calendar.getInstance();
        int hr = calendar.get(Calendar.HOUR_OF_DAY);

        if (hr >= 0 && hr < 12) {
            greeting = "GOOD MORNING";

        } else if (hr >= 12 && hr < 16) {
            greeting = "GOOD AFTERNOON";

        } else if (hr >= 16 && hr < 21) {
            greeting = "GOOD EVENING";

        } else if (hr >= 21 && hr < 24) {
            greeting = "GOOD NIGHT";
        }

        greetingView.setText(greeting);


        try {
            greetingNewText.setText(greeting);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Two request codes are handled. A successful warehouse sign-in with an attachment path starts
     * the upload, which leads to a visit submit and then a punch; without an attachment nothing
     * happens. A cancelled or failed camera capture deletes any file left at CAPTURED_IMAGE_PATH.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The camera capture is saved at CAPTURED_IMAGE_PATH. The warehouse sign-in
                // returns warehouse_data.
                case Constants.CAMERA_REQUEST:
                    String path = Constants.CAPTURED_IMAGE_PATH;
                    DebugLog.logWarning(path);

                    try {
                        File file = new File(path);
                        // On API 19 or lower, the bitmap is read through MediaFileHelper from the
                        // result intent.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            MediaFileHelper.getBitmapFromIntent(file, data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.REQUEST_CUSTUM_WAREHOUSE_SIGN_IN:

                    warehouseSignIn = data.getParcelableExtra("warehouse_data");
                    if (warehouseSignIn != null) {
                        if (warehouseSignIn.getAttachment() != null && warehouseSignIn.getAttachment().getAttachmentPath() != null) {
                            uploadWarehouseImage(warehouseSignIn);
                        }
                    }
                    break;
            }
        } else {
            //capture fail
            switch (requestCode) {
                case Constants.CAMERA_REQUEST:
                    try {
                        File file = new File(Constants.CAPTURED_IMAGE_PATH);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Starts the upload sequence again at index 0 under a progress dialog.
     */
    private void startOfflineSync(final ArrayList<EmpLog> empLogs) {

        syncIndex = 0;
        showAlert("Syncing Attendance...");
        uploadOfflineLogs(empLogs);
    }

    /**
     * Uploads one log per call and recurses from the success callback, so logs go strictly one
     * after another. Example with three logs: indexes 0, 1 and 2 are sent, then syncIndex is 3,
     * equal to the size, and progress is hidden. An empty list ends at once. A failed or timed-out
     * upload stops the sequence, and the next tap starts again from index 0.
     */
    private void uploadOfflineLogs(final ArrayList<EmpLog> empLogs) {

        if (syncIndex == empLogs.size()) {
            hideProgress();
            return;
        }

        String servlet = Constants.HOST_URL_HTTP + "empLogOfflineMaster.php";

        final EmpLog log = empLogs.get(syncIndex);

        final Map params = new HashMap();
        params.put("date", log.getDate());
        params.put("in_time", log.getIn_time());
        params.put("out_time", log.getOut_time());
        params.put("diff_base_loc", log.getCheckInDistance());
        params.put("diff_base_loc_check_out", log.getCheckOutDistance());
        params.put("employee_code", PreferenceUtils.getOrDefault("usercode", ""));
        params.put("wh_pid", log.getWh_pid());

        // The local log file for that log's own date is sent with it.
        String logFile = AppDatabaseHelper.getInstance().getEmpLogFile(log.getDate());
        params.put("emp_log_file", logFile);

        // Incremented before the request so the recursive call picks up the next log.
        syncIndex++;

        ApiClient.getInstance().putWithParams(servlet, params, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {

                final CheckInOut checkInOut = AppUtils.fromJson(String.valueOf(response), CheckInOut.class);

                if (checkInOut != null && !checkInOut.isError()) {

                    // Marks that date as sent in the local database before moving on.
                    AppDatabaseHelper.getInstance().updateAttendanceStatus(log.getDate());
                    DebugLog.logWarning("Updated " + log.getDate());
                    uploadOfflineLogs(empLogs);
                    // The sync button is hidden after the first accepted upload.
                    syncText.setVisibility(View.GONE);

                } else {
                    hideProgress();

                    SweetAlertDialog msg = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    msg.setTitleText("Error");
                    msg.setContentText("Sync failed please try again.");
                    msg.show();
                }
            }

            @Override
            public void onError(int statusCode, String errorString) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();

                SweetAlertDialog msg = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                msg.setTitleText("Request Timeout");
                msg.setContentText("Cannot Connect to Server\nPlease Try Again");
                msg.show();
            }
        }));
    }


}
