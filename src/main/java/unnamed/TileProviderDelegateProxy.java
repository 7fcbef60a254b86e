/*
 * Wraps an IBinder and passes the tile provider delegate interface descriptor to its superclass.
 */
package unnamed;

import android.os.IBinder;

public final class TileProviderDelegateProxy extends na0 implements oa0 {
    public TileProviderDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    }
}
