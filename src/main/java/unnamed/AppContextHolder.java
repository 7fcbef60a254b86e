package unnamed;

import android.content.Context;

//used to hold the app's global context.
// keeps the application context (not a GUI one like Activity)

public final class AppContextHolder {
    public static Context appContext;

    /**
     * Only the first non-null context is kept; later calls do nothing.
     */
    public static synchronized void initialize(Context context) {
        if(appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }


}
