/*
 * Static helpers that paper over API-level differences for common activity calls, plus one
 * permission request path. requestPermissionsCompat first offers the request to the shared static
 * handler. If that is unset or returns false, on API 23+ it lets a PermissionRequestPreparer
 * activity prepare and then calls the platform request. Below 23 it posts a main-thread task that
 * reads the current grant states and hands them to a PermissionResultListener activity. The
 * handler field is one process-wide value shared by every caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class ActivityPermissionHelper extends ContextCompat {

    /**
     * Process-wide hook: when non-null, requestPermissionsCompat asks it first, and a true return
     * ends the request before any platform call.
     */
    public static PermissionHandler handler;

    public interface PermissionHandler {
        boolean handleActivityResult(Activity activity, int permissionRequestCode, int resultCode, Intent data);

        boolean handlePermissionsRequest(Activity activity, String[] permissions, int requestCode);
    }

    public static PermissionHandler getPermissionHandler() {
        return handler;
    }

    public interface PermissionResultListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public interface PermissionRequestPreparer {
        void onPrepareRequest(int permissionRequestCode);
    }

    public static boolean shouldShowRequestRationale(Activity activity, String permission) {
        // Rationales only exist with runtime permissions, so below API 23 this is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.shouldShowRequestPermissionRationale(permission);
        } else {
            return false;
        }
    }

    /**
     * True when the permission is denied and the system will not ask for it again, so only the
     * app settings can grant it. Below API 23 permissions are granted at install, so never true.
     */
    public static boolean isDeniedForGood(Activity activity, String permission) {
        return checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                && !shouldShowRequestRationale(activity, permission);
    }

    public static void startActivityForResultCompat(final Activity activity, final Intent intent, final int requestCode, Bundle options) {
        // Below API 16 the options Bundle is dropped and the plain two-argument overload is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.startActivityForResult(intent, requestCode, options);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void finishActivityAffinity(final Activity activity) {
        // Below API 16 only this activity finishes, not the other activities of its affinity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.finishAffinity();
        } else {
            activity.finish();
        }
    }

    public static void recreateActivity(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.recreate();
        } else {
            ActivityCompat.recreate(activity);
        }
    }

    public static void requestPermissionsCompat(final Activity activity, final String[] permissions, final int requestCode) {
        if (handler != null) {
            boolean handled = handler.handlePermissionsRequest(activity, permissions, requestCode);
            if (handled) {
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The prepare hook runs before requestPermissions, so the activity sees the request
            // code before the dialog can produce a result.
            if (activity instanceof PermissionRequestPreparer) {
                ((PermissionRequestPreparer) activity).onPrepareRequest(requestCode);
            }
            activity.requestPermissions(permissions, requestCode);
        } else {
            if (activity instanceof PermissionResultListener) {
                // Posting defers the result until after requestPermissionsCompat has returned, so
                // the listener is called later, as with the platform result callback.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] grantResults = new int[permissions.length];
                        PackageManager packageManager = activity.getPackageManager();
                        String packageName = activity.getPackageName();

                        final int permissionCount = permissions.length;
                        // Grant states are read when the task runs, one per permission and aligned
                        // by index; for two permissions the array holds two PackageManager results
                        // in the same order.
                        for (int i = 0; i < permissionCount; i++) {
                            grantResults[i] = packageManager.checkPermission(
                                    permissions[i], packageName);
                        }
                        ((PermissionResultListener) activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                });
            }
        }
    }

}
