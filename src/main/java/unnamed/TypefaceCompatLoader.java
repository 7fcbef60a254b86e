/*
 * Creates typefaces from font resources through one API-level-specific implementation, chosen once
 * when the class loads. Successful results go into a shared cache keyed by package, resource id
 * and style. Provider-backed families are fetched through FontRequestResult.fetchFromProvider,
 * with blocking and timeout taken from the request flags. Local families and resource files are
 * built by the implementation. createStyledTypeface applies a style, and below API 21 it first
 * tries rebuilding the family.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

public class TypefaceCompatLoader {

    /**
     * Assigned once in the static block; every create method here delegates to it.
     */
    public static TypefaceCompatBase implementation;

    static {
        // Checked from newest down. API 24 is used only when TypefaceCompatApi24.isUsable() is
        // true, so a 24 or 25 device failing that check gets the API 21 implementation.
        if (Build.VERSION.SDK_INT >= 28) {
            implementation = new TypefaceCompatApi28();
        } else if (Build.VERSION.SDK_INT >= 26) {
            implementation = new TypefaceCompatApi26();
        } else if (Build.VERSION.SDK_INT >= 24 && TypefaceCompatApi24.isUsable()) {
            implementation = new TypefaceCompatApi24();
        } else if (Build.VERSION.SDK_INT >= 21) {
            implementation = new TypefaceCompatApi21();
        } else {
            implementation = new TypefaceCompatBase();
        }
    }

    /**
     * Shared by all callers; only non-null typefaces are put, since every put is guarded.
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);

    public static String createCacheKey(final Resources rs, final int id, final int style) {
        // Example: resource id 42 with style 1 in package p gives the key p-42-1.
        return rs.getResourcePackageName(id) + "-" + id + "-" + style;
    }

    public static Typeface getCachedTypeface(final Resources rs, final int id, final int style) {
        return typefaceCache.get(createCacheKey(rs, id, style));
    }

    public static Typeface createFromFontInfo(Context context, FontResourceParser.FontFamilyEntry fontFamily,
                                              Resources resources, int id, int style, FontResources.FontRequestCallback callback,
                                              Handler handler, boolean isRequestFetch) {

        Typeface typeface;
        // A provider family is downloaded; any other entry is treated as local font files and
        // built by the implementation.
        if (fontFamily instanceof FontResourceParser.ProviderFontFamily) {
            final FontResourceParser.ProviderFontFamily providerFamily = (FontResourceParser.ProviderFontFamily) fontFamily;
            final boolean fetchBlocking;
            // For a fetch request, blocking is used only when the family's fetch strategy is 0.
            // Otherwise blocking is used exactly when no callback is given to receive a later
            // result.
            if (isRequestFetch) {
                fetchBlocking = providerFamily.getFetchStrategy() == 0;
            } else {
                fetchBlocking = callback == null;
            }
            // Only fetch requests use the family's timeout; other provider loads pass -1.
            final int timeoutMs = isRequestFetch ? providerFamily.getTimeout() : -1;
            typeface = FontRequestResult.fetchFromProvider(
                    context, providerFamily.getProvider(), callback, handler, fetchBlocking,
                    timeoutMs, style);
        } else {
            typeface = implementation.createFromFontFamily(context, (FontResourceParser.FontFamilyFiles) fontFamily, resources, style);
            // Here the callback is told about the local-file result. On the provider path the
            // callback was handed to fetchFromProvider instead.
            if (callback != null) {
                if (typeface != null) {
                    callback.onTypefaceRetrieved(typeface, handler);
                } else {
                    // A failure is reported with -3 on the same handler as a success would be.
                    callback.onTypefaceRequestFailed(-3, handler);
                }
            }
        }
        // Results from both paths are cached under the same key that getCachedTypeface builds.
        if (typeface != null) {
            typefaceCache.put(createCacheKey(resources, id, style), typeface);
        }
        return typeface;
    }

    public static Typeface loadFallbackTypeface(Context context, Typeface typeface, int style) {
        FontResourceParser.FontFamilyFiles fontFamilyFiles =
                implementation.findFamilyFiles(typeface);
        // Null when the implementation cannot map the typeface back to its family files;
        // createStyledTypeface then falls back to Typeface.create.
        if (fontFamilyFiles == null) {
            return null;
        }

        return implementation.createFromFontFamily(context, fontFamilyFiles, context.getResources(), style);
    }

    public static Typeface createFromResourceFile(Context context, final Resources resources, final int id,
                                                  final String path, final int style) {
        final Typeface typeface = implementation.createFromResourceFile(context, resources, id, path, style);
        if (typeface != null) {
            final String cacheKey = createCacheKey(resources, id, style);
            typefaceCache.put(cacheKey, typeface);
        }

        return typeface;
    }

    public static Typeface createFromFonts(Context context, CancellationSignal cancellationSignal, FontRequestResult.FontInfo[] fonts, int style) {
        // Unlike the resource paths, this result is not cached.
        return implementation.createFromFonts(context, cancellationSignal, fonts, style);
    }

    public static Typeface createStyledTypeface(Context context, Typeface typeface, int style) {
        if (context == null) {
            // Thrown before any work, since both the fallback and the resources it reads need a
            // context.
            throw new IllegalArgumentException("Context cannot be null");
        }
        // On API 21+ the platform styling is used directly; the rebuilt family is tried only on
        // older devices.
        if (Build.VERSION.SDK_INT < 21) {
            Typeface fallbackTypeface = loadFallbackTypeface(context, typeface, style);
            if (fallbackTypeface != null) {
                return fallbackTypeface;
            }
        }

        return Typeface.create(typeface, style);
    }

}
