/*
 * Keeps a sticky foreground service that follows the device location through the fused location
 * provider and records and reports warehouse visits. The first onStartCommand sets up the client,
 * requests updates, starts a check-in through LoginIntentService and shows the foreground
 * notification, which also starts dailyTimer. Fixes flow from locationCallback into
 * onLocationChanged, which matches each one to the nearest warehouse stamp. The first fix of each
 * cycle is saved and schedules periodicLocationTask, which re-requests updates every ten minutes.
 * dailyTimer shows a checkout reminder at 17:59 and logs out at 23:59, and onDestroy tears
 * everything down and starts a checkout unless one was already sent.
 */
package com.dorralix.starnova.services;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import unnamed.PreferenceUtils;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.MainActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.core.StarNovaApplication;
import com.dorralix.starnova.model.Attendance;
import com.dorralix.starnova.model.LocationStamp;
import com.dorralix.starnova.model.WareHouse;
import com.dorralix.starnova.model.WareHouseUpdateResponse;
import com.dorralix.starnova.receivers.Alarm;
import com.dorralix.starnova.receivers.NotificationActionReceiver;

import java.util.HashMap;
import java.util.Locale;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.CountdownTimer;
import unnamed.DateUtils2;
import unnamed.DebugLog;
import unnamed.LocationUtils;
import unnamed.NetworkUtils;
import unnamed.NotificationHelper;
import unnamed.ResponseCallback;

public class UserLocationService extends Service implements LocationListener {

    /**
     * Built in setupLocationClient, so requestLocationUpdates only works after that setup has run.
     */
    public LocationRequest locationRequest;
    public Task<LocationSettingsResponse> settingsTask;
    /**
     * Stays null until setupLocationClient runs, and onStartCommand treats a non-null value as
     * "already started".
     */
    public FusedLocationProviderClient locationClient;
    public Location lastLocation;
    /**
     * While true, the next fix is saved and restarts the ten-minute cycle; periodicLocationTask
     * sets it back to true.
     */
    public boolean firstLocationPending = true;
    public LocationStamp locationStamp = new LocationStamp();
    public Attendance attendance;
    public CountdownTimer dailyTimer;
    public CountDownTimer sessionTimer;
    public Handler locationHandler;
    public Handler timerHandler;
    /**
     * A 10,000 ms update interval; fastestInterval works out to 1 * 1000 * 2 = 2,000 ms.
     */
    public long updateInterval = 10 * 1000;
    public long fastestInterval = 1 * 1000 * 2;
    public long sessionDuration;
    /**
     * Set by notifyLoggedOut so that onDestroy does not start a second checkout.
     */
    private boolean checkoutSent;

    public UserLocationService() {
        AppDatabaseHelper.getInstance().getDurationForDate(System.currentTimeMillis());
        // 23 * 60 * 60 * 1000 = 82,800,000 ms, which still fits in an int before it is widened to
        // long.
        sessionDuration = 23 * 60 * 60 * 1000;
        sessionTimer = new CountDownTimer(sessionDuration, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // For example, millisUntilFinished = 3,725,000 gives time 3725, seconds 5, minutes
                // 62 % 60 = 2 and hours 1, so the string is "01:02:05".
                int time = (int) (millisUntilFinished / 1000);
                int seconds = time % 60;
                int minuts = (int) (millisUntilFinished / 60000 % 60);
                int hours = (int) (millisUntilFinished / (60000 * 60) % 24);

                String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minuts, seconds);

            }

