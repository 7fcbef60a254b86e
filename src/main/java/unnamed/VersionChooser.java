/*
 * Compares the two values read from versions and sets c to 0 when both are zero, -1 when a is at
 * least b, and 1 otherwise.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class VersionChooser implements DynamiteModule.b {

    @Override
    public final DynamiteModule.b.b_2 a(Context context, String moduleId, DynamiteModule.b.a versions) throws DynamiteModule.a {
        DynamiteModule.b.b_2 result = new DynamiteModule.b.b_2();
        result.a = versions.a(context, moduleId);
        result.b = versions.a(context, moduleId, true);
        if(result.a == 0 && result.b == 0) {
            result.c = 0;
        } else if(result.a >= result.b) {
            result.c = -1;
        } else {
            result.c = 1;
        }

        return result;
    }
}
