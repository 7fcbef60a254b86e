/*
 * VersionPolicy that reads two versions through loadingTarget and compares them to pick the
 * selection code.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteLoader2 implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleID, DynamiteModule.VersionPolicy.IVersions loadingTarget) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = loadingTarget.a(context, moduleID);
        result.remoteVersion = loadingTarget.a(context, moduleID, true);
        // Example: local 2 with remote 2 gives 1, because ties go to 1; local 5 with remote 3
        // gives -1; 0 and 0 gives 0.
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else if (result.remoteVersion >= result.localVersion) {
            result.selection = 1;
        } else {
            result.selection = -1;
        }

        return result;
    }
}
