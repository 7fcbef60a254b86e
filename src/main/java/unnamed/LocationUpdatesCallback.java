/*
 * Forwards each location availability change and location result to updateEmitter, wrapped
 * together with this callback in a new r90 or q90 object. complete makes the no-argument call on
 * updateEmitter under this object's lock.
 */
package unnamed;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public final class LocationUpdatesCallback extends mc0
{
    public final lv<db0> updateEmitter;

    public LocationUpdatesCallback(lv<db0> emitter)
    {
        this.updateEmitter = emitter;
    }

    @Override
    public final void a(LocationAvailability availability)
    {
        updateEmitter.a(new r90(this, availability));
    }

    @Override
    public final void a(LocationResult result)
    {
        this.updateEmitter.a(new q90(this, result));
    }

    public final synchronized void complete()
    {
        updateEmitter.a();
    }

}
