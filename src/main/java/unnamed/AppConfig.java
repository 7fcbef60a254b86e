package unnamed;

/**
 * Process-wide build switches set at start.
 */
public class AppConfig {

    public static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
