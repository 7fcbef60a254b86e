/*
 * Holds one LocationResult for a listener: a(Object) casts its argument to db0 and passes it the
 * stored result, while a() does nothing.
 */
package unnamed;

import com.google.android.gms.location.LocationResult;

public final class LocationResultNotifier implements lv.b {
    public final LocationResult result;

    /**
     * Only the result is kept; the callback argument is not stored.
     */
    public LocationResultNotifier(LocationUpdatesCallback locationLocationCallback, LocationResult result) {
        this.result = result;
    }

    @Override
    public final void a() {

    }

    @Override
    public final void a(Object o) {
        ((db0) o).a(result);
    }
}
