package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Result (the Play services host program is not on this machine).
 */
public interface Result {
}
