/*
 * Handler whose no-argument constructor binds to the calling thread's Looper and whose other
 * constructor takes an explicit Looper; dispatchMessage is final and only defers to Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler extends Handler {

    public MessageHandler() {
    }

    @Override
    public final void dispatchMessage(Message message) {
        super.dispatchMessage(message);
    }

    public MessageHandler(Looper looper) {
        super(looper);
    }
}
