package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationSettingsStatusCodes (the Play services host program is not
 * on this machine); values are the library's.
 */
public final class LocationSettingsStatusCodes {

    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
