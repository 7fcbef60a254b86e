package unnamed;

import android.util.Log;

/**
 * Stand-in for the analytics tracker (the analytics SDK is not served here): events and screens are
 * logged instead of being sent.
 */
public class AnalyticsTracker {

    public static void trackEvent(String category, String action, String label, long value) {
        send("event " + category + "/" + action + "/" + label + "=" + value);
    }

    public static void logEvent(String category, String action, String label, long value) {
        trackEvent(category, action, label, value);
    }

    public static void logScreen(String screenName) {
        send("screen " + screenName);
    }

    private static void send(String hit) {
        Log.d("AnalyticsTracker", hit);
    }
}
