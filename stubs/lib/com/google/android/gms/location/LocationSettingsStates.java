package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationSettingsStates (the Play services host program is not on
 * this machine); the app reads none of its states.
 */
public final class LocationSettingsStates {

    LocationSettingsStates() {
    }
}
