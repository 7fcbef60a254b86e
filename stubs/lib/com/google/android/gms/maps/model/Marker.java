package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for Play services' Marker (the Play services host program is not on this machine): a
 * marker kept by the in-memory GoogleMap. showInfoWindow is what a tap on the marker does.
 */
public final class Marker {

    private final GoogleMap map;
    private final LatLng position;
    private final String title;
    public final BitmapDescriptor icon;
    public final boolean draggable;
    private boolean infoWindowShown;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
        this.draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Builds the window through the map's InfoWindowAdapter: its own window, else its contents. */
    public void showInfoWindow() {
        GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        if (adapter != null && adapter.getInfoWindow(this) == null) {
            adapter.getInfoContents(this);
        }
        infoWindowShown = true;
    }
}
