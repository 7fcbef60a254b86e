/*
 * Holds the four arguments of one onUriResult call so ResultCallbackStub can post it to the main
 * looper; run passes them in the same order to the stub's callback, which the stub has already
 * checked for null.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public class UriResultRunnable implements Runnable {
    public final ResultCallbackStub stub;
    public final boolean flag;
    public final Bundle extras;
    public final int resultCode;
    public final Uri uri;

    public void run() {
        this.stub.callback.onUriResult(this.resultCode, this.uri, this.flag, this.extras);
    }

    public UriResultRunnable(ResultCallbackStub stub, int i, Uri uri, boolean z, Bundle bundle) {
        this.stub = stub;
        this.resultCode = i;
        this.uri = uri;
        this.flag = z;
        this.extras = bundle;
    }
}
