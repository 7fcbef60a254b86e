/*
 * Receives result callbacks through a Binder stub, which may arrive off the main thread, and
 * relays each one to the wrapped ResultCallback2 on the main thread. Every callback method wraps
 * its arguments in a matching Runnable and posts it to the main looper. When the callback is null,
 * every event is dropped. Because the field is final, a Runnable can read it at run time without
 * checking again.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class ResultCallbackStub extends IResultCallback.Stub {
    public final ResultCallback2 callback;
    /**
     * Posts on this main-looper handler run in the order they were made, so callbacks reach
     * ResultCallback2 in arrival order.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onResult(int i, Bundle bundle) {
        ResultCallback2 resultCallback2 = this.callback;
        if (resultCallback2 != null) {
            this.mainHandler.post(new IntBundleRunnable(this, i, bundle));
        }
    }

    @Override
    public void onExtra(String str, Bundle bundle) throws RemoteException {
        ResultCallback2 resultCallback2 = this.callback;
        if (resultCallback2 != null) {
            this.mainHandler.post(new StringBundleRunnable(this, str, bundle));
        }
    }

    @Override
    public void onExtras(Bundle bundle) throws RemoteException {
        ResultCallback2 resultCallback2 = this.callback;
        if (resultCallback2 != null) {
            this.mainHandler.post(new BundleRunnable(this, bundle));
        }
    }

    @Override
    public void onUriResult(int i, Uri uri, boolean z, Bundle bundle) throws RemoteException {
        ResultCallback2 resultCallback2 = this.callback;
        if (resultCallback2 != null) {
            this.mainHandler.post(new UriResultRunnable(this, i, uri, z, bundle));
        }
    }

    @Override
    public void onMessage(String str, Bundle bundle) throws RemoteException {
        ResultCallback2 resultCallback2 = this.callback;
        if (resultCallback2 != null) {
            this.mainHandler.post(new StringEventRunnable(this, str, bundle));
        }
    }

    /**
     * Only the callback is kept; nothing else is stored from the arguments.
     */
    public ResultCallbackStub(MediaSessionHost host, ResultCallback2 resultCallback2) {

        this.callback = resultCallback2;
    }
}
