package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' OnSuccessListener (the Play services host program is not on this
 * machine).
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
