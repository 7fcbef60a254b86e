/*
 * Opens a map fragment built from the location stamps held by AppDatabaseHelper, and asks for fine
 * location permission as soon as it is created. It also serves as the callback for a location
 * settings check: satisfied and unfixable results are only logged, while a resolvable one launches
 * the system's resolution dialog with REQUEST_CHECK_SETTINGS, whose outcome returns through
 * onActivityResult. Location tracking from the base class is stopped in onDestroy.
 */
package com.dorralix.starnova.activity;

import com.google.android.gms.common.api.ResultCallback;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.core.StarNovaApplication;

import unnamed.AnalyticsHelper;
import unnamed.AppDatabaseHelper;
import unnamed.BaseActivity2;
import unnamed.DebugLog;
import unnamed.StampMapFragment;

public class UserActivity extends BaseActivity2 implements ResultCallback<LocationSettingsResult> {

    /**
     * Despite its type name, used here only to request permissions and to receive their results.
     * It is created in onCreate before the first request.
     */
    public AnalyticsHelper permissionHelper;

    /**
     * Requests the location permission
     */
    public void requestLocationPermission(){
        String[] permissions ={Manifest.permission.ACCESS_FINE_LOCATION};
        permissionHelper.requestPermissions(Constants.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS, permissions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_CHECK_SETTINGS is handled; any other request code passes through with no
        // action and without calling the superclass.
        switch (requestCode) {
            // Both outcomes are only logged.
            case Constants.REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        DebugLog.logError("User agreed to make required location settings changes.");
                        break;
                    }
                    case Activity.RESULT_CANCELED: {
                        DebugLog.logError("User chose not to make required location settings changes.");
                        break;
                    }
                }
                break;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must run before requestLocationPermission, which uses the helper.
        permissionHelper = AnalyticsHelper.create(StarNovaApplication.getInstance(), this);

        //Request for location permission
        requestLocationPermission();

        // The stamps are read once here, so the map shows those stored at creation time.
        addFragment(StampMapFragment.newInstance(AppDatabaseHelper.getInstance().getLocationStamps()), false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including one caused by a configuration change.
        stopLocationTracking();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results carrying this code are passed to the helper; any other code reaches just
        // the superclass.
        if (requestCode == Constants.REQUEST_CODE_ASK_LOCATION_PERMISSIONS) {
            permissionHelper.onPermissionsResult(permissions);
        }
    }

    @Override
     public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Status codes other than the three below are ignored.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied.
                DebugLog.logError("All location settings are satisfied.");
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                DebugLog.logError("Location settings are not satisfied. Show the user a dialog to" +
                        "upgrade location settings ");
                // If the resolution cannot be launched, the failure is only logged and the
                // settings stay unchanged.
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    status.startResolutionForResult(this, Constants.REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    DebugLog.logError("PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are inadequate, and cannot be fixed here. Dialog
                // not created.
                DebugLog.logError("Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                break;
        }
    }
}
