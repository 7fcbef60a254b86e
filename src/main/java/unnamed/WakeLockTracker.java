/*
 * Process-wide tracker that turns wake-lock activity into WakeLockEvent records and sends them to
 * a logging service. Logging is gated by the static enabled flag, which defaults to false on first
 * read, so events are dropped until it is set to true. Only events with a non-empty ID and a type
 * of 7, 8, 10 or 11 are sent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.List;

public class WakeLockTracker
{
    public static WakeLockTracker instance = new WakeLockTracker();
    public static Boolean enabled;

    public static WakeLockTracker getInstance()
    {
        return instance;
    }

    public static boolean isEnabled()
    {
        if (enabled == null)
        {
            enabled = Boolean.valueOf(false);
        }
        return enabled.booleanValue();
    }

    public void logWakeLockEvent(Context cxt, String eventID, int eventType, String tag, String secondaryTag, String oldSourcePackage, int uid, List<String> names) {
        // Same as the timeout variant, with a timeout of 0.
        logWakeLockEventWithTimeout(cxt, eventID, eventType, tag, secondaryTag, oldSourcePackage, uid, names, 0L);
    }

    public void logWakeLockEventWithTimeout(Context context, String eventID, int eventType, String tag, String secondaryTag, String oldSourcePackage, int uid, List<String> names, long timeout)
    {
        if (!isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(eventID))
        {
            String str = String.valueOf(eventID);
            if (str.length() != 0) {
                "missing wakeLock key. ".concat(str);
            }
            else
            {
                new String("missing wakeLock key. ");
            }
        }
        else if ((7 == eventType) || (8 == eventType) || (10 == eventType) || (11 == eventType))
        {
            // The event carries both wall-clock time and elapsedRealtime, plus power state and
            // battery level read from the context at send time.
            long currentTime = System.currentTimeMillis();
            sendToService(context, new WakeLockEvent(currentTime, eventType, tag, uid, WakeLockUtil.filterGmsPackageList(names), eventID, SystemClock.elapsedRealtime(), BatteryUtils.getPowerState(context), secondaryTag, WakeLockUtil.nullIfGmsPackage(context.getPackageName()), BatteryUtils.getBatteryLevel(context), timeout, oldSourcePackage, false));
        }
    }

    public static void sendToService(Context context, WakeLockEvent event) {
        // Any failure to build the intent or start the service is logged through Log.wtf and not
        // rethrown, so callers never see it.
        try {
            Intent intent = new Intent().setComponent(WakeLockServiceComponents.LOGGING_SERVICE)
                    .putExtra("com.google.android.gms.common.stats.EXTRA_LOG_EVENT", event);
            context.startService(intent);
        } catch (Exception exception) {
            Log.wtf("WakeLockTracker", exception);
        }
    }
}
