/*
 * When run, hands its stored request to the dispatcher that SyncController.getDispatcher returns
 * for the stored owner.
 */
package unnamed;

public final class ResultDispatcher implements Runnable {
    public final SyncController owner;
    public final SyncRequest request;

    public ResultDispatcher(SyncController owner, SyncRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        SyncController.getDispatcher(owner).dispatch(request);
    }
}
