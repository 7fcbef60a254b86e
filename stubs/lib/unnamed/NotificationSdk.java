package unnamed;

/**
 * Stand-in for the push-notification SDK's listener types (the SDK is not served here).
 */
public class NotificationSdk {

    public interface NotificationReceivedListener {
        void notificationReceived(ReceivedNotification notification);
    }

    public interface NotificationOpenedListener {
        void notificationOpened(ReceivedNotification notification);
    }
}
