/*
 * Lets a user measure and save a farmland boundary on a map page that runs inside a WebView.
 * Android code and the page talk both ways. Commands go to the page as JavaScript calls such as
 * centerAt or setAutoArea, and the page reports back through MapJsBridge with center point,
 * boundary coordinates, area and perimeter. Fused location fixes feed currentLocation and, while
 * tracking, are pushed to the page as the user walks. Saving turns the stored JSON strings into a
 * parameter map and sends it to the server: a new farmland is posted, and one already in appData
 * is updated.
 */
package com.dorralix.starnova.activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.AppData;
import com.dorralix.starnova.model.Client;
import com.dorralix.starnova.model.CrfResponse;
import com.dorralix.starnova.model.FarmLand;
import com.dorralix.starnova.model.LocationStamp;
import com.dorralix.starnova.views.TextViewPlus;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.BaseActivity2;
import unnamed.BaseBottomSheetFragment;
import unnamed.EmailInvoiceSheet;
import unnamed.MeasurementTypeDialog;
import unnamed.MessageDialog2;
import unnamed.OptionSelectListener;
import unnamed.OptionSheetFactory;
import unnamed.ActivityPermissionHelper;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.ColorUtils;
import unnamed.DebugLog;
import unnamed.NumberFormatUtils;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Fields used here but not declared, such as appData and lastPollTime, and helpers such as
 * findView, showLoading and finishWithResult, are inherited from BaseActivity2; onClick receives
 * every click because the views register this activity as their listener.
 */
public class AreaMapV3Activity extends BaseActivity2 {

