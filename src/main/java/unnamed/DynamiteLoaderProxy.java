/*
 * Acts as the client-side binder proxy for the dynamite loader interface. Each method packs its
 * arguments into a parcel from obtainParcel, sends it with transact under a fixed code, and reads
 * the answer from the reply. The codes are 2 loadModule, 3 getRemoteVersion, 4 getOrCreateLoader,
 * 5 getLocalVersion and 6 getLoaderVersion. The order of arguments in each parcel must match the
 * order the remote side reads them. Each reply is recycled only after its value has been read.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderProxy extends ProxyBase implements DynamiteLoader3 {

    public DynamiteLoaderProxy(IBinder impl) {
        super(impl, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    @Override
    public final ObjectWrapper getOrCreateLoader(ObjectWrapper context, String apiVersion, int dynamiteClientApi) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtil.writeStrongInterface(data, context);
        data.writeString(apiVersion);
        data.writeInt(dynamiteClientApi);
        Parcel reply = transact(4, data);
        // The binder is read and wrapped through ObjectWrapperStub.asInterface before the reply is
        // recycled, because the parcel must still be valid while it is read.
        ObjectWrapper wrapper = ObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final ObjectWrapper loadModule(ObjectWrapper context, String apiVersion, int dynamiteVersion) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtil.writeStrongInterface(data, context);
        data.writeString(apiVersion);
        data.writeInt(dynamiteVersion);
        Parcel reply = transact(2, data);
        ObjectWrapper wrapper = ObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final int getLoaderVersion() throws RemoteException {
        // Sends no arguments of its own and reads back a single int.
        Parcel reply = transact(6, obtainParcel());
        int version = reply.readInt();
        reply.recycle();
        return version;
    }

    @Override
    public final int getLocalVersion(ObjectWrapper context, String moduleName, boolean flag) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtil.writeStrongInterface(data, context);
        data.writeString(moduleName);
        ParcelUtil.writeBoolean(data, flag);
        Parcel reply = transact(5, data);
        int version = reply.readInt();
        reply.recycle();
        return version;
    }

    @Override
    public final int getRemoteVersion(ObjectWrapper context, String moduleName, boolean flag) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtil.writeStrongInterface(data, context);
        data.writeString(moduleName);
        ParcelUtil.writeBoolean(data, flag);
        // Uses the same parcel layout as getLocalVersion, so the two calls differ only by the code
        // the remote side dispatches on.
        Parcel reply = transact(3, data);
        int version = reply.readInt();
        reply.recycle();
        return version;
    }
}
