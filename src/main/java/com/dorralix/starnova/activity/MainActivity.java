/*
 * Runs the main screen: a toolbar, a sliding navigation pane whose menu adds or pops fragments,
 * and a fused-location subscription kept going by a repeating poll. onStart builds and connects
 * googleApiClient. onConnected and locationPoller call requestLocationUpdates, which subscribes
 * only after checkLocationSettings has created locationRequest. onLocationChanged stores each fix
 * in the static lastLocation and ends any loading message that a user-started search showed. The
 * pane tilts the root layout and shows screenOverlay while open, and back presses close the pane,
 * pop fragments or need a second press within 1.5 seconds to exit.
 */
package com.dorralix.starnova.activity;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.core.StarNovaApplication;
import com.dorralix.starnova.services.UserLocationService;

import java.util.ArrayList;

import unnamed.AddSalesLeadFragment;
import unnamed.AnalyticsHelper;
import unnamed.BaseActivity2;
import unnamed.HomeFragment;
import unnamed.HomeFragment2;
import unnamed.AppUtils;
import unnamed.MarketPriceFragment;
import unnamed.MenuAdapter;
import unnamed.PreferenceUtils;
import unnamed.SplashFragment;
import unnamed.TagWarehouseFragment;
import unnamed.TicketFragment;
import unnamed.TimerFragment;

