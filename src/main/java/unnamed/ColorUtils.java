package unnamed;

import androidx.core.content.ContextCompat;

import com.dorralix.starnova.core.StarNovaApplication;

/**
 * Reads the app's colours, strings and dimensions by resource id, through the Application, so
 * callers need no Context.
 */
public class ColorUtils {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(StarNovaApplication.getInstance(), colorRes);
    }

    public static String getString(int stringRes) {
        return StarNovaApplication.getInstance().getString(stringRes);
    }

    public static String getResourceString(int stringRes) {
        return getString(stringRes);
    }

    /**
     * The dimension in whole pixels for this screen's density.
     */
    public static int getDimension(int dimenRes) {
        return StarNovaApplication.getInstance().getResources().getDimensionPixelSize(dimenRes);
    }

    public static int resolve(int dimenRes) {
        return getDimension(dimenRes);
    }
}
