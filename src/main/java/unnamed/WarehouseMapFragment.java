/*
 * Lets the user pick a place by panning a map under a fixed centre pin and returns that place to
 * the calling activity. Each time the camera comes to rest, a timer waits five seconds and then
 * starts a background service to look up the address of the centre point; the reply comes back
 * through addressReceiver into address. Meanwhile a location-services client is connected in
 * onStart, moves the camera to the last known position and checks location settings before
 * location updates are started. The pause, stop and resume callbacks switch those updates off and
 * on again. Any location stamps passed in the arguments are drawn as markers once the map has
 * loaded, with the camera fitted around them.
 */
package unnamed;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.MainActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.maputils.MapWrapperLayout;
import com.dorralix.starnova.model.AddressReceiver;
import com.dorralix.starnova.model.LocationStamp;
import com.dorralix.starnova.services.AddressIntentService;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WarehouseMapFragment extends BaseTicketFragment implements OnMapReadyCallback,
        AddressReceiver.Receiver, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    public Timer addressTimer;
    public AddressReceiver addressReceiver = new AddressReceiver(new Handler());
    public SupportMapFragment mapFragment;
    public boolean locationUpdatesActive = false;
    public GoogleMap googleMap;
    public ArrayList<LocationStamp> locationStamps = new ArrayList<>();
    public boolean addressLookupPending;
    public MapWrapperLayout mapWrapperLayout;
    public ViewGroup infoWindow;
    public TextView addressText;
    public Button selectButton;
    public ImageView userImage;
    public SelectButtonTouchListener buttonTouchListener;
    public LocationRequest locationRequest = null;
    public GoogleApiClient googleApiClient;
    public String address;
    public LatLng selectedLatLng;
    public ImageView defaultPin;
    public TextView dateText;

    public static WarehouseMapFragment newInstance() {
        Bundle args = new Bundle();
        WarehouseMapFragment fragment = new WarehouseMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment comes from newInstance, the bundle holds no such list and this is
        // null; onMapLoaded checks for that before drawing markers.
        locationStamps = getArguments().getParcelableArrayList("location_list");

        new Handler();
        addressReceiver.setReceiver(this);
        new Runnable() {
            @Override
            public void run() {
                addressLookupPending = false;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (ViewGroup) inflater.inflate(R.layout.warehouse_map_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        defaultPin = (ImageView)view.findViewById(R.id.default_pin);
        // These three views send their clicks to onClick, which either returns the chosen place or
        // goes back.
        findViewById(R.id.iv_done).setOnClickListener(this);
        findViewById(R.id.iv_navigation).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        // These params replace the pin's own layout params in the pre-draw listener, so any
        // margins the layout gave it are dropped.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        defaultPin.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Remove listener so this runs only once
                defaultPin.getViewTreeObserver().removeOnPreDrawListener(this);
                // Lift the pin by half its height so its tip marks the map center
                int imageHeight = defaultPin.getMeasuredHeight();
                // Example: a pin measured at 96 px tall gets a 48 px bottom margin.
                params.setMargins(0, 0, 0, imageHeight / 2);
                defaultPin.setLayoutParams(params);
                // Returning true lets the current frame draw with the new margin.
                return true;
            }
        });
        // Display default map
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // After recreation the child map fragment already exists, so a second one is added only
        // when none is found.
        if (mapFragment == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            mapFragment = SupportMapFragment.newInstance();
            ft.add(R.id.map, mapFragment);
            ft.commit();
        }
        mapWrapperLayout = (MapWrapperLayout) view.findViewById(R.id.map_view);
        dateText = (TextView) findViewById(R.id.tv_date);
        String date = DateUtils2.DATE_LONG_FORMAT.format(System.currentTimeMillis());
        dateText.setText(date.toUpperCase());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onViewCreated having set mapFragment first, which the fragment lifecycle
        // guarantees before onActivityCreated.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // The result code is ignored. A null bundle leaves address unchanged, otherwise the stored
        // value is replaced, possibly with null.
        if (resultData != null)
            address = resultData.getString("address");
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        googleMap = map;
        // The my-location layer is turned on only when both fine and coarse permission are
        // granted; without them the map still works.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        map.getUiSettings();
        // 79 dp is converted to pixels first; at density 2.0 that is 158 px.
        mapWrapperLayout.setMap(map, dpToPx(getActivity(), 79.0f));
        // One info-window view is inflated once and reused for every marker; each call to
        // getInfoContents overwrites its text and image.
        infoWindow = (ViewGroup)getActivity().getLayoutInflater().inflate(R.layout.info_window_layout, null);
        addressText = (TextView) infoWindow.findViewById(R.id.address_text);
        selectButton = (Button) infoWindow.findViewById(R.id.select_button);
        userImage = (ImageView) infoWindow.findViewById(R.id.user_image);
        // lastLocation is a static field on the activity; when it is null the camera stays where
        // the map starts.
        if (MainActivity.lastLocation != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(MainActivity.lastLocation.getLatitude(), MainActivity.lastLocation.getLongitude())));
            // The camera jumps to the position at once, then animates the zoom to 18.
            map.animateCamera(CameraUpdateFactory.zoomTo(18.0f));
        }
        // One listener serves the shared select button; getInfoContents points it at whichever
        // marker is showing.
        buttonTouchListener = new SelectButtonTouchListener(selectButton) {
            @Override
            public void onButtonClicked(View view, Marker marker) {
                Toast.makeText(getActivity(), marker.getTitle() + "'s button clicked!", Toast.LENGTH_SHORT).show();
            }
        };
        selectButton.setOnTouchListener(buttonTouchListener);

        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoContents(Marker marker) {
                addressText.setText(marker.getTitle());
                buttonTouchListener.setMarker(marker);
                // Every marker loads the same remote image, circle-cropped, with the local
                // no_image drawable shown while loading and on error.
                RequestCreator request = Picasso.with(getActivity()).load("http://files.softicons.com/download/business-icons/azuline!-business-icons-by-iconleak/png/48x48/5.png");
                request.placeholder(R.drawable.no_image);
                request.error(R.drawable.no_image);
                request.transform(new CircleCropTransform());
                request.into(userImage, new MarkerImageCallback(marker));
                // Setting up the infoWindow with current's marker info
                mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
                return infoWindow;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null here makes the map keep its default window frame and use
                // getInfoContents only for the inside.
                return null;
            }
        });

        map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
            }
        });

        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // The camera target is the screen centre, which is where the tip of the lifted pin
                // points.
                final LatLng latLng = map.getCameraPosition().target;
                selectedLatLng = latLng;
                // Cancelling the previous timer debounces lookups: if the camera rests at A and
                // then rests at B within five seconds, only B is looked up, five seconds after B.
                if (addressTimer != null){
                    addressTimer.purge();
                    addressTimer.cancel();
                }
                final Timer timer = new Timer();
                addressTimer = timer;
                // Look up the address once the camera has rested for a while
                addressTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (latLng != null) {
                            // Clearing address means a submit made before the service replies
                            // sends a null address rather than one belonging to the previous
                            // position.
                            address = null;
                            Intent intent = new Intent(getActivity(), AddressIntentService.class);
                            intent.putExtra("latitude", latLng.latitude);
                            intent.putExtra("longitude", latLng.longitude);
                            intent.putExtra("result_receiver", addressReceiver);
                            // The service gets the coordinates plus the receiver, which carries
                            // its reply back to onReceiveResult.
                            getActivity().startService(intent);
                            // Each timer runs one task and is then cancelled, so its thread ends.
                            timer.cancel();
                        } else {
                            timer.cancel();
                        }
                    }
                }, 5000);
            }
        });
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Markers wait for the loaded callback because newLatLngBounds with padding needs
                // the map to have its final size. The null and empty checks also keep
                // showAllStamps from building bounds with no points.
                if (locationStamps != null && !locationStamps.isEmpty()) {
                    showAllStamps(locationStamps);
                }
            }
        });
    }


    @Override
    public void onConnected(Bundle bundle) {
        DebugLog.logWarning("DEBUG", "connected " + bundle);
        // Without fine-location permission nothing here runs: the camera is not moved, settings
        // are not checked, and locationRequest stays unset.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            final Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (lastLocation != null && googleMap != null) {
                LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                // The second move replaces the first one, setting both the position and zoom 16.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f));
            }
            // checkLocationSettings builds locationRequest, which startLocationUpdates passes to
            // the fused provider.
            checkLocationSettings();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        DebugLog.logWarning("DEBUG", "onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        DebugLog.logWarning("DEBUG", "onConnectionFailed");
    }

    public void startLocationUpdates() {
        // The flag is set even when permission is missing and no request is made, so onResume will
        // not try again until stopLocationUpdates clears it.
        locationUpdatesActive = true;

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    public void stopLocationUpdates() {
        locationUpdatesActive = false;

        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is built once and then kept across stop and start.
        if (googleApiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getActivity());
            builder.addApi(LocationServices.API);
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            googleApiClient = builder.build();
            googleApiClient.connect();
        }
        // On the first build connect has already been called and isConnecting is true, so this
        // reconnects only a client that has since disconnected.
        if (!googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Updates are removed whenever the client is connected, whatever the flag says; onResume
        // starts them again.
        if (googleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    public void checkLocationSettings() {

        locationRequest = new LocationRequest();
        // Asks for a fix about every 30 s, never faster than every 10 s, only after at least 1 m
        // of movement, at high accuracy.
        locationRequest.setInterval(30000L);
        locationRequest.setFastestInterval(10000L);
        locationRequest.setSmallestDisplacement(1.0F);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        // setAlwaysShow asks for the settings dialog without the option to never be asked again.
        builder.setAlwaysShow(true);

        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                result.getLocationSettingsStates();
                // Only two outcomes are handled; any other status code leaves updates off.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        if (googleApiClient.isConnected()) {
                            startLocationUpdates();
                        }
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // The dialog's outcome goes to the activity's onActivityResult with
                            // request code 1000.
                            status.startResolutionForResult(getActivity(), 1000);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                }
            }
        });
    }


    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 79 dp at
        // density 1.5 gives 118.5 + 0.5 = 119.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_done:
            case R.id.tv_submit:
                Intent returnIntent = new Intent();
                // selectedLatLng is null if the camera never came to rest, and address is null
                // while a lookup is still pending.
                returnIntent.putExtra(Constants.CUSTOM_LOCATION,selectedLatLng);
                returnIntent.putExtra("address",address);
                getActivity().setResult(Activity.RESULT_OK,returnIntent);
                getActivity().finish();
                break;
            case R.id.iv_navigation:
                // Leaves the screen the way the system back key does, so no result is set here.
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onLocationChanged(Location finalLocation) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any lookup still waiting so that no service is started after the view is gone.
        if (addressTimer != null){
            addressTimer.purge();
            addressTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Disconnects before super.onDestroy, and only a client that is still connected.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike onPause, this checks the flag, so removal is skipped when updates were never
        // marked active.
        if (googleApiClient.isConnected() && locationUpdatesActive) {
            stopLocationUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts updates after onPause or onStop once the client is connected.
        if (googleApiClient.isConnected() && !locationUpdatesActive) {
            startLocationUpdates();
        }
    }


    public final void addStampMarker(LocationStamp stamp) {
        // Uses the default pin and does not move the camera.
        addMarker(stamp, 0, false);
    }

    public final void addMarker(LocationStamp stamp, int drawableRes, boolean move) {
        // A null stamp adds nothing.
        if (stamp == null) {
            return;
        }
        MarkerOptions mo = new MarkerOptions();
        mo.position(new LatLng(stamp.getLat(), stamp.getLng()));
        mo.draggable(true);
        // The marker title is the stamp's time string, which getInfoContents shows in the info
        // window.
        mo.title(stamp.getTime());

        // A drawableRes of zero or below falls back to the default map_pin drawable.
        if (drawableRes > 0) {
            mo.icon(BitmapDescriptorFactory.fromResource(drawableRes));
        } else {
            mo.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin));
        }
        googleMap.addMarker(mo);
        // When move is true, the camera animates to the stamp at zoom 16.
        if (move) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(stamp
                    .getLat(), stamp.getLng()), 16.0f));
        }
    }

    public final void showAllStamps(ArrayList<LocationStamp> stamps) {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // Every stamp both gets a marker and widens the bounds, so the final view covers all of
        // them.
        for (LocationStamp stamp : stamps) {
            addStampMarker(stamp);
            builder.include(new LatLng(stamp.getLat(), stamp.getLng()));
        }

        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newLatLngBounds(builder.build(), 12);
        googleMap.animateCamera(cameraUpdate);
    }
}
