/*
 * Dynamite module version policy that treats a reported version of 0 as absent and fills a
 * SelectionResult from the versions it queries.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleVersionChooser implements DynamiteModule.VersionPolicy
{
    // Picks the local module when present, otherwise the remote one.
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions)
            throws DynamiteModule.LoadingException
    {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.getLocalVersion(context, moduleId);
        if (result.localVersion != 0)
        {
            // -1 selects the local copy, and the remote version is then never queried.
            result.selection = -1;
        }
        else
        {
            result.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
            // 1 selects the remote copy; if both versions are 0, the selection is left unset.
            if (result.remoteVersion != 0) {
                result.selection = 1;
            }
        }
        return result;
    }
}
