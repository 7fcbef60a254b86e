/*
 * Receives a location-services status response and forwards the value read from it to the shared
 * result holder, completing that pending result.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzad;

public final class SettingsResultCallback extends StatusCallbackStub {
    public final PendingResultHolder<Status> resultHolder;

    public SettingsResultCallback(PendingResultHolder<Status> resultHolder) {
        this.resultHolder = resultHolder;
    }

    @Override
    public final void onStatusResult(zzad response) {
        this.resultHolder.setResult(response.a());
    }

}
