/*
 * Tracks outstanding pending results of API calls for a map of clients, so they can be failed with
 * a connection-lost status or detached when the connection drops. Results sit in a synchronized
 * set backed by a WeakHashMap. A result that nothing else references leaves the set without being
 * removed. Both bulk methods loop over an array snapshot, so the set can change during the loop.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class PendingResultTracker {
    public static final Status connectionLostStatus = new Status(8, "The connection to Google Play services was lost");
    /**
     * A zero-length array makes toArray allocate a new array of the right size.
     */
    public static final BasePendingResult<?>[] emptyResults = {};
    public final Map<ApiSpec.ClientKey<?>, ApiSpec.Client> clients;
    public final Set<BasePendingResult<?>> pendingResults = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap()));
    public final ResultCallback resultCallback = new TrackerResultCallback(this);

    public PendingResultTracker(Map<ApiSpec.ClientKey<?>, ApiSpec.Client> clients) {
        this.clients = clients;
    }

    /**
     * The result enters the set before resultCallback is handed to its a method.
     */
    public final void trackResult(BasePendingResult<? extends ApiCallResult> result) {
        this.pendingResults.add(result);
        result.a(this.resultCallback);
    }

    public final void cancelAll() {
        // Entries stay in the set after b receives connectionLostStatus.
        for (BasePendingResult result : (BasePendingResult[]) this.pendingResults.toArray(emptyResults)) {
            result.b(connectionLostStatus);
        }
    }

    public final void handleConnectionLoss() {
        for (BasePendingResult basePendingResult : (BasePendingResult[]) this.pendingResults.toArray(emptyResults)) {
            basePendingResult.a((ResultCallback) null);
            // When e returns null, the entry is removed only if f returns true. Otherwise the
            // client's binder is looked up, and the entry is removed after whichever branch runs.
            if (basePendingResult.e() == null) {
                if (basePendingResult.f()) {
                    this.pendingResults.remove(basePendingResult);
                }
            } else {
                basePendingResult.a((PendingResultCallback) null);
                // The result must be an ApiResult whose client key is in clients, or the cast or
                // the chained getServiceBinder call throws.
                IBinder binder = this.clients.get(((ApiResult) basePendingResult).getClientKey()).getServiceBinder();
                if (basePendingResult.d()) {
                    basePendingResult.a(new ResultDeathRecipient(basePendingResult, null, binder, null));
                } else if (binder == null || !binder.isBinderAlive()) {
                    basePendingResult.a((ResultCallback) null);
                    basePendingResult.a();
                } else {
                    ResultDeathRecipient deathRecipient = new ResultDeathRecipient(basePendingResult, null, binder, null);
                    basePendingResult.a(deathRecipient);
                    try {
                        // Flags 0 is the usual value for linkToDeath. A RemoteException here leads
                        // to the same a() call as the dead-binder branch.
                        binder.linkToDeath(deathRecipient, 0);
                    } catch (RemoteException e) {
                        basePendingResult.a();
                    }
                }
                this.pendingResults.remove(basePendingResult);
            }
        }
    }
}
