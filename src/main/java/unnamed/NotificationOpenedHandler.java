package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dorralix.starnova.core.StarNovaApplication;

/**
 * Opens the app at its launcher screen when the user taps a notification.
 */
public class NotificationOpenedHandler implements NotificationSdk.NotificationOpenedListener {

    @Override
    public void notificationOpened(ReceivedNotification notification) {
        DebugLog.logError("Notification Opened");
        Context context = StarNovaApplication.getInstance();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }
}
