/*
 * When called, fetches the owner's queue through SyncController.resolveQueue and flushes its
 * pending work; the result is always null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class FlushCallable implements Callable {
    public final SyncController owner;

    public FlushCallable(SyncController owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() throws Exception {
        SyncController.resolveQueue(this.owner).flushPending();
        return null;
    }
}
