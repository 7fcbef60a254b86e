package com.google.android.gms.maps;

/**
 * Stand-in for Play services' OnMapReadyCallback (the Play services host program is not on this
 * machine).
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
