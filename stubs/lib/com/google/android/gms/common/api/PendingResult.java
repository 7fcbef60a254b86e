package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' PendingResult (the Play services host program is not on this
 * machine): hands its result to the callback.
 */
public abstract class PendingResult<R extends Result> {
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
