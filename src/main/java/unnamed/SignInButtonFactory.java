/*
 * Binder interface with one remote call that builds a sign-in button from a wrapped object and a
 * config, and that may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.SignInButtonConfig;

public interface SignInButtonFactory extends IInterface {
    ObjectWrapper createSignInButton(ObjectWrapper objectWrapper, SignInButtonConfig config) throws RemoteException;
}
