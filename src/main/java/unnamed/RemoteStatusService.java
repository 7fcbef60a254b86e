/*
 * Binder interface exposing a name, an active flag and an enable switch; each call may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteStatusService extends IInterface {

    String getName() throws RemoteException;

    boolean isActive() throws RemoteException;

    boolean setEnabled(boolean enabled) throws RemoteException;
}
