/*
 * Binder interface with two remote calls, each taking two RemoteObjectWrapper arguments, a string
 * and an int, and returning a wrapper.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteCommandService extends IInterface {
    RemoteObjectWrapper sendCommand(RemoteObjectWrapper remoteCommand, String str, int i, RemoteObjectWrapper callingAppInfo) throws RemoteException;

    RemoteObjectWrapper sendRequest(RemoteObjectWrapper appStateInfo, String str, int i, RemoteObjectWrapper clientRequestInfo) throws RemoteException;
}
