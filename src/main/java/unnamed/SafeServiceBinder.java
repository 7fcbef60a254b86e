/*
 * A lazily created singleton that routes service binding through a package block check and passes
 * unbinding straight to the Context. getInstance uses double-checked locking on LOCK, and the
 * volatile field makes the new instance visible to other threads.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.Collections;
import java.util.List;

public class SafeServiceBinder {
    public volatile static SafeServiceBinder instance;
    public static final Object LOCK = new Object();

    public SafeServiceBinder() {
        List<String> blockedPackages = Collections.emptyList();
    }

    public static SafeServiceBinder getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SafeServiceBinder();
                }
            }
        }
        return instance;
    }

    public final boolean bindServiceInternal(
            Context context,
            String packageName,
            Intent service,
            ServiceConnection conn,
            int flags) {

        // Only an intent with an explicit component is checked. A blocked target package returns
        // false without binding, and an intent without a component is bound as given.
        ComponentName componentName = service.getComponent();
        if (componentName != null) {
            packageName = componentName.getPackageName();
            if (PackageUtils.isPackageBlocked(context, packageName)) {
                return false;
            }
        }
        return context.bindService(service, conn, flags);
    }

    public boolean bindService(
            Context context,
            Intent service,
            ServiceConnection conn,
            int flags) {
        return bindServiceInternal(context, context.getClass().getName(), service, conn, flags);
    }

    @SuppressLint("UntrackedBindService")
    public void unbindService(Context context,
            ServiceConnection conn) {
        context.unbindService(conn);
    }
}
