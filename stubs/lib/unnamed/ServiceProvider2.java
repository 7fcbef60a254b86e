package unnamed;

import android.content.Context;

/**
 * Stand-in for the analytics service's entry point (the analytics SDK is not served here): it
 * hands out trackers that log their hits instead of sending them.
 */
public class ServiceProvider2 {

    public static ServiceProvider2 forContext(Context context) {
        return new ServiceProvider2();
    }

    public AnalyticsTracker newTracker(int configResId) {
        return new AnalyticsTracker();
    }
}
