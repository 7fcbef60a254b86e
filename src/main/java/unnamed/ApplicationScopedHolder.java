/*
 * Lazily builds one PackageHelper and hands back that same object on every later call.
 */
package unnamed;

import android.content.Context;

public class ApplicationScopedHolder {

    public static ApplicationScopedHolder instance = new ApplicationScopedHolder();

    public PackageHelper cached = null;

    public static PackageHelper get(Context cxt)
    {
        return instance.getOrCreate(cxt);
    }

    public final synchronized PackageHelper getOrCreate(Context cxt)
    {
        if (cached == null) {
            // The application context is preferred so the cached helper does not hold on to an
            // Activity; the given context is used if that is null.
            if (cxt.getApplicationContext() != null) {
                cxt = cxt.getApplicationContext();
            }
            cached = new PackageHelper(cxt);
        }
        return cached;
    }
}
