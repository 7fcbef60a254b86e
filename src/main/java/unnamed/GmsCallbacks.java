/*
 * Binder interface for Google Play services connection callbacks, with a stub that turns incoming
 * transactions into calls on the three methods. Code 1 brings an int, a binder and a Bundle. Code
 * 2 brings an int and a Bundle. Code 3 brings an int, a binder and a zzb object. Each is read in
 * that order from the parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzb;

public interface GmsCallbacks extends IInterface {
    void onServiceConnected(int i, IBinder iBinder, Bundle bundle) throws RemoteException;

    void onServiceConnectedInfo(int i, IBinder iBinder, zzb info) throws RemoteException;

    void onPostInit(int i, Bundle bundle) throws RemoteException;

    public static abstract class GmsCallbacksStub extends BinderStub implements GmsCallbacks {
        public GmsCallbacksStub() {
            // The descriptor string passed to BinderStub names the callback interface.
            super("com.google.android.gms.common.internal.IGmsCallbacks");
        }

        @Override
        public final boolean handleTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                onServiceConnected(parcel.readInt(), parcel.readStrongBinder(), ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
            } else if (code == 2) {
                onPostInit(parcel.readInt(), ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
            } else if (code != 3) {
                return false;
            } else {
                onServiceConnectedInfo(parcel.readInt(), parcel.readStrongBinder(), ParcelUtil.readParcelable(parcel, zzb.CREATOR));
            }
            // Runs only after a handled callback returns normally, telling the remote side that no
            // exception occurred.
            reply.writeNoException();
            return true;
        }
    }
}
