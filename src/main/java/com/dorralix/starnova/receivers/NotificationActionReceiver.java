package com.dorralix.starnova.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorralix.starnova.core.Constants;

/**
 * Receives the pause and stop actions of the attendance notification and passes them on inside
 * the app as the ".local" actions the timer screens listen to.
 */
public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Constants.NOTIFICATION_ACTION_PAUSE.equals(action)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Constants.NOTIFICATION_ACTION_PAUSE_LOCAL));
        } else if (Constants.NOTIFICATION_ACTION_STOP.equals(action)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Constants.NOTIFICATION_ACTION_STOP_LOCAL));
        }
    }
}