            @Override
            public void onFinish() {

            }
        };

        // It ticks every 10 seconds and reads the wall clock rather than the remaining time, so
        // each clock minute gets about six ticks.
        dailyTimer = new CountdownTimer(sessionDuration, 10000) {
            @Override
            public void onTick(long millisUntilFinished) {

                String hours = DateUtils2.HOUR_FORMAT.format(System.currentTimeMillis());
                String minutes = DateUtils2.MINUTE_FORMAT.format(System.currentTimeMillis());

                // This matches only while the formatted hour is 23 and the minute is 59.
                if (Integer.parseInt(hours) == 23 && Integer.parseInt(minutes) == 59) {
                    notifyLoggedOut();
                    // stopSelf leads to onDestroy, which sees checkoutSent already set by
                    // notifyLoggedOut and skips its own checkout start.
                    stopSelf();
                    String date=DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
                }

                // Every tick in this minute re-posts NOTIFICATION_ID_LOG_OUT_REMINDER, which
                // replaces rather than stacks.
                if (Integer.parseInt(hours) == 17 && Integer.parseInt(minutes) == 59) {
                    notifyCheckoutReminder();
                }

            }

            // Runs only if the service lives the full 23 hours; it removes the logged-in
            // notification and clears the stored check-in date.
            @Override
            public void onFinish() {
                NotificationHelper.cancelNotification(Constants.NOTIFICATION_ID_LOGGED_IN);
                AppDatabaseHelper.getInstance().clearCheckedInDate();

            }
        };
    }

    /**
     * The permission check is suppressed here, and periodicLocationTask checks the permission
     * before calling. Callbacks go to the looper of the calling thread.
     */
    @SuppressLint("MissingPermission")
    public final void requestLocationUpdates() {
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * The Log Out action opens MainActivity with the stop action and the user_logout extra.
     * Because of FLAG_UPDATE_CURRENT, posting again with the same request code refreshes those
     * extras.
     */
    public final void startForegroundNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);

        Intent stopIntent = new Intent(this, MainActivity.class);
        stopIntent.setAction("com.dorralix.starnova.stop");
        stopIntent.putExtra("user_logout", true);
        PendingIntent stopHazardIntent = PendingIntent.getActivity(this, Constants.NOTIFICATION_ID_LOGGED_IN, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent pauseIntent = new Intent(this, NotificationActionReceiver.class);
        pauseIntent.setAction("com.dorralix.starnova.pause");

        NotificationCompat.Action logOutAction = new NotificationCompat.Action.Builder(R.drawable.ic_notif_action, "Log Out", stopHazardIntent).build();

        // Uses the same id that dailyTimer.onFinish cancels, so that cancel removes this
        // notification.
        startForeground(Constants.NOTIFICATION_ID_LOGGED_IN,
                NotificationHelper.createActionNotification(this, Constants.NOTIFICATION_ID_LOGGED_IN,
                        "Logged In", null, logOutAction, null, notificationIntent));

        // The wall-clock checks for the reminder and the logout begin only once the service is in
        // the foreground.
        dailyTimer.start();

    }

    /**
     * The null check lets onDestroy run even when setupLocationClient never ran.
     */
    public final void removeLocationUpdates() {
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Needs the handlers created in onCreate. Removing a runnable that was never posted does
     * nothing.
     */
    public final void stopTimers() {
        timerHandler.removeCallbacks(elapsedTimeTask);
        locationHandler.removeCallbacks(periodicLocationTask);
        sessionTimer.cancel();
        dailyTimer.cancelTimer();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.logError("DEBUG", "onCreate");
        // The no-argument Handler binds to the current thread's looper, here the main thread in
        // onCreate, so both runnables run there.
        locationHandler = new Handler();
        timerHandler = new Handler();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Teardown first stops updates, then drops the foreground notification and the timers, so
        // no fix or tick runs while the checkout is being started.
        removeLocationUpdates();
        stopForeground(true);
        stopTimers();
        DebugLog.logWarning("Service Disconnected");
        NotificationHelper.cancelNotification(Constants.NOTIFICATION_ID_LOG_OUT_REMINDER);
        Intent intent = new Intent(this, LoginIntentService.class);
        intent.setAction("com.starnova.checkout");
        AppDatabaseHelper.getInstance().clearCheckedInDate();
        try {
            // Starts a checkout only if notifyLoggedOut has not already started one.
            if (!checkoutSent) {
                startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Alarm alarm = new Alarm();
        alarm.cancelAlarm(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix replaces the stamp, and the warehouse check below uses only the latest one.
        locationStamp = LocationUtils.getNearestLocationStamp(location);
        // Only the first fix of a cycle is saved. The periodic task is pushed out to 600,000 ms,
        // and the flag stays false until that task runs.
        if (firstLocationPending) {
            AppDatabaseHelper.getInstance().saveLocation(location);
            locationHandler.removeCallbacks(periodicLocationTask);
            firstLocationPending = false;
            locationHandler.postDelayed(periodicLocationTask, 10 * 60 * 1000);
        }
        try {

        // Defaults to 5 and is compared directly with getDistance, so both must use the same unit.
        int radius = PreferenceUtils.getOrDefault("warehouse_radius", 5);

        // A stamp whose wh_pid is "0" is skipped. A null wh_pid throws here and is swallowed by
        // the catch below.
        if (!locationStamp.getWh_pid().equals("0")
                && locationStamp.getDistance() <= radius) {
            // Each warehouse is recorded at most once, as decided by isWarehouseVisited. The local
            // record is saved before any network attempt, and a successful report saves it again
            // with status 1.
            if (!AppDatabaseHelper.getInstance().isWarehouseVisited(locationStamp.getWh_pid())) {
                WareHouse warehouse = new WareHouse();
                warehouse.setWarehouseId(locationStamp.getWh_pid());
                warehouse.setDateVisited(DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis()));
                warehouse.setTimeVisited(DateUtils2.DATE_TIME_FORMAT.format(System.currentTimeMillis()));
                warehouse.setWh_lat(locationStamp.getLat());
                warehouse.setWh_lng(locationStamp.getLng());
                warehouse.setUser_lat(location.getLatitude());
                warehouse.setUser_lng(location.getLongitude());
                AppDatabaseHelper.getInstance().updateWareHouse(warehouse);
                if (NetworkUtils.isNetworkAvailable()) {
                    reportWarehouseVisit(warehouse);
                } else {
                    AppDatabaseHelper.getInstance().updateWareHouse(warehouse);
                }
            }
        }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.logError("DEBUG", "onStartCommand");
        try {
            // A sticky restart delivers a null intent, and the exception it causes is caught, so
            // the current attendance is kept.
            Attendance started = intent.getParcelableExtra("attendance");
            if (started != null) {
                attendance = started;
            }
        } catch (Exception e) { e.printStackTrace(); }
        // Later starts only update attendance and do not repeat the check-in or the foreground
        // setup.
        if (locationClient != null) {
            return START_STICKY;
        }
        // Setup has to come before the request because requestLocationUpdates reads both
        // locationClient and locationRequest.
        setupLocationClient();
        requestLocationUpdates();

        Intent serviceIntent = new Intent(this, LoginIntentService.class);
        serviceIntent.setAction("com.starnova.checkin");
        startService(serviceIntent);

        startForegroundNotification();
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Restarts the service at once with the current attendance, and sets a backup alarm whose
        // intent carries no attendance.
        Intent intent = new Intent(UserLocationService.this, UserLocationService.class);
        intent.putExtra("attendance", attendance);
        startService(intent);
        DebugLog.logWarning("Service Restarted");
        Intent restartServiceIntent = new Intent(getApplicationContext(),
                UserLocationService.class);

        // Request code 1 with FLAG_ONE_SHOT makes this PendingIntent usable for only one send.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(this, 1,
                restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Fires 5,000 ms after now on the elapsed-realtime clock and wakes the device. On newer
        // Android versions the system may defer a set() alarm.
        alarmService.set(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 5000,
                restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }

    /**
     * Sets checkoutSent right after starting the checkout, so the onDestroy that follows stopSelf
     * does not send it twice.
     */
    public final void notifyLoggedOut() {
        Intent serviceIntent = new Intent(this, LoginIntentService.class);
        serviceIntent.setAction("com.starnova.checkout");
        startService(serviceIntent);
        checkoutSent = true;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent mainIntent = new Intent(StarNovaApplication.getInstance(), MainActivity.class);
        Notification notification = NotificationHelper.createSimpleNotification(StarNovaApplication.getInstance(),
                Constants.NOTIFICATION_ID_LOGGED_OUT, "Logged Out",
                mainIntent);

        // NOTIFICATION_ID_LOGGED_OUT is separate from the logged-in and reminder notifications.
        mNotificationManager.notify(Constants.NOTIFICATION_ID_LOGGED_OUT, notification);
    }

    /**
     * It always posts under the same id, so repeated calls during 17:59 update a single
     * notification.
     */
    public final void notifyCheckoutReminder() {

        Intent mainIntent = new Intent(StarNovaApplication.getInstance(), MainActivity.class);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = NotificationHelper.createNotification(StarNovaApplication.getInstance(),
                Constants.NOTIFICATION_ID_LOG_OUT_REMINDER, "Hey Please Don't Forgot To Checkout Before You Leave", mainIntent);

        mNotificationManager.notify(Constants.NOTIFICATION_ID_LOG_OUT_REMINDER, notification);
    }

    /**
     * A failed task or a null result makes the listener call getLastLocation again, so this
     * repeats until a non-null location is stored in lastLocation.
     */
    public final void fetchLastLocation() {
        locationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
            @Override
            public void onComplete(Task<Location> task) {
                try {
                    if (task.isSuccessful() && task.getResult() != null) {
                        lastLocation = task.getResult();
                    } else {
                        DebugLog.logDebug("getLastLocation:exception " + task.getException());
                        fetchLastLocation();
                    }
                } catch (Exception e) {
                    DebugLog.logWarning("exc:getLastLocation" + e.getLocalizedMessage());
                }
            }
        });
    }

    public final void setupLocationClient() {
        // Asks for high accuracy at a 10 s interval, and accepts fixes as often as every 2 s.
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(updateInterval);
        locationRequest.setFastestInterval(fastestInterval);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // When the settings check completes, it either fetches the last location or, on failure,
        // only reads the status code and leaves the settings as they are.
        settingsTask = LocationServices.getSettingsClient(this).checkLocationSettings(locationSettingsRequest);
        settingsTask.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    // getResult rethrows an ApiException when the settings check fails, so
                    // fetchLastLocation runs only on success.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    fetchLastLocation();
                } catch (ApiException e) {
                    e.getStatusCode();
                }
            }
        });
    }

        /**
         * A field initializer, so it already exists when requestLocationUpdates or
         * removeLocationUpdates first use it. Each location in a batch goes through
         * onLocationChanged in order.
         */
        public LocationCallback locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

                for (Location location : locationResult.getLocations()) {
                    DebugLog.logError("UserLocationService", "Location: " + location.getLatitude() + " " + location.getLongitude() + " " + DateUtils2.DATE_TIME_12H_FORMAT.format(location.getTime()));
                    onLocationChanged(location);
                }

            }
        };


    /**
     * Re-arms the first-fix handling and requests updates again. It reposts itself every ten
     * minutes only while fine or coarse permission is granted; otherwise the cycle waits until
     * onLocationChanged schedules it again.
     */
    public Runnable periodicLocationTask = new Runnable() {
        @Override
        public void run() {

            firstLocationPending = true;
            locationHandler.removeCallbacks(this);
            if (ContextCompat.checkSelfPermission(UserLocationService.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(UserLocationService.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                requestLocationUpdates();
                locationHandler.postDelayed(this, 10 * 60 * 1000);
            }
        }
    };

    /**
     * Once posted, it reschedules itself every 1,000 ms until stopTimers removes it. For example,
     * 125 elapsed seconds format as "2:05".
     */
    public Runnable elapsedTimeTask = new Runnable() {
        @Override
        public void run() {
            int elapsedSeconds = (int) ((System.currentTimeMillis() - 100) / 1000);
            int minutes = elapsedSeconds / 60;
            int seconds = elapsedSeconds % 60;
            String timeText = minutes + ":" + (seconds < 10 ? "0" : "") + seconds;

            timerHandler.removeCallbacks(this);
            timerHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Posts the warehouse id and both coordinate pairs as a form. The visit is marked with status
     * 1 and saved only when a String body parses into a non-error response.
     */
    public final void reportWarehouseVisit(WareHouse warehouse) {
        String url = Constants.HOST_URL_HTTP + "getWarehouseVisitLog.php";

        HashMap<String, Object> map = new HashMap<>();
        map.put("wh_pid", warehouse.getWarehouseId());
        map.put("wh_lat", warehouse.getWh_lat());
        map.put("wh_lng", warehouse.getWh_lng());
        map.put("user_lat", warehouse.getUser_lat());
        map.put("user_lng", warehouse.getUser_lng());

        ApiClient.getInstance().postForm(url, map, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object object) {
                // A response that is not a String, or any error callback, leaves the stored status
                // unchanged.
                if (object instanceof String) {
                    WareHouseUpdateResponse response = AppUtils.fromJson(object.toString(), WareHouseUpdateResponse.class);
                    if (response != null && !response.isError()) {
                        warehouse.setStatus(1);
                        AppDatabaseHelper.getInstance().updateWareHouse(warehouse);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }

            @Override
            public void onFinish() {
            }
        }));
    }

}
