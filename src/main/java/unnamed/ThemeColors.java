/*
 * Resolves theme attributes of a Context into colours. getColor and resolveColorStateList write
 * the attribute into the shared tempStateArray, read slot 0 through TintTypedArray and recycle it.
 * getDisabledColor prefers the disabled-state colour of a stateful list and otherwise scales the
 * attribute's plain colour by the theme's disabledAlpha through withAlphaFactor.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.ColorUtils;

public class ThemeColors {
    public static final int[] CHECKED_STATE_SET = {16842912};
    public static final int[] DISABLED_STATE_SET = {-16842910};
    public static final int[] EMPTY_STATE_SET = new int[0];
    public static final int[] FOCUSED_STATE_SET = {16842908};
    public static final int[] PRESSED_STATE_SET = {16842919};
    public static final ThreadLocal<TypedValue> threadLocalTypedValue = new ThreadLocal<>();
    /**
     * One static array reused by every lookup; each call overwrites slot 0 before use.
     */
    public static final int[] tempStateArray = new int[1];

    static {
        // activated and selected state sets are built but never kept
        (new int[1])[0] = android.R.attr.state_activated;
        (new int[1])[0] = android.R.attr.state_selected;
    }

    public static int getColor(Context context, int attribute) {
        int[] tsl = tempStateArray;
        tsl[0] = attribute;
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, null, tsl);
        try {
            // An attribute that resolves to no colour gives 0.
            return a.getColor(0, 0);
        } finally {
            // Recycled in finally so the typed array is released even when getColor throws.
            a.recycle();
        }
    }

    public static int getDisabledColor(Context context, int attribute) {
        ColorStateList tsl = resolveColorStateList(context, attribute);
        if (tsl != null && tsl.isStateful()) {
            // The disabled entry of the list wins; a list with no matching state returns its
            // default colour.
            return tsl.getColorForState(DISABLED_STATE_SET, tsl.getDefaultColor());
        }
        // A missing or stateless list falls back to alpha scaling; the TypedValue is per thread
        // and is overwritten by the next lookup on that thread.
        TypedValue tv = getTempTypedValue();
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, tv, true);
        return withAlphaFactor(context, attribute, tv.getFloat());
    }

    public static int withAlphaFactor(Context context, int attribute, float alphaFactor) {
        int color = getColor(context, attribute);
        // Example: a colour with alpha 255 and factor 0.5 gives round(127.5) = 128, while red,
        // green and blue stay unchanged.
        return ColorUtils.setAlphaComponent(color, Math.round(((float) Color.alpha(color)) * alphaFactor));
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        int[] attrs = tempStateArray;
        attrs[0] = attr;
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, null, attrs);
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Creates one TypedValue per thread on first use and returns that same instance on later calls
     * from the thread.
     */
    public static TypedValue getTempTypedValue() {
        ThreadLocal<TypedValue> threadLocal = threadLocalTypedValue;
        TypedValue tv = threadLocal.get();
        if (tv != null) {
            return tv;
        }
        TypedValue newTypedValue = new TypedValue();
        threadLocal.set(newTypedValue);
        return newTypedValue;
    }
}
