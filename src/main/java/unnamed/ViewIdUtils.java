package unnamed;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdUtils {

    /**
     * Both classes are loaded by reflection. If loading fails the field stays null, and the
     * lookups below return empty or zero.
     */
    public static Class styleableClass;
    public static Class attrClass;
    static {
        try { styleableClass = Class.forName("com.android.internal.R$styleable"); } catch (ClassNotFoundException e) { e.printStackTrace(); }
        try { attrClass = Class.forName("com.android.internal.R$attr"); } catch (ClassNotFoundException e) { e.printStackTrace(); }
    }
    public static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * Returns a new view id, counting it locally on platforms without {@link View#generateViewId()}.
     */
    public static int generateId() {
        // Before API 17, ids come from a local counter. The compare-and-set loop retries when
        // another thread moves the counter in between.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            while (true) {
                int result = idCounter.get();
                int newValue = result + 1;
                // Keeps ids below 0x01000000. Example: when the counter is 0x00FFFFFF, that value
                // is returned and 1 is stored.
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (idCounter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }

    /**
     * Get int array with attribute ids that have corresponding name
     *
     * @param name attribute name
     * @return attribute ids in int array
     */
    public static int[] getStyleableIntArray(String name){
        // Returns an empty array if the class is missing, the field is missing, or the field is
        // not an array.
        try {
            if(styleableClass!=null && styleableClass.getDeclaredField(name).get(styleableClass) != null) {
                if(styleableClass.getDeclaredField(name).get(styleableClass).getClass().isArray())
                    return (int[])styleableClass.getDeclaredField(name).get(styleableClass);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[] {};
    }

    /**
     * Get attribute value with corresponding name
     *
     * @param name attribute name
     * @return attribute value
     */
    public static int getAttrValue(String name){
        if(attrClass == null) return 0;
        try {
            // The argument to getInt is ignored for a static field. Any failure gives 0.
            return attrClass.getField(name).getInt(name);
        } catch (Exception e) {
        }
        return 0;
    }
}
