/*
 * Binder interface through which a remote caller delivers a zzad result, possibly throwing
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zzad;

public interface RemoteResultCallback extends IInterface {
    void deliverResult(zzad result) throws RemoteException;
}
