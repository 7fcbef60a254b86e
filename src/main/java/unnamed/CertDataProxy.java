/*
 * Binder proxy for a certificate-data interface: each call sends a token-prefixed parcel with a
 * transaction code through transactAndReadException, reads one value from the reply, then recycles
 * it.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CertDataProxy extends ProxyBase implements CertData {



    public CertDataProxy(IBinder delegate) {
        super(delegate, "com.google.android.gms.common.internal.ICertData");
    }


    @Override
    public final int getVersion() throws RemoteException {
        Parcel obtain = transactAndReadException(2, obtainAndWriteInterfaceToken());
        int readInt = obtain.readInt();
        obtain.recycle();
        return readInt;
    }


    @Override
    public final IObjectWrapper getCertificate() throws RemoteException {
        // Code 1 returns a binder, wrapped by IObjectWrapper.Stub.asInterface before the reply is
        // recycled.
        Parcel obtain = transactAndReadException(1, obtainAndWriteInterfaceToken());
        IObjectWrapper certificate = IObjectWrapper.Stub.asInterface(obtain.readStrongBinder());
        obtain.recycle();
        return certificate;
    }
}