public class MainActivity extends BaseActivity2 implements SlidingPaneLayout.PanelSlideListener, MenuAdapter.OnMenuItemClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Built in onStart when it is still null and connected there, so it exists from the first
     * onStart until the activity is destroyed; onDestroy removes updates and disconnects it.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Stays null until checkLocationSettings runs; requestLocationUpdates treats a non-null value
     * as the sign that it may subscribe instead of starting the settings check.
     */
    public LocationRequest locationRequest = null;
    /**
     * Poll period in milliseconds: 6 * 1000 = 6000, so locationPoller runs every 6 seconds. It is
     * static, so every instance of this activity shares it.
     */
    public static long locationInterval = 6 * 1000;
    public Handler pollHandler;
    /**
     * Static, so the latest non-null fix from onLocationChanged can be read without a reference to
     * this activity and outlives it; it is null until the first fix arrives.
     */
    public static Location lastLocation;
    public View rotatingView;
    public SlidingPaneLayout slidingPanel;
    public View screenOverlay;
    public RecyclerView navigationRecyclerView;
    public AnalyticsHelper permissionManager;
    public TextView userNameView;
    public TextView userCodeView;
    public LinearLayoutManager navigationLayoutManager;
    public ActionBar actionBar;

    /**
     * Stays 0 or 1: onBackPressed raises it only from 0 and exits at 1, and resetBackPressCount
     * sets it back to 0.
     */
    public int backPressCount = 0;
    public Handler exitHandler = new Handler();

    /**
     * Posted 1500 ms after the first back press at the root, so the second press must come inside
     * that window to reach super.onBackPressed().
     */
    public Runnable resetBackPressCount = new Runnable() {
        @Override
        public void run() {
            backPressCount = 0;
        }
    };

    public static long getLocationInterval() {
        return locationInterval;
    }

    /**
     * Refreshed on each locationPoller run from whether lastLocation has been set.
     */
    public boolean hasLocation = false;
    /**
     * True while a user-started search waits for a fix: set by searchLocation and
     * checkPlayServicesAndEnable, read by checkLocationSettings to show the loading message, and
     * cleared by the next non-null fix in onLocationChanged.
     */
    public boolean searchingLocation;

    /**
     * First posted 6000 ms after onCreate, then re-posts itself at the end of each run, so it
     * repeats every getLocationInterval() ms until onDestroy removes it. Each run either
     * subscribes or, while locationRequest is still null, starts the settings check through
     * requestLocationUpdates.
     */
    public Runnable locationPoller = new Runnable() {
        public void run() {
            hasLocation = lastLocation != null;
            requestLocationUpdates();
            pollHandler.postDelayed(this, getLocationInterval());
        }
    };

    public void checkLocationSettings() {
        // Each call replaces locationRequest: updates every 30 s, at most every 10 s, only after a
        // 10 m move, at high accuracy. The settings API then checks the device settings against it
        // and answers asynchronously in onResult.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(10 * 1000);
        locationRequest.setSmallestDisplacement(10f);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                // Status codes other than SUCCESS and RESOLUTION_REQUIRED fall through with no
                // action and no message to the user.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        if (searchingLocation) {
                            showLoadingMessage("Searching Location...");
                        }
                        if (googleApiClient.isConnected()) {
                            requestLocationUpdates();
                        }
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: // ask the user to change the settings
                        try {
                            // A SendIntentException is dropped, so no dialog appears;
                            // locationRequest is already set, so the next poll with a connected
                            // client subscribes directly.
                            status.startResolutionForResult(MainActivity.this, 1000);
                        } catch (IntentSender.SendIntentException ignored) {
                        }
                        break;
                }
            }
        });
    }

    /**
     * Requests fine location and external-storage write together through permissionManager under
     * REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS.
     */
    public void requestLocationPermission() {
        String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"};
        permissionManager.requestPermissions(Constants.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS, locationPermissions);
    }

    /**
     * With a connected client the loading message shows and the subscription starts at once.
     * Otherwise the Play Services check runs, and on settings SUCCESS checkLocationSettings shows
     * the same message because searchingLocation is then true.
     */
    public void searchLocation() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            searchingLocation = true;
            showLoadingMessage("Searching Location...");
            requestLocationUpdates();
        } else {
            checkPlayServicesAndEnable();
        }
    }

    /**
     * Any exception from the pane is printed and ignored, leaving the pane as it was.
     */
    public void toggleSlidingPanel() {
        try {
            if (slidingPanel.isOpen()) {
                slidingPanel.closePane();
            } else {
                slidingPanel.openPane();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Rotates the root layout around Y by -5 degrees per unit of offset (offset 0.5 gives -2.5
     * degrees). Duration 0 applies it at once. Skipped while slidingPanel.isOpen() is true.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (!slidingPanel.isOpen()) {
            rotatingView.animate().rotationY(-slideOffset * 5).setDuration(0);
        }
    }

    /**
     * screenOverlay covers the content only while the pane is open; a touch on it closes the pane
     * through the listener set in onCreate.
     */
    @Override
    public void onPanelOpened(View panel) {
        screenOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPanelClosed(View panel) {
        screenOverlay.setVisibility(View.GONE);
    }

    /**
     * Registers this activity for connection and failure callbacks of the location API. The client
     * is only built here; onStart connects it.
     */
    public final void buildGoogleApiClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this);
        builder.addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this);

        googleApiClient = builder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must exist before locationPoller is posted below, because the poller re-posts itself
        // through this handler.
        pollHandler = new Handler();

        permissionManager = AnalyticsHelper.create(StarNovaApplication.getInstance(), this);
        // The permission request starts at once, while the first poll comes 6000 ms later.
        requestLocationPermission();

        pollHandler.postDelayed(locationPoller, locationInterval);

        rotatingView = findView(R.id.root_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
        slidingPanel = (SlidingPaneLayout) findView(R.id.sliding_panel_layout);

        // This activity receives onPanelSlide, onPanelOpened and onPanelClosed; the lower pane
        // shifts by a parallax distance of 20 px as the pane moves.
        slidingPanel.setPanelSlideListener(this);
        slidingPanel.setParallaxDistance(20);

        navigationRecyclerView = (RecyclerView) findView(R.id.rv_navigation);
        navigationLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        navigationRecyclerView.setLayoutManager(navigationLayoutManager);

        screenOverlay = findView(R.id.screen_overlay);
        // Returning true consumes every touch on the overlay, so views under it get none. The
        // overlay hides itself at once and does not wait for onPanelClosed.
        screenOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                screenOverlay.setVisibility(View.GONE);
                slidingPanel.closePane();
                return true;
            }
        });
        userNameView = (TextView) findView(R.id.tv_user_name);
        userCodeView = (TextView) findView(R.id.tv_user_code);
        // Log Out clicks reach onClick below, with this activity as the listener.
        findView(R.id.tv_logout).setOnClickListener(this);

        /* Populate Navigation Menu */

        ArrayList<String> menu = new ArrayList<>();

        // List positions are the option numbers in onItemClick. Only 0 to 4 have a case; Help
        // (5) and Settings (6) just run the slidingPanel.closePane() step.
        menu.add("Start Timer");
        menu.add("Add Warehouse");
        menu.add("Add Support Ticket");
        menu.add("Add Marketprice");
        menu.add("Add SalesLeads");
        menu.add("Help");
        menu.add("Settings");

        // The adapter reports taps to onItemClick with the list position as the option number.
        MenuAdapter menuAdapter = new MenuAdapter(menu, this);
        navigationRecyclerView.setAdapter(menuAdapter);

        replaceFragmentNoBackStack(SplashFragment.newInstance());
        showUserDetails();
        checkAppVersion(false);

        if (getIntent().getAction() != null) {
            if (getIntent().getAction().equals("com.dorralix.starnova.stop")) {

            }
        }

        if (PreferenceUtils.contains("token")) {
            fetchEmployeeDetails();
        }
    }

    /**
     * Missing values fall back to defaults, so after a logout the panel reads "Guest" and "EMP ID
     * - ***".
     */
    public void showUserDetails() {
        userNameView.setText(PreferenceUtils.getOrDefault("username", "Guest"));
        userCodeView.setText("EMP ID - " + PreferenceUtils.getOrDefault("usercode", "***"));
    }

    /**
     * Called by the home fragments after a logout cleared the app data: the panel shows the
     * guest details again.
     */
    public void onLogout() {
        showUserDetails();
    }

    /**
     * Removes a fragment that the menu added, together with its back stack entry (its tag).
     */
    public void popFragment(Fragment fragment) {
        fragmentStack.popBackStack(fragment.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onDestroy() {
        // The poll is removed first so it cannot post itself again or call requestLocationUpdates
        // during teardown. Updates are removed only while connected, and always before disconnect.
        pollHandler.removeCallbacks(locationPoller);
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The order is fixed: an open pane only closes, a non-empty back stack pops, and only at
        // the root does the double-press rule apply. Example: the first root press sets
        // backPressCount to 1 and shows the toast. A second press within 1500 ms exits; after 1500
        // ms the count is 0 again and the toast shows once more.
        SlidingPaneLayout layout = (SlidingPaneLayout) findViewById(R.id.sliding_panel_layout);
        if (layout.isOpen()) {
            layout.closePane();
        } else {
            if (getBackStackCount() > 0) {
                super.onBackPressed();
            } else {
                if (backPressCount != 1) {
                    backPressCount++;
                    Toast.makeText(this, "press again to exit", Toast.LENGTH_SHORT).show();
                    exitHandler.postDelayed(resetBackPressCount, 1500L);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * connect() is skipped when the client is already connected or connecting, for example when
     * returning from the background. onConnected follows asynchronously.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (googleApiClient == null) {
            buildGoogleApiClient();
        }
        if (!googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * When Play Services is missing or unusable, isPlayServicesAvailable may show its dialog and
     * nothing else happens; searchingLocation keeps its value.
     */
    public void checkPlayServicesAndEnable() {
        if (isPlayServicesAvailable(this)) {
            searchingLocation = true;
            checkLocationSettings();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null fixes are ignored. The loading message is hidden only for the first fix after a
        // user-started search, because that fix clears searchingLocation.
        if (location != null) {
            MainActivity.lastLocation = location;
            if (searchingLocation) {
                hideLoading();
                searchingLocation = false;
            }
        }
    }

    /**
     * Returns without subscribing unless fine or coarse location is granted;
     * requestLocationUpdates then applies its own fine-permission check.
     */
    @Override
    public void onConnected(Bundle bundle) {
        String[] permissions = new String[]{
                "android.permission.ACCESS_FINE_LOCATION"
        };
        int grantResult = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
        if (grantResult != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        requestLocationUpdates();
    }

    @SuppressWarnings("ResourceType")
    public void requestLocationUpdates() {
        // Without fine permission this does nothing. Without a request or a passing client check,
        // it runs the settings check (only when AppUtils.hasGps is true). That check creates
        // locationRequest, so a later call can subscribe.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            if (locationRequest != null && googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
            } else {
                if (AppUtils.hasGps(this)) {
                    checkLocationSettings();
                }
            }
        }
    }

    /**
     * Subscribes only for REQUEST_CODE_ASK_LOCATION_PERMISSIONS and only when permissionManager
     * reports the returned permissions as granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.REQUEST_CODE_ASK_LOCATION_PERMISSIONS) {
            if (permissionManager.arePermissionsGranted(permissions)) {
                requestLocationUpdates();
            }
        }
    }

    public boolean isPlayServicesAvailable(Activity activity) {
        // 2404 is the request code for the error dialog. The dialog shows only when
        // googleAPI.isUserResolvableError(resultCode) is true, but any non-success result returns false.
        int REQUEST_CODE = 2404;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int resultCode = googleAPI.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(resultCode)) {
                googleAPI.getErrorDialog(activity, resultCode, REQUEST_CODE).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Example: tapping "Start Timer" with no TimerFragment found adds one. Tapping it again while
     * the pane is open finds it by tag and pops it; because the pop is inclusive, any entries
     * added above it go too.
     */
    @Override
    public void onItemClick(final int option) {

        // Options are ignored unless slidingPanel.isOpen() is true. Each option toggles: a fragment
        // found under its class's simple name is popped, otherwise a new one is added.
        if (!slidingPanel.isOpen()) {
            return;
        }
        slidingPanel.closePane();
        switch (option) {
            case 0:
                Fragment timerFragment = findFragmentByTag(TimerFragment.class.getSimpleName());
                if (timerFragment != null) {
                    popFragment(timerFragment);
                } else {
                    // TimerFragment gets whether UserLocationService is running when the fragment
                    // is added; the value is not updated afterwards by this code.
                    addFragment(TimerFragment.newInstance(isServiceRunning(UserLocationService.class)), true);
                }
                break;
            case 1:
                Fragment warehouseFragment = findFragmentByTag(TagWarehouseFragment.class.getSimpleName());
                if (warehouseFragment != null) {
                    popFragment(warehouseFragment);
                } else {
                    addFragment(TagWarehouseFragment.newInstance(), true);
                }
                break;
            case 2:
                Fragment ticketFragment = findFragmentByTag(TicketFragment.class.getSimpleName());
                if (ticketFragment != null) {
                    popFragment(ticketFragment);
                } else {
                    addFragment(TicketFragment.newInstance(), true);
                }
                break;
            case 3:
                Fragment fragment = findFragmentByTag(MarketPriceFragment.class.getSimpleName());
                if (fragment != null) {
                    popFragment(fragment);
                } else {
                    addFragment(MarketPriceFragment.newInstance(), true);
                }
                break;
            case 4:
                Fragment salesLeadsFragment = findFragmentByTag(AddSalesLeadFragment.class.getSimpleName());
                if (salesLeadsFragment != null) {
                    popFragment(salesLeadsFragment);
                } else {
                    addFragment(AddSalesLeadFragment.newInstance(), true);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_logout:
                // The panel's Log Out is the home screen's own: the HOME tab's, or the owners' home.
                slidingPanel.closePane();
                // The back stack is cleared before the lookup, so the fragments searched are the
                // ones left under the menu entries.
                clearBackStack();
                Fragment home = findFragmentByTag(HomeFragment2.class.getSimpleName());
                // "android:switcher:<viewpager id>:0" is the tag FragmentPagerAdapter gives its
                // position-0 page, so this finds HomeFragment2's first tab in its child manager.
                // The cast below requires the found fragment to implement View.OnClickListener,
                // and it receives the same tv_logout view.
                Fragment logout = home != null ? home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0") : findFragmentByTag(HomeFragment.class.getSimpleName());
                if (logout != null) {
                    ((View.OnClickListener) logout).onClick(v);
                }
                break;
        }
    }
}
