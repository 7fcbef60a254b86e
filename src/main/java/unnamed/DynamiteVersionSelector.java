/*
 * Implements DynamiteModule.b for one module name. It calls versionSource twice and returns both
 * numbers, together with a comparison code, in a DynamiteModule.b.b_2.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionSelector implements DynamiteModule.b {

    @Override
    public final DynamiteModule.b.b_2 a(Context context, String moduleApi, DynamiteModule.b.a versionSource) throws DynamiteModule.a {
        int remoteVersion;
        DynamiteModule.b.b_2 result = new DynamiteModule.b.b_2();
        // The first lookup is stored in result.a, and its value decides how the second lookup is
        // made.
        result.a = versionSource.a(context, moduleApi);
        // A nonzero first result makes the second call pass false; a zero result makes it pass
        // true.
        if (result.a != 0) {
            remoteVersion = versionSource.a(context, moduleApi, false);
        } else {
            remoteVersion = versionSource.a(context, moduleApi, true);
        }
        // Worked cases for the comparison below: a=3, b=3 gives 1; a=0, b=4 gives 1; a=5, b=3
        // gives -1.
        result.b = remoteVersion;
        // 0 when neither version is present, 1 when b is at least a, otherwise -1
        if (result.a == 0 && result.b == 0) {
            result.c = 0;
        } else if (result.b >= result.a) {
            result.c = 1;
        } else {
            result.c = -1;
        }
        return result;
    }
}
