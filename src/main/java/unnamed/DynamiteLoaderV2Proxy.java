/*
 * Binder proxy that marshals two remote calls for the interface descriptor it passes to ProxyBase.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final  class DynamiteLoaderV2Proxy extends ProxyBase implements IRemoteCommandService {
	public   DynamiteLoaderV2Proxy(IBinder binder) {
          super(binder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
      }

    @Override
    public final s30 sendCommand(s30 wrapper, String name, int value, s30 extraWrapper) throws RemoteException {
        // The remote side reads the arguments in this order: interface token, wrapper binder,
        // name, value, then extra wrapper binder.
        Parcel data = this.obtainAndWriteInterfaceToken();
        ParcelUtil.writeStrongInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        ParcelUtil.writeStrongInterface(data, extraWrapper);
        // Transaction code 2 sets this call apart from sendRequest, which writes the same
        // arguments under code 3; the returned parcel holds the reply.
        data = this.transactAndReadException(2, data);
        // The single strong binder in the reply is passed to s30.a.a, and that result is returned.
        wrapper = s30.a.a(data.readStrongBinder());
        data.recycle();
        return wrapper;
    }

    @Override
    public final s30 sendRequest(s30 wrapper, String name, int value, s30 extraWrapper)
            throws RemoteException {
        Parcel data = this.obtainAndWriteInterfaceToken();
        ParcelUtil.writeStrongInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        ParcelUtil.writeStrongInterface(data, extraWrapper);
        // Same layout as sendCommand, sent as transaction 3.
        data = this.transactAndReadException(3, data);
        wrapper = s30.a.a(data.readStrongBinder());
        data.recycle();
        return wrapper;
    }
}
