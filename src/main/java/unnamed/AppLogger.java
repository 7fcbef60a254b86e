package unnamed;

import android.util.Log;

/**
 * Logcat logging under the app's tag, or under a tag the caller gives.
 */
public class AppLogger {

    public static final String TAG = "StarNova";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void w(String message) {
        logWarning(message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
