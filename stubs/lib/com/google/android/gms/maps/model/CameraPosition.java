package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' CameraPosition (the Play services host program is not on this
 * machine).
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
