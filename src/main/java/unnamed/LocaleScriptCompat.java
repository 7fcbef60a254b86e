/*
 * Finds the script subtag of a locale after filling in likely subtags, choosing the mechanism by
 * API level. From N it uses android.icu ULocale. From Lollipop up to N it reflects libcore.icu.ICU
 * addLikelySubtags taking a Locale. Below Lollipop it reflects the string-based ICU getScript and
 * addLikelySubtags. The static initializer resolves the reflected methods once.
 */
package unnamed;

import android.icu.util.ULocale;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public final class LocaleScriptCompat
{
    private static Method sGetScriptMethod;

    private static Method sAddLikelySubtagsMethod;


    // Looks up the hidden ICU helpers on platforms without android.icu.
    static {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                Class<?> icuClass = Class.forName("libcore.icu.ICU");

                if (icuClass != null) {
                    sGetScriptMethod = icuClass.getMethod("getScript",
                            new Class[] { String.class });
                    sAddLikelySubtagsMethod = icuClass.getMethod("addLikelySubtags",
                            new Class[] { String.class });
                }
            } catch (Exception e) {
                // Below Lollipop a failed lookup leaves both methods null, so later calls return
                // null or the unexpanded tag instead of failing.
                sGetScriptMethod = null;
                sAddLikelySubtagsMethod = null;
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                Class<?> icuClass = Class.forName("libcore.icu.ICU");
                sAddLikelySubtagsMethod = icuClass.getMethod("addLikelySubtags",
                        new Class[] { Locale.class });
            } catch (Exception e) {
                // Between Lollipop and N a failed lookup fails class initialization, so the first
                // use of this class throws.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Returns null when the reflected getScript method is unavailable or its invocation fails.
     */
    public static String getScriptForTag(final String localeTag)
    {
        try {
            if (sGetScriptMethod != null) {
                return (String)sGetScriptMethod.invoke(null, new Object[] {
                        localeTag
                });
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Ignored.
        }

        return null;
    }

    public static String getLocaleScript(final Locale locale)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return ULocale.addLikelySubtags(ULocale.forLocale(locale)).getScript();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                return ((Locale)sAddLikelySubtagsMethod.invoke(null, new Object[] {
                        locale
                })).getScript();
            } catch (InvocationTargetException | IllegalAccessException e) {
                // Ignored.
            }

            // Reached when the reflected call throws. It falls back to the script stored on the
            // locale itself, without expanding likely subtags.
            return locale.getScript();
        }

        final String newLocaleTag = addLikelySubtagsCompat(locale);
        String result = null;

        if (newLocaleTag != null) {
            result = getScriptForTag(newLocaleTag);
        }

        return result;
    }

    private static String addLikelySubtagsCompat(final Locale locale)
    {
        // Uses the Locale.toString form, such as "en_US", as the tag passed to the reflected
        // string method. If that method is missing or fails, the same tag is returned unexpanded.
        final String localeTag = locale.toString();

        try {
            if (sAddLikelySubtagsMethod != null) {
                return (String)sAddLikelySubtagsMethod.invoke(null, new Object[] {
                        localeTag
                });
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Ignored.
        }

        return localeTag;
    }
}
