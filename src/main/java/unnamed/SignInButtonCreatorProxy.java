/*
 * Acts as the client-side binder proxy for a remote sign-in button creator. It writes a wrapped
 * object and a button config into a request parcel and sends transaction 2. The binder in the
 * reply is returned wrapped as an ObjectWrapper.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.SignInButtonConfig;

public final class SignInButtonCreatorProxy extends RemoteServiceProxy3 implements SignInButtonFactory {
    public SignInButtonCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ISignInButtonCreator");
    }

    @Override
    public final ObjectWrapper createSignInButton(ObjectWrapper objectWrapper, SignInButtonConfig signInButtonConfig) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // Arguments go into the parcel in the order the remote side reads them: the wrapper's
        // binder first, then the config.
        ParcelUtils.writeStrongInterface(obtainRequestParcel, objectWrapper);
        ParcelUtils.writeParcelable(obtainRequestParcel, signInButtonConfig);
        Parcel transactAndReadException = transactAndReadException(2, obtainRequestParcel);
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(transactAndReadException.readStrongBinder());
        // The binder is read out before the reply is recycled, since a recycled parcel must not be
        // read.
        transactAndReadException.recycle();
        return wrapper;
    }
}
