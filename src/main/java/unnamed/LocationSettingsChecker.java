/*
 * Checks location settings by wrapping the request, this checker and the client in a
 * LocationSettingsCall. It hands that call to the client and returns the pending result it gives
 * back.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

public final class LocationSettingsChecker implements LocationSettingsApi {
    @Override
    public final PendingApiResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest locationSettingsRequest) {
        return client.a(new LocationSettingsCall(this, client, locationSettingsRequest, null));
    }
}
