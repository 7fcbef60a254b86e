package com.dorralix.starnova.services;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorralix.starnova.core.Constants;

/**
 * Started by UserLocationService with Constants.USER_CHECK_IN when tracking starts and
 * USER_CHECK_OUT when it ends; tells the timer screens inside the app: a check-in as
 * NOTIFICATION_ACTION_UPDATE_TIME, a check-out as NOTIFICATION_ACTION_STOP_LOCAL.
 */
public class LoginIntentService extends IntentService {

    public LoginIntentService() {
        super("LoginIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (Constants.USER_CHECK_IN.equals(action)) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constants.NOTIFICATION_ACTION_UPDATE_TIME));
        } else if (Constants.USER_CHECK_OUT.equals(action)) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constants.NOTIFICATION_ACTION_STOP_LOCAL));
        }
    }
}
