package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationCallback (the Play services host program is not on this
 * machine).
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
