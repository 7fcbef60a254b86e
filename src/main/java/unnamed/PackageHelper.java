/*
 * Wraps a Context to answer package questions through its PackageManager: application and package
 * info, labels, permission checks, and whether a calling UID owns a package name. The lookup
 * methods pass NameNotFoundException on to the caller.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageHelper {
    public final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public ApplicationInfo getApplicationInfo2(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public PackageInfo getPackageInfo2(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    @TargetApi(19)
    public final boolean isCallerPackage(int callingUid, String packageName) {
        // When VersionUtils.isAtLeastKitKat() is false, the code scans the package names assigned
        // to the UID, and a null name or an unknown UID gives false. Otherwise
        // AppOpsManager.checkPackage throws SecurityException when the package does not belong to
        // the UID, and that exception becomes false.
        if (!VersionUtils.isAtLeastKitKat()) {
            String[] packageNames = context.getPackageManager().getPackagesForUid(callingUid);
            if (packageName != null && packageNames != null) {
                for (int i = 0; i < packageNames.length; i++) {
                    if (packageName.equals(packageNames[i])) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            try {
                ((AppOpsManager) context.getSystemService("appops")).checkPackage(callingUid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }
    }

    public CharSequence getApplicationLabel2(String packageName)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationLabel(
                context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    /**
     * The permission counts as granted if either the process making the current IPC call or this
     * app itself holds it.
     */
    public int checkOwnPermission(String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    /**
     * The result is PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the named package.
     */
    public int checkPackagePermission(String permission, String packageName) {
        return context.getPackageManager().checkPermission(permission, packageName);
    }


}
