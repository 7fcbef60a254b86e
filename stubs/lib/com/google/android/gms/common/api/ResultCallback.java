package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' ResultCallback (the Play services host program is not on this
 * machine).
 */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
