package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.StarNovaApplication;

/**
 * Builds the app's notifications on one channel. Tapping a notification starts the given intent's
 * activity; the notification id doubles as the PendingIntent's request code.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "starnova";

    /**
     * The ongoing notification of the attendance service, with up to two actions (null for none).
     */
    public static Notification createActionNotification(Context context, int id, String title, String text,
                                                        NotificationCompat.Action action1,
                                                        NotificationCompat.Action action2, Intent intent) {
        NotificationCompat.Builder builder = builder(context, id, title, intent).setOngoing(true);
        if (text != null) {
            builder.setContentText(text);
        }
        if (action1 != null) {
            builder.addAction(action1);
        }
        if (action2 != null) {
            builder.addAction(action2);
        }
        return builder.build();
    }

    public static Notification createSimpleNotification(Context context, int id, String title, Intent intent) {
        return builder(context, id, title, intent).build();
    }

    /**
     * The app name as title and the message as text, shown whole when expanded.
     */
    public static Notification createNotification(Context context, int id, String message, Intent intent) {
        return builder(context, id, context.getString(R.string.app_name), intent)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .build();
    }

    public static void cancelNotification(int id) {
        NotificationManagerCompat.from(StarNovaApplication.getInstance()).cancel(id);
    }

    private static NotificationCompat.Builder builder(Context context, int id, String title, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
    }
}
