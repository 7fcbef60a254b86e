/*
 * Carries the code and Bundle from one onResult call so ResultCallbackStub can post it; run passes
 * both unchanged to the stub's callback.
 */
package unnamed;

import android.os.Bundle;

public class IntBundleRunnable implements Runnable {
    public final ResultCallbackStub stub;
    public final int resultCode;
    public final Bundle resultData;

    public void run() {
        this.stub.callback.onResult(this.resultCode, this.resultData);
    }

    public IntBundleRunnable(ResultCallbackStub stub, int i, Bundle bundle) {
        this.stub = stub;
        this.resultCode = i;
        this.resultData = bundle;
    }
}
