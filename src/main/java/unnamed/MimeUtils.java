package unnamed;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * The MIME type of a file, read from the extension of its path or URL, e.g. "/x/IMG_1.JPG" gives
 * "image/jpeg". A path without an extension, or with one the system does not know, gives null.
 */
public class MimeUtils {

    public static String getMimeType(String path) {
        if (path == null) {
            return null;
        }
        if (path.contains("://")) {
            path = path.split("[?#]", 2)[0];
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String getMimeTypeFromPath(String path) {
        return getMimeType(path);
    }
}
