/*
 * Registers one lifecycle listener with the application and keeps the activity most recently
 * created, started or resumed, which callers read through getInstance().getCurrentActivity().
 * Pause, stop and destroy events leave that reference as it is, so it can still point at an
 * activity that has finished. getInstance returns null until install has run.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static ActivityTracker instance;
    public Activity currentActivity;

    /**
     * Only the first call registers anything; later calls do nothing, even when they pass a
     * different Application.
     */
    public static void install(Application app) {
        if (instance == null) {
            instance = new ActivityTracker();
            app.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static synchronized ActivityTracker getInstance() {
        return instance;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }
    @Override public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }
    @Override public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
