package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' BitmapDescriptorFactory (the Play services host program is not on
 * this machine).
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
