package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceProxy3 implements IInterface {

    public final IBinder binder;

    public final String descriptor; // Descriptor: name of remote service interface

    public RemoteServiceProxy3(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /** Responsible for making synchronous calls to the {@link #binder} */
    public final Parcel transactAndReadException(int method, Parcel params) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            binder.transact(method, params, reply, 0);

            reply.readException();

        } catch (RuntimeException e) {  // catches all runtime exceptions
            reply.recycle();

            throw e;

        } finally {
            params.recycle();
        }

        return reply;
    }

    /** Makes a synchronous call to the {@link #binder}, checks the reply for an exception and discards it */
    public final void transactOneway(int method, Parcel params) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            binder.transact(method, params, reply, 0);

            reply.readException();

        } finally {
            params.recycle();
            reply.recycle();
        }

    }

    public final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();

        parcel.writeInterfaceToken(descriptor);

        return parcel;
    }
}
