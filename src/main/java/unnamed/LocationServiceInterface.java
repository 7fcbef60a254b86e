/*
 * Binder-style interface (it extends IInterface) declaring five location operations: starting and
 * stopping updates, checking settings with a callback argument, reading the last location and
 * toggling mock mode. Every method declares RemoteException, so callers must handle failure of the
 * cross-process call.
 */
package unnamed;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zzbf;
import com.google.android.gms.internal.location.zzo;
import com.google.android.gms.location.LocationSettingsRequest;

public interface LocationServiceInterface extends IInterface {
    void requestLocationUpdates(zzbf request) throws RemoteException;

    void removeLocationUpdates(zzo locationCallback) throws RemoteException;

    void checkLocationSettings(LocationSettingsRequest locationSettingsRequest,
                               LocationCallbackInterface locationSettingsStatesCallback, String attributionTag)
            throws RemoteException;

    Location getLastLocation(String contextAttributionTag) throws RemoteException;

    void setMockMode(boolean isMockMode) throws RemoteException;
}
