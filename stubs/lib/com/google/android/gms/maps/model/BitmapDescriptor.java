package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' BitmapDescriptor (the Play services host program is not on this
 * machine): names the drawable of a marker icon.
 */
public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
