/*
 * Serves the certificate-data binder interface on the receiving side. asInterface turns an IBinder
 * into a CertData. handleTransact maps incoming call codes onto the abstract getWrappedCertificate
 * and getVersion and writes their results to the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CertDataStub extends BinderStub implements CertData {

    /**
     * A null binder gives null. A local object that already implements CertData is returned as is,
     * and any other binder is wrapped in a CertDataProxy.
     */
    public static CertData asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if (queryLocalInterface instanceof CertData) {
            return (CertData) queryLocalInterface;
        }
        return new CertDataProxy(binder);
    }

    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final boolean handleTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                ObjectWrapper wrappedCertificate = getWrappedCertificate();
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, wrappedCertificate);
                break;
            case 2:
                int version = getVersion();
                reply.writeNoException();
                reply.writeInt(version);
                break;
            default:
                return false;
        }
        return true;
    }
}
