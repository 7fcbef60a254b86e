package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' OnCompleteListener (the Play services host program is not on this
 * machine).
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
