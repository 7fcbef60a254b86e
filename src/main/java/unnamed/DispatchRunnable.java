/*
 * Runnable that, when run, disconnects the API client found from the request's registry entry.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final ConnectionRequest source;

    public DispatchRunnable(ConnectionRequest clientDisconnectionRequest) {
        this.source = clientDisconnectionRequest;
    }

    @Override
    public final void run() {
        ApiRegistry.ApiClientEntry.clientOf(this.source.entry).disconnect();
    }
}
