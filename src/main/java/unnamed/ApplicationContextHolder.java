/*
 * Holds the application-level Context derived from whatever Context is passed in, and fails fast
 * through Preconditions2 when either the input or its application context is null.
 */
package unnamed;

import android.content.Context;

public final class ApplicationContextHolder {

    public final Context appContext;
    public final Context appContextAlias;

    public ApplicationContextHolder(Context context) {
        super();
        Preconditions2.checkNotNull(context);

        Context applicationContext = context.getApplicationContext();
        Preconditions2.checkNotNull(applicationContext, "Application context can't be null");
        appContext = applicationContext;
        // Both fields refer to the same object.
        appContextAlias = appContext;
    }

    public final Context getAppContext() {
        return appContext;
    }

    public final Context getAppContextAlias() {
        return appContextAlias;
    }

}
