/*
 * Service-side Binder base that registers itself under a descriptor and routes incoming
 * transactions to dispatchTransaction. onTransact hands system codes above LAST_CALL_TRANSACTION
 * to Binder's own handling and checks the interface token on user codes; anything not handled
 * there goes to dispatchTransaction, which subclasses override.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for implementing a binder object on the service side.
 */
public class RemoteStub extends Binder implements IInterface
{
    /**
     * Construct the stub and attach it to the interface.
     */
    public RemoteStub(String DESCRIPTOR)
    {
        // Registers this object as the local interface, so queryLocalInterface with the same
        // descriptor returns it inside the process without marshalling.
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // throw null raises a NullPointerException, so a subclass must override this method to
        // answer any transaction.
        throw null;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = false;
        if (code > LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, data, reply, flags);
        }
        else {
            // enforceInterface throws a SecurityException when the caller did not write this
            // descriptor first.
            data.enforceInterface(getInterfaceDescriptor());
        }
        if (handled) return true;
        return dispatchTransaction(code, data, reply, flags);
    }

}
