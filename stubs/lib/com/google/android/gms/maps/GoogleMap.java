package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' GoogleMap (the Play services host program is not on this machine):
 * markers and camera are kept in memory (getMarkers, getCameraPosition read them back); camera
 * moves end at once and the listeners hear of them on the main thread.
 */
public class GoogleMap {

    public static final int REASON_DEVELOPER_ANIMATION = 3;

    final View view;
    LatLng target = new LatLng(0, 0);
    float zoom = 2;
    private final List<Marker> markers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMapLoadedCallback mapLoadedCallback;

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public UiSettings getUiSettings() {
        return new UiSettings();
    }

    public void moveCamera(CameraUpdate update) {
        LatLng oldTarget = target;
        float oldZoom = zoom;
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            fitZoom(update);
        }
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        if (!target.equals(oldTarget) || zoom != oldZoom) {
            handler.post(new Runnable() {
                public void run() {
                    if (cameraMoveStartedListener != null) {
                        cameraMoveStartedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
                    }
                    cameraIdle();
                }
            });
        }
    }

    /** The animation ends at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** The largest zoom at which the bounds fit the view less the padding; kept when the view has no size yet. */
    private void fitZoom(CameraUpdate update) {
        double width = (Projection.x(update.bounds.northeast) - Projection.x(update.bounds.southwest)) * 256;
        double height = (Projection.y(update.bounds.southwest) - Projection.y(update.bounds.northeast)) * 256;
        int viewWidth = view.getWidth() - 2 * update.padding;
        int viewHeight = view.getHeight() - 2 * update.padding;
        if (viewWidth > 0 && viewHeight > 0) {
            double scale = Math.min(viewWidth / Math.max(width, 1e-9), viewHeight / Math.max(height, 1e-9));
            zoom = (float) Math.min(21, Math.log(scale) / Math.log(2));
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /** Called at once (on the main thread) when the map has already loaded, as the library does. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) {
            handler.post(new Runnable() {
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    /** The first rendering: the camera rests, then the map has loaded. */
    void load() {
        if (!loaded) {
            loaded = true;
            cameraIdle();
            if (mapLoadedCallback != null) {
                mapLoadedCallback.onMapLoaded();
            }
        }
    }

    private void cameraIdle() {
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
