package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' ApiException (the Play services host program is not on this
 * machine).
 */
public class ApiException extends Exception {

    protected final Status mStatus;

    public ApiException(Status status) {
        super(status.getStatusCode() + "");
        this.mStatus = status;
    }

    public int getStatusCode() {
        return mStatus.getStatusCode();
    }
}
