package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Settings API for location services.
 */
@Deprecated
public interface LocationSettingsApi {
    /**
     * Checks the device's location settings against the given request.
     */
    PendingCall<LocationSettingsResult> checkLocationSettings(GoogleApiClient googleApiClient,
                                                              LocationSettingsRequest locationSettingsRequest);
}
