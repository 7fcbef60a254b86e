/*
 * Turns a raw IBinder into a RemoteStatusService, preferring an implementation already in this
 * process.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends RemoteBinderStub implements RemoteStatusService {
    public static RemoteStatusService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A matching local implementation is returned directly; any other local object, or none,
        // is wrapped in a proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (queryLocalInterface instanceof RemoteStatusService) {
            return (RemoteStatusService) queryLocalInterface;
        }
        return new AdvertisingIdServiceProxy(iBinder);
    }
}
