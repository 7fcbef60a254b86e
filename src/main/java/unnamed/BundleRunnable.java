/*
 * Holds the Bundle from one onExtras call so ResultCallbackStub can post it; run passes it to the
 * stub's callback.
 */
package unnamed;

import android.os.Bundle;

public class BundleRunnable implements Runnable {
    public final ResultCallbackStub stub;
    public final Bundle extras;

    public void run() {
        this.stub.callback.onExtras(this.extras);
    }

    public BundleRunnable(ResultCallbackStub stub, Bundle bundle) {
        this.stub = stub;
        this.extras = bundle;
    }
}
