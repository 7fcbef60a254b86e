package com.dorralix.starnova.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.ResultReceiver;

/**
 * ResultReceiver that hands results on to a listener which can be set or replaced after
 * construction.
 */
public class AddressReceiver extends ResultReceiver implements Parcelable{
    public Receiver mReceiver;

    /**
     * Create a new ResultReceiver to receive results.  Your
     * {@link #onReceiveResult} method will be called from the thread running
     * <var>handler</var> if given, or from an arbitrary thread if null.
     *
     * @param handler
     */
    public AddressReceiver(Handler handler) {
        super(handler);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Results that arrive before a listener is set, or after it is set to null, are dropped
        // without error.
        if (mReceiver == null) {
            return;
        }
        mReceiver.onReceiveResult(resultCode, resultData);
    }

    public interface Receiver {
        public void onReceiveResult(int resultCode, Bundle data);
    }

    public void setReceiver(Receiver receiver) {
        mReceiver = receiver;
    }
}
