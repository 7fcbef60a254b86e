package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push-notification service's client (its SDK is not served here). No push
 * arrives, so the handlers the app registers are not kept. It gives this install a user id, made
 * once and kept in the app's preferences; no push registration exists, so the registration id is
 * always null.
 */
public class PushNotifications {

    public enum Category { Notification }

    public interface IdsHandler {
        void onIdsAvailable(String userId, String registrationId);
    }

    public static Context context;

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

    public static class Builder {
        public Builder addCategory(Category category) {
            return this;
        }

        public Builder addReceived(NotificationSdk.NotificationReceivedListener listener) {
            return this;
        }

        public Builder addOpened(NotificationSdk.NotificationOpenedListener listener) {
            return this;
        }

        public void start() {
        }
    }
}
