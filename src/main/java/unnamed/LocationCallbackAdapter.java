/*
 * Forwards each location update to a listener handle by wrapping the Location in a
 * LocationChangeNotifier, and release clears that handle. Both methods synchronize on the adapter,
 * so a release cannot interleave with a delivery.
 */
package unnamed;

import android.location.Location;

public final class LocationCallbackAdapter extends LocationListenerStub {
    public final ListenerHandle<LocationChangeListener> listenerHandle;

    public LocationCallbackAdapter(ListenerHandle<LocationChangeListener> listenerHandle) {
        this.listenerHandle = listenerHandle;
    }

    @Override
    public final synchronized void onLocationChanged(Location location) {
        this.listenerHandle.notifyListener(new LocationChangeNotifier(this, location));
    }

    public final synchronized void release() {
        this.listenerHandle.clear();
    }
}
