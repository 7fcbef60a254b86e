package com.google.android.gms.maps;

/**
 * Stand-in for Play services' UiSettings (the Play services host program is not on this machine);
 * the app changes none of the map's controls.
 */
public final class UiSettings {

    UiSettings() {
    }
}
