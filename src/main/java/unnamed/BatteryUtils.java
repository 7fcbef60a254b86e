package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

/**
 * A static utility class for device power related and battery related methods.
 */
public final class BatteryUtils {

    // Intent filter for battery level
    public static final IntentFilter batteryStatusFilter = new IntentFilter(
            Intent.ACTION_BATTERY_CHANGED);

    // System time when battery level was checked last.
    public static long lastLevelCheckTime = 0;
    // System time checks cache duration
    private static final long UPDATE_INTERVL_MS = 60 * 1000;
    // Cached value for device's actual battery level.
    public static float cachedBatteryLevel = Float.NaN;

    /**
     * Get power plugged in and screen on states for the context.
     * @return Power states with following structure
     * 0 -> Not plugged and screen off.
     * 1 -> plugged and screen off.
     * 2 -> not plugged and screen on.
     * 3 -> plugged and screen on.
     * otherwise return -1.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static int getPowerState(final Context context) {
        if (context == null || context.getApplicationContext() == null) {
            return -1;
        }
        // A null receiver only returns the sticky battery intent and registers nothing.
        final Intent batteryIntent = context.getApplicationContext().registerReceiver(null, batteryStatusFilter);
        final int rawPlugged;
        if (batteryIntent == null) {
            // If no sticky intent is available, the device counts as unplugged.
            rawPlugged = 0;
        } else {
            rawPlugged = batteryIntent.getIntExtra("plugged", 0);
        }
        // AC, USB and wireless all count as plugged.
        final boolean plugged = (rawPlugged & (BatteryManager.BATTERY_PLUGGED_AC
                | BatteryManager.BATTERY_PLUGGED_USB | BatteryManager.BATTERY_PLUGGED_WIRELESS)) != 0;

        final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return -1;
        }
        final boolean screenOn;
        if (VersionUtils.isAtLeastKitKatWatch()) {
            screenOn = powerManager.isInteractive();
        } else {
            screenOn = powerManager.isScreenOn();
        }
        // Bit 0 is plugged and bit 1 is screen on, e.g. plugged with screen on is 1 | 2 = 3.
        return (plugged ? 1 : 0) | (screenOn ? 2 : 0);
    }

    /**
     * Get battery level in percentage.
     * I.e., 15% would be 0.15f
     * @param context used only for reading the sticky battery intent
     * @return float value for battery level.
     */
    public static synchronized float getBatteryLevel(final Context context) {
        final long currentTime = SystemClock.elapsedRealtime();
        // A cached level is reused for up to 60 s of elapsedRealtime; NaN means no reading yet and
        // always forces a read.
        if (currentTime - lastLevelCheckTime < UPDATE_INTERVL_MS && !Float.isNaN(cachedBatteryLevel)) {
            return cachedBatteryLevel;
        }
        Intent batteryIntent = context.getApplicationContext().registerReceiver(null, batteryStatusFilter);
        if (batteryIntent != null) {
            // Level over scale, e.g. 45 / 100 = 0.45f. Without an intent the old value stays, and
            // a NaN is retried on the next call.
            cachedBatteryLevel = batteryIntent.getIntExtra("level", -1)
                    / (float) batteryIntent.getIntExtra("scale", -1);
        }
        lastLevelCheckTime = SystemClock.elapsedRealtime();
        return cachedBatteryLevel;
    }
}
