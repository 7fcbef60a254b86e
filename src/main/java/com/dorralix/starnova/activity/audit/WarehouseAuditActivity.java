/*
 * Lets a user pick a warehouse supplied by the launching intent and checks that the device's
 * current fix is under 200 from it by LocationUtils.haversineDistance. If so, it loads that
 * warehouse's operations executives and then its supervisors, and on submit it fetches audit
 * questions and forwards them to AuditQuestionsActivity. A fused location client keeps overwriting
 * currentLocation while the activity is between onResume and onPause, and a one-off last-location
 * read can also set it. The warehouse click handler reads currentLocation, and so does the intent
 * that carries the questions onward. Permission and location-settings prompts are raised at
 * start-up and again whenever a warehouse is picked before any fix exists.
 */
package com.dorralix.starnova.activity.audit;

import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.AuditQuestionsResponse;
import com.dorralix.starnova.model.EmployeModel;
import com.dorralix.starnova.model.EmployeModelResponse;
import com.dorralix.starnova.model.WarehouseModel;
import com.dorralix.starnova.views.AutoCompleteTextViewPlusFilterable;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

import unnamed.MessageDialog2;
import unnamed.BaseActivity2;
import unnamed.EmployeeAdapter;
import unnamed.DebugLog;
import unnamed.LocationUtils;
import unnamed.ApiClient;
import unnamed.WarehouseAdapter2;
import unnamed.ApiRequest;
import unnamed.ActivityPermissionHelper;
import unnamed.ResponseCallback;
import unnamed.AppUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Fields are public and shared between the dropdown listeners, the network callbacks and the
 * location callbacks. Each selected* field stays null until its dropdown item is clicked and is
 * reset to null when a new warehouse is picked.
 */
public class WarehouseAuditActivity extends BaseActivity2 {
    public AutoCompleteTextViewPlusFilterable warehouseInfoView;
    public WarehouseAdapter2 warehouseAdapter;
    /**
     * The adapter is built from whatever list this field holds at the end of the intent read in
     * onCreate, so that read must come before the adapter is created.
     */
    public ArrayList<WarehouseModel> warehouses = new ArrayList<>();

    public AutoCompleteTextViewPlusFilterable operationsExecutiveView;
    public AutoCompleteTextViewPlusFilterable supervisorView;

    /**
     * Both employee lists are refilled in place with clear and addAll, and then the adapter built
     * from each list is notified.
     */
    public ArrayList<EmployeModel> operationsEmployees = new ArrayList<>();
    public ArrayList<EmployeModel> supervisors = new ArrayList<>();

    public EmployeeAdapter operationsAdapter;
    public EmployeeAdapter supervisorAdapter;

    public TextInputLayout warehouseInfoLayout;
    public TextInputLayout operationsExecutiveLayout;
    public TextInputLayout supervisorLayout;
    public TextViewPlus submitButton;


    /**
     * The submit handler reads these three selections, and null means nothing valid is chosen. A
     * warehouse pick that fails the distance or location check puts selectedWarehouse back to
     * null.
     */
    public WarehouseModel selectedWarehouse;
    public EmployeModel selectedOperationsExecutive;
    public EmployeModel selectedSupervisor;

    /**
     * The visibility of this layout acts as a flag. It is set to GONE on every warehouse pick and
     * to VISIBLE only after the supervisors reply succeeds, and submit proceeds only while it is
     * VISIBLE.
     */
    public LinearLayout operationsSupervisorLayout;


