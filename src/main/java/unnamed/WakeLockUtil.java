/*
 * Helpers that turn the GMS package name into null, either alone or as the only entry of a list.
 * Another helper builds a string key for a wake lock from the process id and the lock's identity
 * hash.
 */
package unnamed;

import android.os.PowerManager;
import android.text.TextUtils;

import java.util.List;

public class WakeLockUtil {
    public static List<String> filterGmsPackageList(List<String> list) {
        if (list != null && list.size() == 1 && "com.google.android.gms".equals(list.get(0))) {
            return null;
        }
        return list;
    }

    public static String nullIfGmsPackage(String packageName) {
        if ("com.google.android.gms".equals(packageName)) {
            return null;
        }
        return packageName;
    }

    public static String buildWakeLockKey(PowerManager.WakeLock wakeLock, String tag) {
        // The process id goes in the upper 32 bits. For example, pid 5 and hash 7 give
        // 21474836487. The tag "sync" then gives "21474836487sync", and a null or empty tag gives
        // the digits alone.
        long id = (((long) android.os.Process.myPid()) << 32) | ((long) System.identityHashCode(wakeLock));
        String tagPart = "";
        String idText = String.valueOf(id);
        if (!TextUtils.isEmpty(tag)) {
            tagPart = tag;
        }
        String suffix = String.valueOf(tagPart);
        return suffix.length() != 0 ? idText.concat(suffix) : new String(idText);
    }
}
