/*
 * Both sets of overloads end in the tagged methods, which have empty bodies; the one-argument
 * forms just pass the shared TAG along, so nothing is written anywhere.
 */
package unnamed;

// All logging calls are no-ops.
public class DebugLog {

    /**
     * Public and not final, so any caller can change the tag that the one-argument overloads pass
     * on.
     */
    public static String TAG = "DEBUG ";

    public static void logInfo(String message) {
        logInfo(TAG, message);
    }

    public static void logWarning(String message) {
        logWarning(TAG, message);
    }

    public static void logError(String message) {
        logError(TAG, message);
    }

    public static void logDebug(String message) {
        logDebug(TAG, message);
    }

    public static void logInfo(String TAG, String message) {
    }

    public static void logWarning(String TAG, String message) {
    }

    public static void logError(String TAG, String message) {
    }

    public static void logDebug(String TAG, String message) {
    }

}
