/*
 * Turns an IBinder into the oa0 interface for the tile provider delegate descriptor, following the
 * usual Binder stub pattern.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class TileProviderDelegateStub extends ra0 implements oa0 {
    public static oa0 asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
        // A same-process binder returns its local object, which is used directly; otherwise the
        // binder is wrapped in a new qa0.
        if (queryLocalInterface instanceof oa0) {
            return (oa0) queryLocalInterface;
        }
        return new qa0(binder);
    }

    protected TileProviderDelegateStub() {
        super(null);
    }
}
