/*
 * Holds the key and Bundle from one onExtra call so ResultCallbackStub can post it; run hands both
 * to the stub's callback.
 */
package unnamed;

import android.os.Bundle;

public class StringBundleRunnable implements Runnable {
    public final ResultCallbackStub stub;
    public final Bundle extras;
    public final String key;

    public void run() {
        this.stub.callback.onExtra(this.key, this.extras);
    }

    public StringBundleRunnable(ResultCallbackStub stub, String str, Bundle bundle) {
        this.stub = stub;
        this.key = str;
        this.extras = bundle;
    }
}