    /**
     * One array serves both the per-permission rationale check and the system permission request,
     * so the two always cover the same permissions.
     */
    public static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * Assigned in onCreate and replaced again in createLocationRequest; removeLocationUpdates
     * guards against it still being null.
     */
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Written only by fetchLastLocation; the bridge reads it and reports 0.0 for both coordinates
     * while it is null.
     */
    public Location lastKnownLocation;
    public WebView webView;
    public View areaLayout;
    public TextViewPlus areaText, perimeterText;
    public FloatingActionButton fabAdd;
    public Client client;
    public View startButton, stopButton;
    /**
     * Set on every fix; while it is still null, the first fix may recenter the map, and the
     * current-location button falls back to starting updates.
     */
    public Location currentLocation;
    /**
     * Stays null until createLocationRequest runs; onCreate calls that before onResume, so
     * startLocationUpdates and requestLocationSettings never receive a null request.
     */
    public LocationRequest locationRequest = null;
    /**
     * Both intervals are 2000 ms, so fixes are requested about every two seconds and never
     * delivered faster than that.
     */
    public long intervalMs = 2000;
    public long fastestIntervalMs = 2000;
    /**
     * True between the start and stop buttons; it gates pushing fixes to the page and keeps the
     * save button hidden while setArea fires during a walk.
     */
    public boolean tracking = false;
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // A single result can batch several fixes; each is handled in arrival order, so
            // currentLocation ends as the newest one.
            for (Location location : locationResult.getLocations()) {
                Log.i("UserLocationService", "Location: " + location.getLatitude() + " " + location.getLongitude());
                onLocationChanged(location);
            }
        }
    };

    /**
     * The text the user submits becomes the khsra_num field of a new farmland; with no client
     * loaded nothing is saved, but the sheet still closes.
     */
    public EmailInvoiceSheet clientIdDialog = EmailInvoiceSheet.newInstance(new EmailInvoiceSheet.EmailSubmitListener() {
        @Override
        public void onEmailSubmit(final String clientId, EmailInvoiceSheet sheet) {
            if (client != null) {
                saveFarmland(clientId);
            }
            sheet.dismiss();
        }
    });

    /**
     * dataType 1 selects area measuring and any other value selects distance; the GPS choice swaps
     * the add button for the start button, while the manual choice only switches the page's
     * drawing mode.
     */
    public MeasurementTypeDialog sourceDialog = MeasurementTypeDialog.newInstance(new MeasurementTypeDialog.OnTypeSelectedListener() {
        @Override
        public void onSelected(int dataType, int sourceType) {
            switch (sourceType) {
                case R.id.rb_gps:
                    fabAdd.setVisibility(View.INVISIBLE);
                    startButton.setVisibility(View.VISIBLE);
                    stopButton.setVisibility(View.GONE);
                    if(dataType == 1)
                        setAutoArea(true);
                    else
                        setAutoDistance(true);
                    break;
                case R.id.rb_manual:
                    if(dataType == 1)
                        setManualArea(true);
                    else
                        setManualDistance(true);
                    break;
            }
        }
    });
    /**
     * Each radio id maps to a numeric code passed unchanged to the page's setMapType; an id not
     * listed changes nothing.
     */
    public BaseBottomSheetFragment mapLayerDialog = OptionSheetFactory.create(new OptionSelectListener() {
        @Override
        public void onOptionSelected(int checkedId) {
            switch (checkedId) {
                case R.id.rb_normal:
                    setMapType(1);
                    break;
                case R.id.rb_satellite:
                    setMapType(2);
                    break;
                case R.id.rb_terrain:
                    setMapType(3);
                    break;
                case R.id.rb_retro:
                    setMapType(5);
                    break;
                case R.id.rb_silver:
                    setMapType(6);
                    break;
                case R.id.rb_night:
                    setMapType(7);
                    break;
            }
        }
    });

    public TextViewPlus saveText;
    public LinearLayout rootLayout;
    /**
     * Raw JSON string from the page; saveFarmland and saveExistingFarmland read its lat and lng
     * keys.
     */
    public String centerPoint;
    /**
     * Raw JSON array from the page; Gson turns it into LocationStamp objects only at save time.
     */
    public String coordinates;
    /**
     * The page's raw area value divided by 10000; zero or below means nothing to save, and the
     * save click then shows a message instead.
     */
    public double area;
    public Task<LocationSettingsResponse> locationSettingsTask;

    public AreaMapV3Activity() {
        new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                AreaMapV3Activity.this.onLocationChanged(location);
                DebugLog.logWarning("GPS Location Found.....");
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status,
                                        Bundle extras) {

            }
        };
    }

    /**
     * Registered under the name myInterface; methods marked JavascriptInterface run on a WebView
     * background thread, which is why the ones that touch views post their work to a view.
     */
    public class MapJsBridge {
        public Context context;

        public MapJsBridge(Context context) {
            this.context = context;
        }

        /**
         * Returns 0.0 when no last location has been fetched yet, so the page cannot tell that
         * case from a real coordinate of zero.
         */
        @JavascriptInterface
        public double getLatitude() {
            if (lastKnownLocation != null)
                return lastKnownLocation.getLatitude();
            return 0.0;
        }

        @JavascriptInterface
        public double getLongitude() {
            if (lastKnownLocation != null)
                return lastKnownLocation.getLongitude();
            return 0.0;
        }

        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }

        /**
         * Hands the page its map key from string resources, so the key is not written into the
         * HTML asset.
         */
        @JavascriptInterface
        public String getMapKey() {
            String key = ColorUtils.getResourceString(R.string.place_api_key);
            return key;
        }

        @JavascriptInterface
        public void showloc(final double latitude, final double longitude) {
        }

        /**
         * Only stores the string; it is not parsed until a save, so bad JSON shows up only then.
         */
        @JavascriptInterface
        public void setCenterPoint(final String json) {
            DebugLog.logWarning("The Center Point is " + json);
            centerPoint = json;
        }

        @JavascriptInterface
        public void setCoordinates(final String json) {
            DebugLog.logWarning("The Coordinates Are " + json);
            coordinates = json;
        }

        /**
         * The page loads asynchronously after loadUrl, so the call made from onCreate can come
         * before the page's scripts exist; this repeats the drawing once the page reports it is
         * ready.
         */
        @JavascriptInterface
        public void onMapLoaded() {
            if (appData.getFarmLand() != null) {
                loadFarmland(appData.getFarmLand());
            }
        }

        @JavascriptInterface
        public void setArea(final String value) {
            // An empty value is dropped, which leaves the last area and label shown.
            if (AppUtils.isNotEmpty(value)) {
                areaText.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a value of 40468.56 stores area 4.046856, and the label divides
                        // by 4046.856 (square metres per acre) to show 10 acres.
                        area = Double.parseDouble(value) / 10000;
                        // Save appears only for a positive area outside tracking; the stop button
                        // hides nothing about save, so a later setArea is what reveals it.
                        if (area > 0 && !tracking)
                            saveText.setVisibility(View.VISIBLE);
                        areaText.setText("Area: " + NumberFormatUtils.formatDouble(Double.parseDouble(value) / 4046.856) + " acres");
                        areaLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        @JavascriptInterface
        public void setDistance(final String value) {
            if (AppUtils.isNotEmpty(value)) {
                perimeterText.post(new Runnable() {
                    @Override
                    public void run() {
                        // setDistance and setLength write to the same TextView with different
                        // labels, so whichever the page calls last decides what is shown.
                        perimeterText.setText("Distance: " + NumberFormatUtils.formatNumber(value) + " mtr.");
                        areaLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        @JavascriptInterface
        public void setLength(final String value) {
            if (AppUtils.isNotEmpty(value)) {
                perimeterText.post(new Runnable() {
                    @Override
                    public void run() {
                        perimeterText.setText("Perimeter: " + NumberFormatUtils.formatNumber(value) + " mtr.");
                        areaLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        /**
         * Hides the result panel but leaves the texts, which clearMap empties when the user
         * clears.
         */
        @JavascriptInterface
        public void clearArea() {
            areaLayout.post(new Runnable() {
                @Override
                public void run() {
                    areaLayout.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findView call below.
        setContentView(R.layout.activity_maps_v3);

        if (appData != null) {
            client = appData.getClientDetail();
        }

        // The client is needed here because onResume, which follows, starts updates on it;
        // createLocationRequest assigns it again.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        webView = findView(R.id.web_view);
        rootLayout = findView(R.id.root_layout);
        findView(R.id.iv_clear).setOnClickListener(this);

        saveText = findView(R.id.tv_save);
        saveText.setOnClickListener(this);

        findView(R.id.iv_navigation).setOnClickListener(this);
        areaLayout = findView(R.id.ll_area);
        areaText = findView(R.id.tv_area);
        perimeterText = findView(R.id.tv_perimeter);
        fabAdd = findView(R.id.fab_add);
        findView(R.id.fab_add).setOnClickListener(this);

        findView(R.id.ll_start_button).setOnClickListener(this);
        findView(R.id.ll_stop_button).setOnClickListener(this);
        findView(R.id.iv_map_layers).setOnClickListener(this);
        findView(R.id.iv_currelocation).setOnClickListener(this);
        startButton = findView(R.id.ll_start_button);
        stopButton = findView(R.id.ll_stop_button);

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        saveText.setVisibility(View.GONE);

        // Order matters: the location request must exist before onResume calls
        // startLocationUpdates, and setupWebView registers the bridge before it loads the page.
        requestLocationPermissions();
        createLocationRequest();
        fetchLastLocation();
        setupWebView(webView);
        // A stored farmland is drawn for editing; with none, clear stays disabled until a drawing
        // mode turns it on.
        if (appData.getFarmLand() != null) {
            loadFarmland(appData.getFarmLand());
        } else
            findView(R.id.iv_clear).setEnabled(false);
    }

    /**
     * Builds the create request from the shared fields: area, the given tag as khsra_num, center
     * lat and lng, the boundary list and the client's applicant name.
     */
    public final void saveFarmland(String tag) {
        AppData data = new AppData();
        data.setArea(area);
        data.setLocations(coordinates);
        data.setCenterPoint(centerPoint);
        data.setClientId(tag);
        HashMap<String, Object> params = new HashMap<>();
        params.put("area", area);
        params.put("khsra_num", tag);
        try {
            JSONObject jsonObject = new JSONObject(centerPoint);
            // optDouble yields NaN instead of throwing when a key is missing, so a center point
            // without lat or lng still gets sent.
            params.put("lat_centre", jsonObject.optDouble("lat"));
            params.put("long_centre", jsonObject.optDouble("lng"));
            Gson gson = new GsonBuilder().create();
            // If parsing here or above throws, the keys already put stay in the map and the
            // request is still sent without the rest.
            ArrayList<LocationStamp> task = gson.fromJson(coordinates, new TypeToken<List<LocationStamp>>() {
            }.getType());
            params.put("boundary", task);
            params.put("owner", client.getApplicant_name());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        createFarmland(params);
    }

    /**
     * Same parameter building as saveFarmland except that no khsra_num is sent; the record is
     * chosen by the id in the URL.
     */
    public final void saveExistingFarmland(String tag, int id) {
        AppData data = new AppData();
        data.setArea(area);
        data.setLocations(coordinates);
        data.setCenterPoint(centerPoint);
        data.setClientId(tag);
        HashMap<String, Object> params = new HashMap<>();
        params.put("area", area);
        try {
            JSONObject jsonObject = new JSONObject(centerPoint);
            params.put("lat_centre", jsonObject.optDouble("lat"));
            params.put("long_centre", jsonObject.optDouble("lng"));
            Gson gson = new GsonBuilder().create();
            ArrayList<LocationStamp> task = gson.fromJson(coordinates, new TypeToken<List<LocationStamp>>() {
            }.getType());
            params.put("boundary", task);
            params.put("owner", client.getApplicant_name());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        updateFarmland(params, id);
    }

    public final void fetchLastLocation() {
        try {
            // The call is asynchronous; lastKnownLocation changes only when the task completes, so
            // bridge reads made before that return 0.0.
            fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(Task<Location> task) {
                    if (task.isSuccessful()) {
                        try {
                            // A successful task can hold no location; then lastKnownLocation is
                            // set to null and the exception from reading its coordinates is
                            // caught.
                            Location location = task.getResult();
                            lastKnownLocation = location;
                            LatLng myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        } catch (SecurityException unlikely) {
            String msg = unlikely.getMessage();
        }
    }

    @SuppressLint("JavascriptInterface")
    public final void setupWebView(WebView webView) {
        // myInterface is the global name the page's JavaScript uses to reach MapJsBridge.
        webView.addJavascriptInterface(new MapJsBridge(AreaMapV3Activity.this), "myInterface");

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to run and to call the bridge.
        webSettings.setJavaScriptEnabled(true);
        boolean zoom = webSettings.getBuiltInZoomControls();
        webSettings.setBuiltInZoomControls(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the app's own pages load beside the bridge; a link to any other site opens
                // in the browser.
                if (url.startsWith("file:///android_asset/")) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }
        });

        // Loading the local map page starts the page's setup, which ends in its onMapLoaded call
        // back through the bridge.
        webView.loadUrl("file:///android_asset/mapload.html");
    }

    @Override
    public void onClick(View v) {
        // Clicks within 750 ms of the last accepted click are dropped: accepted at 1000 ms, one at
        // 1500 ms is dropped (500 ms), one at 1800 ms is accepted (800 ms), since only accepted
        // clicks move lastPollTime.
        if (SystemClock.elapsedRealtime() - lastPollTime < 750) {
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        }
        lastPollTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.ll_start_button:
                // tracking is set before updates start, so the first fix delivered is already
                // pushed to the page.
                tracking = true;
                requestLocationPermissions();
                requestLocationSettings();
                startLocationUpdates();
                startButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.VISIBLE);
                saveText.setVisibility(View.GONE);
                break;
            case R.id.ll_stop_button:
                tracking = false;
                // This only tells the page to stop; fused fixes keep arriving until onPause
                // removes them, but with tracking false they just update currentLocation.
                stopLocationUpdates();
                startButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);
                break;
            case R.id.fab_add:
                requestLocationPermissions();
                requestLocationSettings();
                sourceDialog.showWithId(1, getSupportFragmentManager(), sourceDialog.getTag());
                saveText.setVisibility(View.GONE);
                break;
            case R.id.tv_save:
                if (area > 0) {
                    if (appData.getFarmLand() != null) {
                        // An existing record is updated in place with its own khsra_num and id, so
                        // the id prompt is skipped.
                        saveExistingFarmland(appData.getFarmLand().getKhsra_num(), appData.getFarmLand().getId());
                    } else {
                        clientIdDialog.show(getSupportFragmentManager(), sourceDialog.getTag());
                    }
                } else {
                    showMessage(rootLayout, "No Area selected");
                    shakeRootLayout();
                }
                break;
            case R.id.iv_currelocation:
                requestLocationPermissions();
                requestLocationSettings();
                // With no fix yet, starting updates makes the first fix recenter the map, unless a
                // stored farmland is shown.
                if (currentLocation != null)
                    centerAt(currentLocation.getLatitude(), currentLocation.getLongitude());
                else
                    startLocationUpdates();
                break;
            case R.id.iv_clear:
                // clearMap disables the clear button. The drawing modes (setManualArea, ...) enable
                // it again.
                clearMap();
                areaLayout.setVisibility(View.INVISIBLE);
                fabAdd.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);
                saveText.setVisibility(View.GONE);
                break;
            case R.id.iv_map_layers:
                mapLayerDialog.show(getSupportFragmentManager(), sourceDialog.getTag());
                break;
            case R.id.iv_navigation:
                finish();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.map_options, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the device's location settings against locationRequest, so createLocationRequest must
     * have run first.
     */
    public final void requestLocationSettings() {

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(AreaMapV3Activity.this).checkLocationSettings(builder.build());

        task.addOnSuccessListener(AreaMapV3Activity.this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // All location settings are satisfied.
            }
        });

        // Resolvable failures open the system settings dialog. Other failures are ignored.
        task.addOnFailureListener(AreaMapV3Activity.this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        // Show the dialog that lets the user fix the location settings.
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // The user's answer comes back to the activity under
                        // Constants.REQUEST_CHECK_SETTINGS.
                        resolvable.startResolutionForResult(AreaMapV3Activity.this, Constants.REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    public final void clearMap() {
        areaText.setText("");
        perimeterText.setText("");
        // evaluateJavascript exists from API 19 (KITKAT); older versions run the same script as a
        // javascript: URL. Every page command below follows this pattern.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("clearMap();", null);
        } else {
            webView.loadUrl("javascript:clearMap();");
        }
        // Clear stays disabled until setAutoArea, setAutoDistance, setManualArea or
        // setManualDistance turns it back on.
        findView(R.id.iv_clear).setEnabled(false);
    }

    public final void requestLocationPermissions() {
        int fineLoc = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLoc = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Runs only if either location permission is missing; when both are granted it does
        // nothing.
        if (fineLoc != PackageManager.PERMISSION_GRANTED || coarseLoc != PackageManager.PERMISSION_GRANTED) {
            boolean showRationale = true;
            for (String permission : locationPermissions) {
                // The loop overwrites showRationale for each permission, so on API 23 and up the
                // last entry (coarse) decides; below API 23 it stays true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    showRationale = shouldShowRequestPermissionRationale(permission);
            }
            if (showRationale) {
                MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitle("Permissions Denied");
                dialog.setMessage("Grant the required permissions for Location");
                dialog.showCancelButton(true);
                dialog.setNegativeText("Cancel");
                dialog.setPositiveText("Settings");
                dialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
                    @Override
                    public void onAction(MessageDialog2 dialog) {
                        dialog.closeDialog();
                        AppUtils.openAppSettings();
                    }
                });
                dialog.show();
            } else {
                // Request code 1001 is the one onRequestPermissionsResult matches.
                ActivityPermissionHelper.requestPermissionsCompat(this, locationPermissions, 1001);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant, the request, the last fix and the page are set up again,
                    // since the earlier attempts could have failed without permission.
                    createLocationRequest();
                    fetchLastLocation();
                    setupWebView(webView);
                }
        }
    }

    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        try {
            // Looper.myLooper() is the calling thread's looper; the callers here, onResume and
            // onClick, run on the main thread, so fixes arrive there too.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        } catch (SecurityException notGranted) {
            // Not granted yet: onResume starts the updates again once the permission prompt
            // closes.
        }
    }


    public final void createLocationRequest() {
        locationRequest = new LocationRequest();
        // High accuracy at the two-second intervals from intervalMs and fastestIntervalMs.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(intervalMs);
        locationRequest.setFastestInterval(fastestIntervalMs);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        LocationSettingsRequest locationSettingsRequest = builder.build();

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationSettingsTask = LocationServices.getSettingsClient(this).checkLocationSettings(locationSettingsRequest);
        locationSettingsTask.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    // All location settings are satisfied.
                } catch (ApiException exception) {
                    // Only RESOLUTION_REQUIRED opens a dialog; any other status code is dropped.
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied, but the user can fix them in a dialog.
                            try {
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                resolvable.startResolutionForResult(AreaMapV3Activity.this, Constants.REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException | ClassCastException e) {
                                // Ignore the error.
                            }
                            break;
                    }
                }
            }
        });
    }


    public final void setMyLocation(double latitude, double longitude) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Doubles are joined with Java's default formatting: 12.5 and 77.25 give the script
            // setMyLocation(12.5,77.25);.
            webView.evaluateJavascript("setMyLocation(" + latitude + "," + longitude + ");", null);
        } else {
            webView.loadUrl("javascript:setMyLocation(" + latitude + "," + longitude + ");");
        }
    }

    public final void onLocationChanged(Location location) {
        LatLng myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The map centers on the first fix only when no stored farmland is open, so a loaded
        // boundary keeps its own center.
        if (currentLocation == null && appData.getFarmLand() == null)
            centerAt(location.getLatitude(), location.getLongitude());
        currentLocation = location;
        // Outside tracking, fixes only update currentLocation and are not drawn.
        if (tracking)
            setMyLocation(location.getLatitude(), location.getLongitude());
    }

    public final void setMapType(int mapType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("setMapType(" + mapType + ");", null);
        } else {
            webView.loadUrl("javascript:setMapType(" + mapType + ");");
        }
    }

    public final void setAutoArea(boolean autoArea) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            webView.evaluateJavascript("setAutoArea(" + autoArea + ");", null);
        } else {
            webView.loadUrl("javascript:setAutoArea(" + autoArea + ");");
        }
        // Entering a drawing mode leaves something to clear, so the clear button is turned on
        // again.
        findView(R.id.iv_clear).setEnabled(true);
    }

    /**
     * Sends only the page's stopLocationUpdates command; it does not touch the fused client, which
     * removeLocationUpdates does.
     */
    public final void stopLocationUpdates() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("stopLocationUpdates();", null);
        } else
            webView.loadUrl("javascript:stopLocationUpdates();");
    }

    public final void loadFarmland(final FarmLand area) {
        // The boundary is serialised to JSON and pasted in as a JavaScript literal, so editPolygon
        // receives a parsed array, not a string.
        String boundary = AppUtils.toJson(area.getBoundary());
        DebugLog.logWarning("Boundary: " + boundary);
        // Posting moves the work onto the UI thread, which WebView calls need when onMapLoaded
        // calls this from the bridge thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript("editPolygon(" + boundary + ");", null);
                } else {
                    webView.loadUrl("javascript:editPolygon(" + boundary + ");");
                }
                // Uses the String overload, so the stored centre values go into the script as
                // written.
                centerAt(area.getLat_centre(), area.getLong_centre());
            }
        });
    }

    public final void setAutoDistance(boolean autoDistance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("setAutoDistance(" + autoDistance + ");", null);
        } else {
            webView.loadUrl("javascript:setAutoDistance(" + autoDistance + ");");
        }
        findView(R.id.iv_clear).setEnabled(true);
    }

    public final void centerAt(double latitude, double longitude) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("centerAt(" + latitude + "," + longitude + ");", null);
        } else {
            webView.loadUrl("javascript:centerAt(" + latitude + "," + longitude + ");");
        }
    }

    /**
     * The strings go in unquoted, so they must be numeric text for the script to parse as numbers.
     */
    public final void centerAt(String latitude, String longitude) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("centerAt(" + latitude + "," + longitude + ");", null);
        } else {
            webView.loadUrl("javascript:centerAt(" + latitude + "," + longitude + ");");
        }
    }

    public final void updateFarmland(Map<String, Object> params, int id) {
        // The URL ends with the client's master id and the record id, e.g. id 42 ends in
        // updateFarmlandDetails/<master id>/42.
        String url = Constants.CRF_HOST_URL + "frfMobile/updateFarmlandDetails/" + client.getCrf_master_id() + "/" + id;
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideLoading();
                // Only a String response is parsed; any other type gets no dialog once loading is
                // hidden.
                if (response instanceof String) {

                    CrfResponse status = AppUtils.fromJson(response.toString(), CrfResponse.class);
                    if (status != null) {
                        if (status.isError()) {
                            MessageDialog2 dialog = new MessageDialog2(AreaMapV3Activity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Failed!");
                            dialog.setMessage(status.getMessage());
                            dialog.show();
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(AreaMapV3Activity.this, SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitle("Success");
                            dialog.setMessage("Registration Completed");
                            dialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
                                @Override
                                public void onAction(MessageDialog2 dialog) {
                                    dialog.dismiss();
                                    // Ends the activity with appData as its result once the user
                                    // confirms success.
                                    finishWithResult(appData);
                                }
                            });
                            dialog.setMessage("Farm Geo location updated");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(AreaMapV3Activity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Error!");
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String error) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(AreaMapV3Activity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(AreaMapV3Activity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        };

        showLoading();
        // Loading is shown before the PUT is sent, and each callback path hides it first.
        ApiClient.getInstance().putSecure(url, params, new ApiRequest(callback));
    }

    public final void createFarmland(Map<String, Object> params) {
        // A new record is posted under the client's master id alone; the server response is
        // handled as in updateFarmland.
        String url = Constants.CRF_HOST_URL + "frfMobile/addFarmlandDetails/" + client.getCrf_master_id();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideLoading();
                if (response instanceof String) {

                    CrfResponse status = AppUtils.fromJson(response.toString(), CrfResponse.class);
                    if (status != null) {
                        if (status.isError()) {
                            MessageDialog2 dialog = new MessageDialog2(AreaMapV3Activity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Failed!");
                            dialog.setMessage(status.getMessage());
                            dialog.show();
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(AreaMapV3Activity.this, SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitle("Success");
                            dialog.setMessage("Registration Completed");
                            dialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
                                @Override
                                public void onAction(MessageDialog2 dialog) {
                                    dialog.dismiss();
                                    finishWithResult(appData);
                                }
                            });
                            dialog.setMessage("Farm Geo location Added");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(AreaMapV3Activity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Error!");
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String error) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(AreaMapV3Activity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(AreaMapV3Activity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        };

        showLoading();
        // Sent as a form post, while updates go through putSecure.
        ApiClient.getInstance().postForm(url, params, new ApiRequest(callback));
    }

    public final void setManualArea(boolean autoArea) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("setManualArea(" + autoArea + ");", null);
        } else {
            webView.loadUrl("javascript:setManualArea(" + autoArea + ");");
        }
        // Entering manual area drawing leaves something to clear, so the clear button is turned
        // on.
        findView(R.id.iv_clear).setEnabled(true);
    }

    public final void setManualDistance(boolean autoArea) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("setManualDistance(" + autoArea + ");", null);
        } else {
            webView.loadUrl("javascript:setManualDistance(" + autoArea + ");");
        }
        findView(R.id.iv_clear).setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so location updates run only while the activity is in the
        // foreground.
        startLocationUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        removeLocationUpdates();
    }

    public final void removeLocationUpdates() {
        // Removing by the same callback object that was registered stops exactly those updates.
        if (fusedLocationClient != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
    }
}
