package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the push-notification service's client (its SDK is not served here). It keeps the
 * handlers the app registers, and a run delivers a notification as the service would: receive(extra
 * data) hands it to the received handler, open(notification) to the opened handler. It gives this
 * install a user id, made once and kept in the app's preferences; no push registration exists, so
 * the registration id is always null.
 */
public class PushNotifications {

    public enum Category { Notification }

    public interface IdsHandler {
        void onIdsAvailable(String userId, String registrationId);
    }

    public static Context context;
    private static NotificationSdk.NotificationReceivedListener receivedHandler;
    private static NotificationSdk.NotificationOpenedListener openedHandler;

    public static Builder init(Context appContext) {
        context = appContext.getApplicationContext();
        return new Builder();
    }

    public static void registerIds(IdsHandler handler) {
        SharedPreferences preferences = context.getSharedPreferences("push_notifications", Context.MODE_PRIVATE);
        String userId = preferences.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString("user_id", userId).apply();
        }
        handler.onIdsAvailable(userId, null);
    }

    /** A notification with this extra data arrives: the received handler hears of it. */
    public static ReceivedNotification receive(JSONObject additionalData) {
        ReceivedNotification notification = new ReceivedNotification();
        notification.payload.additionalData = additionalData;
        if (receivedHandler != null) {
            receivedHandler.notificationReceived(notification);
        }
        return notification;
    }

    /** The user taps the notification: the opened handler hears of it. */
    public static void open(ReceivedNotification notification) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(notification);
        }
    }

    public static class Builder {
        private NotificationSdk.NotificationReceivedListener received;
        private NotificationSdk.NotificationOpenedListener opened;

        public Builder addCategory(Category category) {
            return this;
        }

        public Builder addReceived(NotificationSdk.NotificationReceivedListener listener) {
            received = listener;
            return this;
        }

        public Builder addOpened(NotificationSdk.NotificationOpenedListener listener) {
            opened = listener;
            return this;
        }

        public void start() {
            receivedHandler = received;
            openedHandler = opened;
        }
    }
}
