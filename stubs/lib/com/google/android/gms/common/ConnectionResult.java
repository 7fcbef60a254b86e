package com.google.android.gms.common;

/**
 * Stand-in for Play services' ConnectionResult (the Play services host program is not on this
 * machine).
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;
}
