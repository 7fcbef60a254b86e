/*
 * Binder interface with one remote call that takes a parameter map, a time value, a string and a
 * list of zzbk entries; it may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.gtm.zzbk;

import java.util.List;
import java.util.Map;

public interface HitSendingService extends IInterface {

    void sendHit(Map map, long time, String text, List<zzbk> list) throws RemoteException;
}
