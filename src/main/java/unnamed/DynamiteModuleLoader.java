/*
 * Implements the interface by forwarding each of its two calls, with arguments unchanged, to the
 * matching static method on DynamiteModule and returning that int.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteModuleLoader implements DynamiteModule.b.a {
    @Override
    public final int a(Context context, String name, boolean preferLocal) throws DynamiteModule.a {
        return DynamiteModule.a(context, name, preferLocal);
    }

    @Override
    public final int a(Context context, String name) {
        return DynamiteModule.a(context, name);
    }
}
