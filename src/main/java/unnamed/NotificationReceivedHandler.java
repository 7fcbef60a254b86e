/*
 * Listens for received push notifications and logs each one; if the payload's additional data
 * holds a non-null customkey string, that value is logged first.
 */
package unnamed;

import org.json.JSONObject;

public class NotificationReceivedHandler implements NotificationSdk.NotificationReceivedListener {

    @Override
    public void notificationReceived(ReceivedNotification notification) {
        JSONObject data = notification.payload.additionalData;

        if (data != null) {
            String customKey;
            customKey = data.optString("customkey", null);
            if (customKey != null)
                DebugLog.logError("customkey set with value: " + customKey);
        }

        DebugLog.logError("Notification Received");
    }
}
