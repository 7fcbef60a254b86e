package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Runtime permission helper bound to one activity: asks for the permissions not yet granted and
 * tells whether a set of permissions is granted.
 */
public class AnalyticsHelper {

    public final Context context;
    public final Activity activity;

    public AnalyticsHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public static AnalyticsHelper create(Context context, Activity activity) {
        return new AnalyticsHelper(context, activity);
    }

    /**
     * Binds a helper to the activity when it is created (BaseActivity2); same as create.
     */
    public static AnalyticsHelper attach(Context context, Activity activity) {
        return create(context, activity);
    }

    /**
     * Requests, under requestCode, only the permissions that are not granted yet; nothing is asked
     * when all are granted.
     */
    public void requestPermissions(int requestCode, String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Called with the permissions of a finished request; those still not granted are logged.
     */
    public void onPermissionsResult(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                DebugLog.logWarning("Permission not granted: " + permission);
            }
        }
    }

    public boolean arePermissionsGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
