/*
 * Binder interface with one remote call that turns a Bitmap into a WrappedObjectHandle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteBitmapEncoder extends IInterface {
    WrappedObjectHandle encodeBitmap(Bitmap bitmap) throws RemoteException;
}
