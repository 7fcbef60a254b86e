package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics tracker (the analytics SDK is not served here): events and screens are
 * logged and kept in memory instead of being sent.
 */
public class AnalyticsTracker {

    public static final List<String> hits = new ArrayList<>();
    public final String config;

    public AnalyticsTracker(String config) {
        this.config = config;
    }

    public static void trackEvent(String category, String action, String label, long value) {
        send("event " + category + "/" + action + "/" + label + "=" + value);
    }

    public static void logEvent(String category, String action, String label, long value) {
        trackEvent(category, action, label, value);
    }

    public static void logScreen(String screenName) {
        send("screen " + screenName);
    }

    private static synchronized void send(String hit) {
        hits.add(hit);
        Log.d("AnalyticsTracker", hit);
    }
}
