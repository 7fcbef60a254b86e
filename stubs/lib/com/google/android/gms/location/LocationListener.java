package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Play services' LocationListener (the Play services host program is not on this
 * machine).
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
