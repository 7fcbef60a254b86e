/*
 * Static wrappers over android.util.Base64 that return null for null input; one uses the URL_SAFE
 * alphabet without line breaks, the other the DEFAULT flags.
 */
package unnamed;

import android.util.Base64;

public final class Base64Utils {
    public static String encodeBase64UrlSafe(byte[] input) {
        if (input == null) {
            return null;
        }

        return Base64.encodeToString(input, Base64.URL_SAFE|Base64.NO_WRAP);
    }

    public static String encodeBase64(byte[] input) {
        if (input == null) {
            return null;
        }

        return Base64.encodeToString(input, Base64.DEFAULT);
    }
}
