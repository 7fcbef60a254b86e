/*
 * Holds analytics settings for one background job. Static getters return values from
 * AnalyticsConfig. isMainProcess decides once, under a lock, whether the running process counts as
 * the main one, then keeps that answer in a volatile field for later calls. getExcludedIds turns a
 * comma-separated config string into integers and reuses the last set until that string changes.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public final class AnalyticsSettings {
    public final BackgroundJob context;

    /**
     * Null until isMainProcess first runs. It is volatile so the unlocked first check sees a value
     * another thread set inside the lock.
     */
    public volatile Boolean mainProcess;
    /**
     * The last parsed id set and the exact string it came from. getExcludedIds compares that
     * string to decide whether to parse again.
     */
    public Set<Integer> cachedIds;
    public String cachedIdsString;

    public AnalyticsSettings(BackgroundJob context) {
        Preconditions2.checkNotNull(context);
        this.context = context;
    }

    public static boolean isAnalyticsEnabled() {
        return AnalyticsConfig.ANALYTICS_ENABLED.get();
    }

    public static int getDispatchLimit() {
        return AnalyticsConfig.DISPATCH_LIMIT.get();
    }

    public static long getSessionTimeout() {
        return AnalyticsConfig.SESSION_TIMEOUT.get();
    }

    public static long getDispatchInterval() {
        return AnalyticsConfig.DISPATCH_INTERVAL.get();
    }

    public static int getMaxEntries() {
        return AnalyticsConfig.MAX_ENTRIES.get();
    }

    public static int getMinEntries() {
        return AnalyticsConfig.MIN_ENTRIES.get();
    }

    public static String getTrackingId() {
        return AnalyticsConfig.TRACKING_ID.get();
    }

    public static String getServiceHost() {
        return AnalyticsConfig.SERVICE_HOST.get();
    }

    public static String getUserAgent() {
        return AnalyticsConfig.USER_AGENT.get();
    }

    public static long getSampleWindow() {
        return AnalyticsConfig.SAMPLE_WINDOW.get();
    }

    public final boolean isMainProcess() {
        if (mainProcess == null) {
            synchronized (this) {
                // Checked again inside the lock so that only the first thread to get here computes
                // the answer.
                if (mainProcess == null) {
                    ApplicationInfo applicationInfo = context.getContext().getApplicationInfo();
                    String processName = ProcessUtils.getProcessName();
                    Boolean isMain = null;
                    // The flag is true when the app's declared process name equals the current one
                    // and false when they differ. It stays null when there is no application info.
                    if (null != applicationInfo) {
                        final String packageName = applicationInfo.processName;
                        isMain = (packageName != null && packageName.equals(processName));
                    }
                    // A mismatch or an unknown result still counts as main when the current
                    // process has the analytics service's own process name.
                    if (isMain == null || !isMain) {
                        if ("com.google.android.gms.analytics".equals(processName)) {
                            isMain = Boolean.TRUE;
                        }
                    }
                    // With no application info and no name match, the process is assumed to be
                    // main and a warning is logged, rather than returning false.
                    if (isMain == null) {
                        isMain = Boolean.TRUE;
                        context.getLogger().warn("My process not in the list of running processes");
                    }
                    mainProcess = isMain;
                }
            }
        }
        return mainProcess;
    }

    public final Set<Integer> getExcludedIds() {
        String listOfIds = AnalyticsConfig.EXCLUDED_IDS.get();
        // Parses only when nothing is cached or the config string differs from the one last
        // parsed. Otherwise the same set object is returned again.
        if (cachedIds == null
                || cachedIdsString == null
                || !cachedIdsString.equals(listOfIds)) {
            String[] ids = TextUtils.split(listOfIds, ",");
            Set<Integer> result = new HashSet();

            // Parse each string into an integer and add to the result set
            for (String id : ids) {
                try {
                    // Entries that are not plain integers are skipped. For example, "1,x, 3"
                    // yields {1}, because parseInt rejects both "x" and the leading space in " 3".
                    result.add(Integer.parseInt(id));
                } catch (NumberFormatException e) {
                }
            }
            // The set and its source string are stored together so the next call can compare
            // against them.
            cachedIds = result;
            cachedIdsString = listOfIds;
        }
        return cachedIds;
    }
}
