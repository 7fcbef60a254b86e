/*
 * Base Binder that acts as its own interface, registered under the given descriptor, and routes
 * incoming transactions to handleTransact for subclasses to override.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface
{
    public BinderStub(String descriptor)
    {
        attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        boolean handled = false;
        // Codes up to LAST_CALL_TRANSACTION are user calls: the caller's interface token must
        // match the descriptor or enforceInterface throws. Higher system codes go to Binder's own
        // handling first.
        if (code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(getInterfaceDescriptor());
        } else {
            handled = super.onTransact(code, data, reply, flags);
        }
        if (handled) {
            return true;
        }
        return handleTransact(code, data, reply, flags);
    }

    public boolean handleTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        // The default reports every code as unhandled.
        return false;
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }
}
