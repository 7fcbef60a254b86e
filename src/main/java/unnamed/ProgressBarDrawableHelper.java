/*
 * Reads a ProgressBar's indeterminate and progress drawables from its attributes and rebuilds
 * them. Every bitmap inside becomes a rounded-rectangle shape painted with a repeating bitmap
 * shader. applyAttributes is the entry point. tileDrawable walks wrapped and layered drawables
 * recursively. Progress and secondaryProgress layers, and indeterminate animation frames, get
 * wrapped in a ClipDrawable so the drawable level controls the shown width. cachedBitmap keeps the
 * first bitmap met across all calls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.WrappedDrawable;

public class ProgressBarDrawableHelper {

    /**
     * Positions must match the reads below: index 0 is indeterminate and index 1 is progress.
     */
    public static final int[] progressAttrs = {
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable,
    };

    public final ProgressBar progressBar;
    public Bitmap cachedBitmap;

    public ProgressBarDrawableHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray tintTypedArray = TintTypedArray.obtainStyledAttributes(progressBar.getContext(), attrs, progressAttrs, defStyleAttr, 0);
        Drawable indeterminateDrawable = tintTypedArray.getDrawableIfKnown(0);
        if (indeterminateDrawable != null) {
            progressBar.setIndeterminateDrawable(tileAnimationDrawable(indeterminateDrawable));
        }
        Drawable progressDrawable = tintTypedArray.getDrawableIfKnown(1);
        if (progressDrawable != null) {
            progressBar.setProgressDrawable(tileDrawable(progressDrawable, false));
        }
        // The typed array is released after both reads and must not be read afterwards.
        tintTypedArray.recycle();
    }

    /**
     * A wrapped drawable is rebuilt in place. A layer list is rebuilt layer by layer, with
     * clipping only for the progress and secondaryProgress ids. A bitmap becomes a shader-filled
     * shape. Any other drawable is returned unchanged.
     */
    public final Drawable tileDrawable(Drawable drawable, boolean clip) {
        if (drawable instanceof WrappedDrawable) {
            Drawable inner = ((WrappedDrawable) drawable).getWrappedDrawable();
            if (inner != null) {
                ((WrappedDrawable) drawable).setWrappedDrawable(tileDrawable(inner, clip));
            }
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable background = (LayerDrawable) drawable;
            final int N = background.getNumberOfLayers();
            Drawable[] outDrawables = new Drawable[N];
            int i;
            for (i = 0; i < N; i++) {
                int id = background.getId(i);
                outDrawables[i] = tileDrawable(background.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            // The new LayerDrawable starts without ids. Copying them lets ProgressBar still find
            // its progress layers by id.
            LayerDrawable newBg = new LayerDrawable(outDrawables);
            for (i = 0; i < N; i++) {
                newBg.setId(i, background.getId(i));
            }
            drawable = newBg;
        } else if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            final Bitmap tileBitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap is kept. Later bitmaps are tiled but not cached.
            if (cachedBitmap == null) {
                cachedBitmap = tileBitmap;
            }
            ShapeDrawable shapeDrawable = new ShapeDrawable(createRoundRectShape());
            // REPEAT tiles the bitmap across the width. CLAMP stretches its edge pixels
            // vertically.
            shapeDrawable.getPaint().setShader(new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            // With LEFT gravity and HORIZONTAL orientation, a level of 5000 out of 10000 shows the
            // left half.
            drawable = (clip) ? new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shapeDrawable;
        }

        return drawable;
    }

    public final Shape createRoundRectShape() {
        // Eight values form an x/y radius pair for each of the four corners, all 5.
        float[] outerRadii = new float[8];
        // round all corners
        for (int i = 0; i < 8; i++) {
            outerRadii[i] = 5;
        }

        return new RoundRectShape(outerRadii, null, null);
    }

    /**
     * Only AnimationDrawable is rebuilt. Its frames are clipped, and one-shot mode and frame
     * durations are copied. Anything else is returned as given.
     */
    public final Drawable tileAnimationDrawable(Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable background = (AnimationDrawable) drawable;
            final int n = background.getNumberOfFrames();
            AnimationDrawable newBg = new AnimationDrawable();
            newBg.setOneShot(background.isOneShot());

            for (int i = 0; i < n; i++) {
                Drawable frame = tileDrawable(background.getFrame(i), true);
                // Level 10000 leaves a clipped frame fully visible, so each indeterminate frame
                // draws its whole width.
                frame.setLevel(10000);
                newBg.addFrame(frame, background.getDuration(i));
            }
            newBg.setLevel(10000);
            drawable = newBg;
        }
        return drawable;
    }

    public Bitmap getCachedBitmap() {
        return cachedBitmap;
    }
}
