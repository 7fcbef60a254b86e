/*
 * Holds the event string and Bundle from one onMessage call so ResultCallbackStub can post it; run
 * delivers both to the stub's callback.
 */
package unnamed;

import android.os.Bundle;

public class StringEventRunnable implements Runnable {
    public final ResultCallbackStub stub;
    public final Bundle extras;
    public final String event;

    public void run() {
        this.stub.callback.onMessage(this.event, this.extras);
    }

    public StringEventRunnable(ResultCallbackStub stub, String str, Bundle bundle) {
        this.stub = stub;
        this.event = str;
        this.extras = bundle;
    }
}
