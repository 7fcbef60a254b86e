/*
 * Binder client proxy for a remote advertising-id service: each method obtains a request parcel,
 * sends it with a fixed transaction code through the inherited transact, reads one value from the
 * reply and recycles the reply, while remote failures reach the caller as RemoteException.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends RemoteServiceProxy2 implements RemoteStatusService {
    public AdvertisingIdServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean setEnabled(boolean enabled) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeBoolean(data, true);
        Parcel reply = transact(2, data);
        boolean result = ParcelHelper.readBoolean(reply);
        // Recycle only after reading, because a recycled parcel goes back to the pool and its data
        // must not be read again.
        reply.recycle();
        return result;
    }

    @Override
    public final String getName() throws RemoteException {
        Parcel reply = transact(1, obtainParcel());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final boolean isActive() throws RemoteException {
        Parcel reply = transact(6, obtainParcel());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
