/*
 * Manages tinting of an ImageView's drawable the way the support library does on old and new
 * Android versions. loadFromAttributes reads the compat image and tint attributes once at
 * inflation. The setters store the caller's tint in imageTint, and each image or tint change ends
 * in applySupportImageTint, which tints the current drawable. That method first tries the tint
 * stored on the view itself through applyCompatTint, then falls back to imageTint and then to
 * internalImageTint, which this class only reads.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppCompatImageHelper {

    public final ImageView view;

    public TintInfo internalImageTint;
    public TintInfo imageTint;
    /**
     * Scratch object reused by applyCompatTint so that tinting does not allocate a new TintInfo
     * each time.
     */
    public TintInfo tmpInfo;

    public AppCompatImageHelper(ImageView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(view.getContext(), attrs,
                Styleable.AppCompatImageView, defStyleAttr, 0);
        try {
            Drawable imageDrawable = view.getDrawable();
            // srcCompat is used only when the view has no drawable yet, so an image that is
            // already set, e.g. from android:src, wins; -1 marks a missing attribute.
            if (imageDrawable == null) {
                int imageResId = typedArray.getResourceId(Styleable.AppCompatImageView_srcCompat, -1);
                if (imageResId != -1) {
                    imageDrawable = AppCompatResources.getDrawable(view.getContext(), imageResId);
                    if (imageDrawable != null) {
                        view.setImageDrawable(imageDrawable);
                    }
                }
            }
            if (imageDrawable != null) {
                DrawableUtils.fixDrawable(imageDrawable);
            }

            // Tint from XML goes to the view through ImageViewCompat rather than into imageTint,
            // so applyCompatTint later finds it there.
            if (typedArray.hasValue(Styleable.AppCompatImageView_tint)) {
                ImageViewCompat.setImageTintList(view, typedArray.getColorStateList(Styleable.AppCompatImageView_tint));
            }
            if (typedArray.hasValue(Styleable.AppCompatImageView_tintMode)) {
                ImageViewCompat.setImageTintMode(view, DrawableUtils.parseTintMode(
                        typedArray.getInt(Styleable.AppCompatImageView_tintMode, -1), null));
            }
        } finally {
            // Placed in finally so the typed array is recycled even when reading a resource
            // throws.
            typedArray.recycle();
        }
    }

    public ColorStateList getSupportImageTintList() {
        return imageTint != null ? imageTint.tintList : null;
    }

    public PorterDuff.Mode getSupportImageTintMode() {
        return imageTint != null ? imageTint.tintMode : null;
    }

    /**
     * Returns false when a ripple background is in use on API 21 and up.
     */
    public boolean hasOverlappingRendering() {
        final Drawable background = view.getBackground();
        return !(android.os.Build.VERSION.SDK_INT >= 21
                && background instanceof RippleDrawable);
    }

    public final boolean shouldApplyFrameworkTint() {
        final int sdk = Build.VERSION.SDK_INT;
        // Above API 21 the view's own tint is tried only when internalImageTint is set, on 21
        // always, and below 21 never. For example, on API 28 with internalImageTint null this
        // returns false, and imageTint is applied directly.
        if (sdk > Build.VERSION_CODES.LOLLIPOP) {
            return internalImageTint != null;
        } else if (sdk == Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        return false;
    }

    public void setImageResource(int resId) {
        // Resource id 0 clears the image. Tint is reapplied afterwards so that the new drawable
        // gets the current tint.
        if (resId != 0) {
            Drawable d = AppCompatResources.getDrawable(view.getContext(), resId);
            if (d != null) {
                DrawableUtils.fixDrawable(d);
            }
            view.setImageDrawable(d);
        } else {
            view.setImageDrawable(null);
        }
        applySupportImageTint();
    }

    public void setSupportImageTintList(ColorStateList tint) {
        if (imageTint == null) {
            imageTint = new TintInfo();
        }
        imageTint.tintList = tint;
        // The flag is set even for a null list, so clearing counts as an explicit setting that
        // applyTint receives.
        imageTint.hasTintList = true;
        applySupportImageTint();
    }

    public void setSupportImageTintMode(PorterDuff.Mode tintMode) {
        if (imageTint == null) {
            imageTint = new TintInfo();
        }
        imageTint.tintMode = tintMode;
        imageTint.hasTintMode = true;
        applySupportImageTint();
    }

    public void applySupportImageTint() {
        Drawable imageDrawable = view.getDrawable();
        if (imageDrawable != null) {
            DrawableUtils.fixDrawable(imageDrawable);
        }

        if (imageDrawable != null) {
            // If the view's own tint was applied, the stored tints are skipped; otherwise
            // imageTint takes priority over internalImageTint. The drawable state lets a
            // state-based color list pick the color for states such as pressed or disabled.
            if (shouldApplyFrameworkTint() && applyCompatTint(imageDrawable)) {
                return;
            }

            if (imageTint != null) {
                DrawableManager.applyTint(imageDrawable, imageTint, view.getDrawableState());
            } else if (internalImageTint != null) {
                DrawableManager.applyTint(imageDrawable, internalImageTint, view.getDrawableState());
            }
        }
    }

    public final boolean applyCompatTint(Drawable d) {
        if (tmpInfo == null) {
            tmpInfo = new TintInfo();
        }
        final TintInfo info = tmpInfo;
        // Cleared on each call so flags from a previous drawable do not carry over. The method
        // returns false when the view has neither a tint list nor a mode, which lets the caller
        // fall back to the stored tints.
        info.clear();

        final ColorStateList tintList = ImageViewCompat.getImageTintList(view);
        if (tintList != null) {
            info.hasTintList = true;
            info.tintList = tintList;
        }
        final PorterDuff.Mode tintMode = ImageViewCompat.getImageTintMode(view);
        if (tintMode != null) {
            info.hasTintMode = true;
            info.tintMode = tintMode;
        }

        if (info.hasTintList || info.hasTintMode) {
            DrawableManager.applyTint(d, info, view.getDrawableState());
            return true;
        }
        return false;
    }
}
