/*
 * Wraps button tint and button drawable access on CompoundButton so callers get one API across
 * platform levels. The tint setters and getters use the platform methods from API 21 and fall back
 * to TintableCompoundButton below it. The drawable getter uses the platform method from API 23 and
 * otherwise reads a private field by reflection. The reflected Field is looked up once and cached
 * in static state shared by all calls.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.CompoundButton;

import androidx.core.widget.TintableCompoundButton;

import java.lang.reflect.Field;

public final class CompoundButtonTintHelper {
    /**
     * Set after the first lookup attempt, whether it succeeded or not, so a missing field is not
     * searched for again.
     */
    public static boolean fieldFetched;
    /**
     * Cached accessible field. It stays null when the lookup failed and is reset to null after an
     * access failure, which makes every later call return null.
     */
    public static Field buttonDrawableField;

    public CompoundButtonTintHelper() {
    }

    /**
     * From API 21 the platform tint is used. Below that only TintableCompoundButton buttons are
     * tinted; other buttons are left unchanged.
     */
    public static void setTintList(CompoundButton button, ColorStateList tintList) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setButtonTintList(tintList);
        } else if (button instanceof TintableCompoundButton) {
            TintableCompoundButton tintable = (TintableCompoundButton)button;
            tintable.setSupportButtonTintList(tintList);
        }

    }

    /**
     * Uses the same version split as setTintList: the platform getter from API 21, otherwise the
     * support getter.
     */
    public static ColorStateList getTintList(CompoundButton button) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return button.getButtonTintList();
        } else {
            // Below API 21 a button that is not TintableCompoundButton has no tint to report, so
            // null is returned.
            return button instanceof TintableCompoundButton ? ((TintableCompoundButton)button).getSupportButtonTintList() : null;
        }
    }

    /**
     * Below API 21 a button that is not a TintableCompoundButton ignores the mode, as in
     * setTintList.
     */
    public static void setTintMode(CompoundButton button, PorterDuff.Mode mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setButtonTintMode(mode);
        } else if (button instanceof TintableCompoundButton) {
            TintableCompoundButton tintable = (TintableCompoundButton)button;
            tintable.setSupportButtonTintMode(mode);
        }

    }

    public static Drawable getButtonDrawable(CompoundButton button) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return button.getButtonDrawable();
        } else {
            // Before API 23 the drawable is only reachable through the private field.
            if (!fieldFetched) {
                try {
                    buttonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                    buttonDrawableField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("CompoundButtonCompat", "Failed to retrieve mButtonDrawable field", e);
                }

                // Marked even after NoSuchFieldException, so the failing reflection is attempted
                // only once.
                fieldFetched = true;
            }

            if (buttonDrawableField != null) {
                try {
                    return (Drawable)buttonDrawableField.get(button);
                } catch (IllegalAccessException e) {
                    Log.i("CompoundButtonCompat", "Failed to get button drawable via reflection", e);
                    buttonDrawableField = null;
                }
            }

            return null;
        }
    }
}
