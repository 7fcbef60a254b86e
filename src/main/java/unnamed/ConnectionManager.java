/*
 * Keeps one process-wide ConnectionManager, created lazily from the application context, and
 * describes bound services by a value key. ServiceKey groups an action, a package, an optional
 * component and bind flags. Its equals and hashCode cover all four fields, so equal keys built at
 * different times match. createIntent turns a key into the Intent used to reach the service.
 * Binding and unbinding are left to subclasses through bindKey and unbindKey, and unbindService
 * only wraps its arguments in a key first.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public abstract class ConnectionManager {
    /**
     * Guards the lazy creation in getInstance so concurrent first calls build only one instance.
     */
    public static final Object lock = new Object();
    public static ConnectionManager instance = null;

    public static final class ServiceKey {
        public final String action;
        public final ComponentName componentName;
        public final int bindFlags;
        public final String packageName;

        /**
         * Keys from this constructor are always action-based with a null componentName, so
         * createIntent takes its action branch for them.
         */
        public ServiceKey(String action, String packageName, int bindFlags) {
            ArgumentChecks.check(action);
            this.action = action;
            ArgumentChecks.check(packageName);
            this.packageName = packageName;
            this.componentName = null;
            this.bindFlags = bindFlags;
        }

        public final ComponentName getComponentName() {
            return this.componentName;
        }

        public final String getPackageName() {
            return this.packageName;
        }

        public final int getBindFlags() {
            return this.bindFlags;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ServiceKey)) {
                return false;
            }
            ServiceKey serviceKey = (ServiceKey) obj;
            // Every field takes part here, as in hashCode, so keys built from the same arguments
            // are interchangeable as map entries.
            return EqualityUtils.equal(this.action, serviceKey.action) && EqualityUtils.equal(this.packageName, serviceKey.packageName) && EqualityUtils.equal(this.componentName, serviceKey.componentName) && this.bindFlags == serviceKey.bindFlags;
        }

        @Override
        public final int hashCode() {
            return EqualityUtils.hash(this.action, this.packageName, this.componentName, Integer.valueOf(this.bindFlags));
        }

        @Override
        public final String toString() {
            String str = this.action;
            // Falls back to the component's flattened name only when there is no action.
            return str == null ? this.componentName.flattenToString() : str;
        }

        public final Intent createIntent(Context context) {
            String str = this.action;
            // An action key gives an implicit Intent limited to the package, and a component key
            // gives an explicit Intent.
            return str != null ? new Intent(str).setPackage(this.packageName) : new Intent().setComponent(this.componentName);
        }
    }

    public static ConnectionManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // The application context is stored instead of the caller's, so the shared
                // instance is not tied to one Activity.
                instance = new ConnectionManagerImpl(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Builds a fresh key each time. Because keys compare by value, it matches one made earlier for
     * binding with the same action, package and flags.
     */
    public final void unbindService(String action, String packageName, int bindFlags, ServiceConnection serviceConnection, String tag) {
        unbindKey(new ServiceKey(action, packageName, bindFlags), serviceConnection, tag);
    }

    public abstract boolean bindKey(ServiceKey serviceKey, ServiceConnection serviceConnection, String tag);

    public abstract void unbindKey(ServiceKey serviceKey, ServiceConnection serviceConnection, String tag);
}
