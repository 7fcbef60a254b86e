package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' OnFailureListener (the Play services host program is not on this
 * machine).
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
