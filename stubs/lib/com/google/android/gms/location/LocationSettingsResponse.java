package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationSettingsResponse (the Play services host program is not on
 * this machine): the answer of a settings check that passed.
 */
public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
