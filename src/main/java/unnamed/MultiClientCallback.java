/*
 * Completes a multi-client connection attempt from a pending task's result. It fills the manager's
 * per-client result map and decides whether the whole connection succeeded. All work runs under
 * the manager's lock and ends by signalling its condition, so threads waiting on that condition
 * wake only after the outcome is stored. If the overall connection result is still null after the
 * merge, the connection completes. Any non-null result clears the connecting flag and goes to the
 * failure callback.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collection;
import java.util.Map;

public final class MultiClientCallback implements ResultListener<Map<ApiKey<?>, String>> {
    public final ConnectionManager manager;

    public MultiClientCallback(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(PendingTaskResult<Map<ApiKey<?>,
            String>> pendingResult) {
        // The finally block releases the lock, including on the early return below.
        ConnectionManager.getLock(this.manager).lock();
        try {
            // A callback that arrives when the manager is no longer connecting changes nothing and
            // signals no waiter.
            if (!ConnectionManager.isConnecting(this.manager)) {
                return;
            }
            if (pendingResult.isSuccessful()) {
                // On success, each client key maps to RESULT_SUCCESS in a fresh map sized to the
                // client count.
                ConnectionManager.setResults(this.manager, new ArrayMap(ConnectionManager.getClients(this.manager).size()));
                for (ApiClient client : (Collection<ApiClient>) ConnectionManager.getClients(this.manager).values()) {
                    ConnectionManager.getResults(this.manager).put(client.getApiKey(), ConnectionResult.RESULT_SUCCESS);
                }
            } else if (pendingResult.getError() instanceof MultiResult) {
                MultiResult result = (MultiResult) pendingResult.getError();
                // When clients are checked one by one, each client's own result is stored. It is
                // swapped for a ConnectionResult with code 16 when shouldReplaceResult returns
                // true. Otherwise the error's whole result map is adopted as it is.
                if (ConnectionManager.checksClientsIndividually(this.manager)) {
                    ConnectionManager.setResults(this.manager, new ArrayMap(ConnectionManager.getClients(this.manager).size()));
                    for (ApiClient client2 : (Collection<ApiClient>) ConnectionManager.getClients(this.manager).values()) {
                        ApiKey key = client2.getApiKey();
                        ConnectionResult connectionResult = result.getConnectionResult(client2);
                        if (ConnectionManager.shouldReplaceResult(this.manager, client2, connectionResult)) {
                            ConnectionManager.getResults(this.manager).put(key, new ConnectionResult(16));
                        } else {
                            ConnectionManager.getResults(this.manager).put(key, connectionResult);
                        }
                    }
                } else {
                    ConnectionManager.setResults(this.manager, result.getConnectionResults());
                }
                // Recomputes the overall result from the per-client map just filled.
                ConnectionManager.setConnectionResult(this.manager, ConnectionManager.computeConnectionResult(this.manager));
            } else {
                pendingResult.getError();
                // Any other error leaves an empty per-client map and a fixed result with code 8.
                ConnectionManager.setResults(this.manager, new ArrayMap(ConnectionManager.getClients(this.manager).size()));
                ConnectionManager.setConnectionResult(this.manager, new ConnectionResult(8));
            }
            if (ConnectionManager.getExtraResults(this.manager) != null) {
                // Extra results overwrite entries with the same key, and the overall result is
                // recomputed after the merge.
                ConnectionManager.getResults(this.manager).putAll(ConnectionManager.getExtraResults(this.manager));
                ConnectionManager.setConnectionResult(this.manager, ConnectionManager.computeConnectionResult(this.manager));
            }
            if (ConnectionManager.getConnectionResult(this.manager) == null) {
                ConnectionManager.completeConnection(this.manager);
                ConnectionManager.notifyConnected(this.manager);
            } else {
                ConnectionManager.setConnecting(this.manager, false);
                ConnectionManager.getCallbacks(this.manager).onConnectionFailed(ConnectionManager.getConnectionResult(this.manager));
            }
            ConnectionManager.getCondition(this.manager).signalAll();
        } finally {
            ConnectionManager.getLock(this.manager).unlock();
        }
    }

    /**
     * The helper argument is ignored; this delegates to the one-argument constructor.
     */
    public MultiClientCallback(ConnectionManager manager, ConnectionHelper connectionHelper) {
        this(manager);
    }
}
