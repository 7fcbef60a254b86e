package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' Tasks (the Play services host program is not on this machine):
 * makes completed tasks.
 */
public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new Task<>(null, e);
    }
}
