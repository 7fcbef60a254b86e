/*
 * Loads typefaces from the app's assets by file path and keeps each one in a shared static table.
 * Later calls with the same name return the stored object instead of reading the asset again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {
    public static Hashtable<String, Typeface> typefaces = new Hashtable<String, Typeface>(4);

    public static Typeface loadTypeface(Context context, String typefacename) {
        Typeface typeface = typefaces.get(typefacename);

        if (typeface == null) {
            final StringBuilder builder = new StringBuilder(typefacename);
            typeface = Typeface.createFromAsset(context.getAssets(), builder.toString());
            typefaces.put(typefacename, typeface);
        }

        return typeface;
    }
}