    public FusedLocationProviderClient fusedLocationClient;
    public LocationCallback locationCallback;
    /**
     * This stays null until configureLocationRequest runs. enableLocationSettings adds it to a
     * settings request, so the order of those calls in onCreate matters.
     */
    public LocationRequest locationRequest = null;
    /**
     * This holds the latest fix from the update callback or fetchLastLocation. While it is null,
     * picking a warehouse is undone and location acquisition starts instead of the distance check.
     */
    public Location currentLocation;
    /**
     * The order matters to onRequestPermissionsResult, which reads grantResults[0] as fine and
     * grantResults[1] as coarse location.
     */
    public static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warehouse_audit_activity_layout);
        // Both this view and the submit button route to onClick below, which switches on the view
        // id.
        findView(R.id.iv_navigation).setOnClickListener(this);

        try {
            // If reading the extra throws, the assignment is skipped and the empty list from the
            // field initializer is kept.
            warehouses = getIntent().getParcelableArrayListExtra("warehouse_data");
        } catch (Exception e) {
            e.printStackTrace();
        }


        warehouseInfoView = (AutoCompleteTextViewPlusFilterable) findView(R.id.at_warehouse_info);
        operationsExecutiveView = (AutoCompleteTextViewPlusFilterable) findView(R.id.at_operations_executive);
        supervisorView = (AutoCompleteTextViewPlusFilterable) findView(R.id.at_warehouse_supervisor);


        warehouseInfoLayout = (TextInputLayout) findView(R.id.til_warehouse_info);
        operationsExecutiveLayout = (TextInputLayout) findView(R.id.til_operation_executive);
        supervisorLayout = (TextInputLayout) findView(R.id.til_warehouse_supervisor);

        warehouseInfoView.setTextChangeListener(warehouseInfoLayout);
        operationsExecutiveView.setTextChangeListener(operationsExecutiveLayout);
        supervisorView.setTextChangeListener(supervisorLayout);

        operationsSupervisorLayout = (LinearLayout) findView(R.id.ll_oe_ws);
        submitButton = (TextViewPlus) findView(R.id.tv_submit);
        submitButton.setOnClickListener(this);


        warehouseAdapter = new WarehouseAdapter2(warehouses);
        warehouseInfoView.setAdapter(warehouseAdapter);
        warehouseInfoView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedWarehouse = warehouseAdapter.getItemAt(position);
                // Every pick, even of the same warehouse, drops the previous employees and
                // selections and hides their section. Submit therefore cannot go on until fresh
                // lists for this warehouse have loaded.
                operationsEmployees.clear();
                selectedOperationsExecutive = null;
                supervisors.clear();
                selectedSupervisor = null;

                operationsExecutiveView.setText(null);
                supervisorView.setText(null);
                operationsAdapter.notifyDataSetChanged();
                supervisorAdapter.notifyDataSetChanged();
                operationsSupervisorLayout.setVisibility(View.GONE);

                String whPid = selectedWarehouse.getWh_pid();

                if (currentLocation != null) {

                    // Each point is passed longitude first, then latitude. The result is compared
                    // against 200 below.
                    double dist = LocationUtils.haversineDistance(currentLocation.getLongitude(),
                            currentLocation.getLatitude(),
                            selectedWarehouse.getLng(),
                            selectedWarehouse.getLat());

                    DebugLog.logDebug("Latlong", "mylat " + currentLocation.getLatitude() + "  mylong " + currentLocation.getLongitude() +
                            " api lat " + selectedWarehouse.getLat() + " api long" + selectedWarehouse.getLng());

                    DebugLog.logDebug("Distance", "" + dist);

                    // The audit may only start when the user is close to the selected warehouse
                    if (dist < 200) {
                        // For example, a dist of 150 with a non-empty wh_pid starts the employee
                        // lookup. An empty wh_pid keeps the warehouse selected but leaves the
                        // employee section hidden, so submit does nothing further.
                        if (AppUtils.isNotEmpty(whPid)) {
                            fetchOperationsEmployees(selectedWarehouse.getWh_pid());
                        }
                    } else {

                        // For example, a dist of 350 shows the error dialog and undoes the pick,
                        // so the user has to choose a warehouse again.
                        showDistanceError(dist);
                        warehouseInfoView.setText(null);
                        selectedWarehouse = null;
                    }

                } else {
                    // With no fix yet, the pick is always undone. The code below only starts
                    // getting a location, so the user must pick again once currentLocation has
                    // been set.
                    warehouseInfoView.setText(null);
                    selectedWarehouse = null;

                    boolean shouldRequest = true;
                    int fineLocationPermission = ContextCompat.checkSelfPermission(WarehouseAuditActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                    int coarseLocationPermission = ContextCompat.checkSelfPermission(WarehouseAuditActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);

                    // If either fine or coarse location is missing, the request or settings-dialog
                    // path runs. Only when both are granted does it go on to the settings check
                    // and the last-location read.
                    if (fineLocationPermission != PackageManager.PERMISSION_GRANTED || coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {

                        // shouldRequest turns false when any denied permission can no longer show
                        // a rationale. Below API 23 it is always true and the permissions are
                        // requested again.
                        for (String permission : locationPermissions) {
                            if (ActivityPermissionHelper.isDeniedForGood(WarehouseAuditActivity.this, permission)) {
                                shouldRequest = false;
                            }
                        }
                        // No rationale means the system prompt won't show again, so point the user to the settings
                        if (!shouldRequest) {

                            final MessageDialog2 dialog = new MessageDialog2(WarehouseAuditActivity.this, SweetAlertDialog.WARNING_TYPE);
                            dialog.setTitleText("Permissions Denied");
                            dialog.setContentText("Grant the required permissions for Location");
                            dialog.showCancelButton(true);
                            dialog.setCancelText("Cancel");
                            dialog.setConfirmText("Settings");
                            dialog.setConfirmClickListener(new MessageDialog2.DialogActionListener() {
                                @Override
                                public void onAction(MessageDialog2 dialog1) {

                                    dialog1.dismissDialog();
                                    AppUtils.openAppSettings();
                                }
                            });
                            dialog.show();

                        } else {
                            // Request code 1001 is the one handled in onRequestPermissionsResult.
                            ActivityPermissionHelper.requestPermissionsCompat(WarehouseAuditActivity.this,
                                    locationPermissions, 1001);
                        }

                    } else {
                        // The device location settings are checked first, and a resolvable failure
                        // raises the system dialog. The permissions are then read again before the
                        // last known location is requested.
                        enableLocationSettings();

                        int fineLocationPermissionNow = ContextCompat.checkSelfPermission(WarehouseAuditActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                        int coarseLocationPermissionNow = ContextCompat.checkSelfPermission(WarehouseAuditActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);

                        if (fineLocationPermissionNow != PackageManager.PERMISSION_GRANTED && coarseLocationPermissionNow != PackageManager.PERMISSION_GRANTED) {

                        } else {
                            // fetchLastLocation completes later, so this click still ends with no
                            // warehouse selected even when a cached location exists.
                            fetchLastLocation();
                        }
                    }
                }

            }
        });

        // The employee adapters are created after the warehouse listener is registered, but before
        // any click can reach that listener, which uses them.
        operationsAdapter = new EmployeeAdapter(operationsEmployees);
        operationsExecutiveView.setAdapter(operationsAdapter);
        operationsExecutiveView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The executive is only stored here, and the submit handler checks it. Supervisors
                // load independently of which executive is chosen.
                selectedOperationsExecutive = operationsAdapter.getItemAt(position);
            }
        });


        supervisorAdapter = new EmployeeAdapter(supervisors);
        supervisorView.setAdapter(supervisorAdapter);
        supervisorView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedSupervisor = supervisorAdapter.getItemAt(position);
            }
        });

        // configureLocationRequest must run first because enableLocationSettings adds
        // locationRequest to its settings request.
        configureLocationRequest();
        enableLocationSettings();

        // The client is created here, before onResume calls startLocationUpdates, which uses it.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(WarehouseAuditActivity.this);


        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

                if (locationResult == null) {
                    return;
                }
                // When a batch holds several locations, each one overwrites the field, so the
                // final location in the list is the one kept.
                for (Location location : locationResult.getLocations()) {
                    currentLocation = location;

                }
            }
        };

        int fineLocationPermission = ContextCompat.checkSelfPermission(WarehouseAuditActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission = ContextCompat.checkSelfPermission(WarehouseAuditActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);

        // At start-up, missing permissions are requested directly with code 1001. Unlike the
        // warehouse click path, there is no isDeniedForGood check here.
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED || coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {

            ActivityPermissionHelper.requestPermissionsCompat(this, locationPermissions, 1001);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001: {

                // With the order from locationPermissions, {denied, granted} takes this first
                // branch because coarse is granted, and {granted, denied} takes the second. Only
                // {denied, denied} reaches the denied-for-good check, and an empty array takes the
                // second branch.
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                } else if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    boolean shouldRequest = true;

                    for (String permission : locationPermissions) {
                        if (ActivityPermissionHelper.isDeniedForGood(this, permission)) {
                            shouldRequest = false;
                        }
                    }
                    // The settings dialog appears only when isDeniedForGood reports at least one
                    // permission. Otherwise nothing further happens until the next warehouse pick
                    // or restart asks again.
                    if (!shouldRequest) {
                        final MessageDialog2 dialog;
                        dialog = new MessageDialog2(WarehouseAuditActivity.this, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText("Permissions Denied");
                        dialog.setContentText("Grant the required permissions for smooth functioning");
                        dialog.showCancelButton(true);
                        dialog.setCancelText("Cancel");
                        dialog.setConfirmText("Settings");
                        dialog.setConfirmClickListener(new MessageDialog2.DialogActionListener() {
                            @Override
                            public void onAction(MessageDialog2 dialog2) {

                                dialog2.dismissDialog();
                                AppUtils.openAppSettings();
                            }
                        });
                        dialog.show();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.tv_submit:

                // Checks run in order: warehouse, then the section's visibility, then executive,
                // then supervisor. Only the first failure sets an error on its layout and shakes
                // the root layout.
                if (selectedWarehouse == null) {
                    warehouseInfoLayout.setError("Please Select Warehouse!");
                    shakeRootLayout();
                } else {
                    // While the employee section is hidden, submit with a warehouse chosen takes
                    // no action. The section becomes visible only after both employee lists have
                    // loaded for that warehouse.
                    if (operationsSupervisorLayout.getVisibility() == View.VISIBLE) {

                        if (selectedOperationsExecutive == null) {
                            operationsExecutiveLayout.setError("Please Select Operations Executive");
                            shakeRootLayout();
                        } else if (selectedSupervisor == null) {
                            supervisorLayout.setError("Please Select Supervisor");
                            shakeRootLayout();
                        } else {

                            fetchAuditQuestions(selectedWarehouse.getWh_pid());
                        }

                    }
                }
        }
    }

    /**
     * The distance is narrowed to float for LocationUtils.formatDistance and is both shown to the
     * user and logged.
     */
    public final void showDistanceError(double distance) {

        final MessageDialog2 dialog;
        dialog = new MessageDialog2(WarehouseAuditActivity.this, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitleText("Error");
        dialog.setContentText("you are " + LocationUtils.formatDistance((float) distance) + " away from selected warehouse.");
        dialog.show();
        DebugLog.logDebug("DistanceINKm ", LocationUtils.formatDistance((float) distance) + "");
    }

    public final void fetchAuditQuestions(String whPid) {
        // The query is appended to Constants.HOST_URL_HTTP, with whPid as the wh_pid parameter.
        String urlPartTwo = "auditAction.php?wh_pid=" + whPid;

        String url = Constants.HOST_URL_HTTP + urlPartTwo;

        showLoading();
        ApiRequest apiRequest = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                hideLoading();
                // Only String replies are parsed. A null result from AppUtils.fromJson gets the
                // generic error dialog.
                if (response instanceof String) {
                    AuditQuestionsResponse auditQuestionsResponse = AppUtils.fromJson(response.toString(), AuditQuestionsResponse.class);

                    if (auditQuestionsResponse == null) {

                        final MessageDialog2 dialog;
                        dialog = new MessageDialog2(WarehouseAuditActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    } else {
                        // A server error flag shows the server's message. Null data shows the
                        // generic dialog, and an empty list shows the no-questions dialog. Only a
                        // non-empty list opens AuditQuestionsActivity.
                        if (!auditQuestionsResponse.isError()) {
                            if (auditQuestionsResponse.getData() != null) {
                                if (!auditQuestionsResponse.getData().isEmpty()) {

                                    Intent intent = new Intent(WarehouseAuditActivity.this, AuditQuestionsActivity.class);
                                    // The next screen gets the question list, both selected
                                    // employees and the coordinates under the keys audit_data,
                                    // emp_operation_data, emp_supervisor_data, lat and long.
                                    intent.putParcelableArrayListExtra("audit_data", auditQuestionsResponse.getData());
                                    intent.putExtra("emp_operation_data", selectedOperationsExecutive);
                                    intent.putExtra("emp_supervisor_data", selectedSupervisor);

                                    // These coordinates are read when the reply arrives, so they
                                    // reflect the latest fix from the update callback rather than
                                    // the fix used for the distance check.
                                    intent.putExtra("lat", currentLocation.getLatitude());
                                    intent.putExtra("long", currentLocation.getLongitude());

                                    startActivity(intent);

                                } else {

                                    final MessageDialog2 dialog;
                                    dialog = new MessageDialog2(WarehouseAuditActivity.this, SweetAlertDialog.ERROR_TYPE);
                                    dialog.setTitleText("No more questions left!");
                                    dialog.show();
                                }
                            } else {
                                final MessageDialog2 dialog;
                                dialog = new MessageDialog2(WarehouseAuditActivity.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitleText("Something went wrong");
                                dialog.show();
                            }
                        } else {
                            final MessageDialog2 dialog;
                            dialog = new MessageDialog2(WarehouseAuditActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("" + auditQuestionsResponse.getMessage());
                            dialog.show();
                        }
                    }


                }
            }

            @Override
            public void onError(int code, String error) {
                hideLoading();

                final MessageDialog2 dialog;
                dialog = new MessageDialog2(WarehouseAuditActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();

                final MessageDialog2 dialog;
                dialog = new MessageDialog2(WarehouseAuditActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        });

        // The request goes through the shared ApiClient instance, and the callbacks above run when
        // it completes.
        ApiClient.getInstance().optionsSecure(url, apiRequest);

    }

    /**
     * First step of a two-request chain. The loading indicator shown here is hidden only by this
     * request's failure paths or by the supervisors reply.
     */
    public final void fetchOperationsEmployees(String whPid) {

        String urlPartTwo = "auditAction.php?whpid=" + whPid + "&oe=1";

        String url = Constants.HOST_URL_HTTP + urlPartTwo;

        showLoading();
        ApiRequest apiRequest = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {

                if (response instanceof String) {
                    EmployeModelResponse employeModelResponse = AppUtils.fromJson(response.toString(), EmployeModelResponse.class);

                    if (employeModelResponse == null) {
                        hideLoading();
                        final MessageDialog2 dialog;
                        dialog = new MessageDialog2(WarehouseAuditActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    } else {
                        if (!employeModelResponse.isError()) {
                            if (employeModelResponse.getData() != null) {

                                // Clearing before adding keeps a repeated reply from appending
                                // duplicates to the list behind operationsAdapter.
                                operationsEmployees.clear();
                                operationsEmployees.addAll(employeModelResponse.getData());
                                operationsAdapter.notifyDataSetChanged();

                                // The loading indicator stays on until the supervisors are loaded
                                fetchSupervisors(whPid);

                            } else {
                                hideLoading();
                                final MessageDialog2 dialog;
                                dialog = new MessageDialog2(WarehouseAuditActivity.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitleText("Something went wrong");
                                dialog.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                hideLoading();
                final MessageDialog2 dialog;
                dialog = new MessageDialog2(WarehouseAuditActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();

                final MessageDialog2 dialog;
                dialog = new MessageDialog2(WarehouseAuditActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        });

        ApiClient.getInstance().optionsSecure(url, apiRequest);
    }

    public final void fetchSupervisors(String whPid) {
        // No showLoading here because this call only follows a successful executives reply, while
        // that request's indicator is still showing.
        String urlPartTwo = "auditAction.php?whpid=" + whPid + "&supervisor=1";

        String url = Constants.HOST_URL_HTTP + urlPartTwo;

        ApiRequest apiRequest = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                // The indicator is hidden first on any success reply, whatever the parsing result.
                hideLoading();
                if (response instanceof String) {
                    EmployeModelResponse employeModelResponse = AppUtils.fromJson(response.toString(), EmployeModelResponse.class);

                    if (employeModelResponse == null) {

                        final MessageDialog2 dialog;
                        dialog = new MessageDialog2(WarehouseAuditActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    } else {
                        if (!employeModelResponse.isError()) {
                            if (employeModelResponse.getData() != null) {

                                // Revealing the section here is what lets the submit handler move
                                // past the visibility check.
                                operationsSupervisorLayout.setVisibility(View.VISIBLE);

                                supervisors.clear();
                                supervisors.addAll(employeModelResponse.getData());
                                supervisorAdapter.notifyDataSetChanged();

                            } else {

                                final MessageDialog2 dialog;
                                dialog = new MessageDialog2(WarehouseAuditActivity.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitleText("Something went wrong");
                                dialog.show();
                            }
                        }
                    }


                }
            }

            @Override
            public void onError(int code, String error) {
                hideLoading();

                final MessageDialog2 dialog;
                dialog = new MessageDialog2(WarehouseAuditActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();

                final MessageDialog2 dialog;
                dialog = new MessageDialog2(WarehouseAuditActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        });

        ApiClient.getInstance().optionsSecure(url, apiRequest);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Updates are restarted on every resume and removed in onPause. This pairing keeps a
        // single active registration of locationCallback while the activity is in the foreground.
        startLocationUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        // fusedLocationClient is always set in onCreate, which runs before any pause.
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Checks the device location settings against locationRequest. When the failure can be
     * resolved, the system dialog is started.
     */
    public final void enableLocationSettings() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // locationRequest must already be configured.
        builder.addLocationRequest(locationRequest);

        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this)
                .checkLocationSettings(builder.build());

        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Ask the user to turn on the location settings
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // The user's choice comes back to the activity under
                        // Constants.REQUEST_CHECK_SETTINGS. If the resolution intent cannot be
                        // sent, the exception is swallowed and the settings stay as they were.
                        resolvable.startResolutionForResult(WarehouseAuditActivity.this, Constants.REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                    }
                }
            }
        });
    }


    /**
     * Builds the request used for both the settings checks and the updates, then runs the same
     * resolvable settings check as enableLocationSettings.
     */
    public void configureLocationRequest() {

        locationRequest = new LocationRequest();

        // Values are in milliseconds: updates are wanted every 10 s but may arrive as often as
        // every 5 s.
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder;
        builder = new LocationSettingsRequest.Builder();

        builder.addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(WarehouseAuditActivity.this)
                .checkLocationSettings(builder.build());


        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(WarehouseAuditActivity.this, Constants.REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                    }
                }
            }
        });
    }

    @SuppressLint("MissingPermission")
    public final void fetchLastLocation() {
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    currentLocation = location;

                }
            }
        });

    }

    /**
     * Updates are requested when at least one of fine or coarse is granted. With a null looper,
     * callbacks run on the calling thread's looper, which is the main thread when called from
     * onResume.
     */
    public final void startLocationUpdates() {
        int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED && coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {

        } else {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }
}
