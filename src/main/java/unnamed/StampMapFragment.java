/*
 * Shows the LocationStamp list passed in the arguments as markers on a Google map. The map comes
 * from a child SupportMapFragment, created in onViewCreated if absent and asked for its map in
 * onActivityCreated, so onViewCreated must run first. onMapReady builds a single info-window view
 * with a text, image and button that is reused and refilled for whichever marker is tapped. On the
 * first camera idle with a non-empty list, showStamps adds every marker and fits the camera to
 * their bounds, once only.
 */
package unnamed;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import androidx.fragment.app.FragmentTransaction;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dorralix.starnova.R;
import com.dorralix.starnova.maputils.MapWrapperLayout;
import com.dorralix.starnova.model.LocationStamp;

import java.util.ArrayList;

/**
 * A simple {@link BaseTicketFragment} subclass.
 */
public class StampMapFragment extends BaseTicketFragment implements OnMapReadyCallback {

    public GoogleMap googleMap;
    public SupportMapFragment mapFragment;
    public MapWrapperLayout mapWrapper;
    public ViewGroup infoWindowView;
    public TextView addressText;
    public Button selectButton;
    public ImageView userImage;
    public SelectButtonTouchListener touchListener;
    /**
     * Replaced in onCreate by the argument list, which may be null if none was passed.
     */
    public ArrayList<LocationStamp> stamps = new ArrayList<>();
    public boolean suppressSelect;

    public static StampMapFragment newInstance(ArrayList<LocationStamp> locationStamps) {
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putParcelableArrayList("location_list", locationStamps);
        StampMapFragment fragment = new StampMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.stamps = getArguments().getParcelableArrayList("location_list");

        new Handler();
        new Runnable() {
            @Override
            public void run() {
                suppressSelect = false;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (ViewGroup) inflater.inflate(R.layout.map_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child manager already holds the map fragment, so it is reused
        // instead of adding a second one.
        mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment == null) {
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            mapFragment = SupportMapFragment.newInstance();
            transaction.add(R.id.map, mapFragment);
            transaction.commit();
        }
        mapWrapper = (MapWrapperLayout) view.findViewById(R.id.map_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        map.getUiSettings();

        // The 79 dp value is converted to pixels first; at density 2.0 it becomes 158.
        mapWrapper.setMap(map, dpToPx(getActivity(), 79.0F));

        // Inflated once; getInfoContents refills this same view for every marker.
        infoWindowView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.info_window_layout, null);
        addressText = (TextView) infoWindowView.findViewById(R.id.address_text);

        selectButton = (Button) infoWindowView.findViewById(R.id.select_button);
        userImage = (ImageView) infoWindowView.findViewById(R.id.user_image);

        touchListener = new SelectButtonTouchListener(selectButton) {

            @Override
            public void onButtonClicked(View clickedView, Marker marker) {
                Toast.makeText(StampMapFragment.this.getActivity(), marker.getTitle() + "'s button clicked!", Toast.LENGTH_SHORT).show();
            }
        };

        selectButton.setOnTouchListener(touchListener);

        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null makes the map draw its default frame around the view returned by
                // getInfoContents.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                addressText.setText(marker.getTitle());

                // Records the marker now shown on the listener shared by the single select button.
                touchListener.setMarker(marker);

                RequestCreator request = Picasso.with(StampMapFragment.this.getActivity()).load("http://files.softicons.com/download/business-icons/azuline!-business-icons-by-iconleak/png/48x48/5.png");
                request.placeholder(R.drawable.no_image);
                request.error(R.drawable.no_image);
                request.transform(new CircleCropTransform());
                request.into(userImage, new MarkerImageCallback(marker));

                // Both the wrapper and the map get the same reused view, which holds this marker's
                // title and image.
                mapWrapper.setMarkerWithInfoWindow(marker, infoWindowView);
                return infoWindowView;
            }
        });

        map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {

            @Override
            public void onCameraMoveStarted(int reason) {
            }
        });

        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
            }
        });

        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {

            @Override
            public void onCameraIdle() {
                if (stamps != null && !stamps.isEmpty()) {
                    // Removed before showStamps, because its moveCamera causes another idle that
                    // would otherwise add every marker again.
                    googleMap.setOnCameraIdleListener(null);
                    showStamps(stamps);
                }
            }
        });
    }

    public final void addMarker(LocationStamp stamp, int iconRes, boolean isAnimated)
    {
        // Null stamps are skipped with no marker added.
        if (stamp == null) {
            return;
        }

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(stamp.getLat(), stamp.getLng()));
        markerOption.draggable(true);
        markerOption.title(stamp.getTime());
        // Values of 0 or below, such as the 0 passed by the one-argument overload, fall back to
        // the default pin.
        if (iconRes > 0) {
            markerOption.icon(BitmapDescriptorFactory.fromResource(iconRes));
        } else {
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin));
        }
        googleMap.addMarker(markerOption);

        if (isAnimated) {
            // Jumps without animation to the stamp at zoom 16 when isAnimated is true.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(stamp.getLat(), stamp.getLng()), 16.0F));
        }
    }

    public final void addMarker(LocationStamp stamp) {
        addMarker(stamp, 0, false);
    }

    public final void showStamps(final ArrayList<LocationStamp> stampList) {
        // LatLngBounds.Builder.build() throws if no point was included, so stampList must not be
        // empty; the camera-idle caller checks this.
        final LatLngBounds.Builder bc = new LatLngBounds.Builder();
        for (LocationStamp stamp : stampList) {
            addMarker(stamp);
            bc.include(new LatLng(stamp.getLat(), stamp.getLng()));
        }

        // Fits all stamps in view with 12 pixels of padding; this form of newLatLngBounds needs
        // the map already laid out, which holds once the camera has gone idle.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bc.build(), 12);
        googleMap.moveCamera(cu);
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 79 dp at density 2.625 gives
        // 207.375 + 0.5, truncated to 207.
        return (int)(dp * scale + 0.5F);
    }

}
