/*
 * Adds tick marks to a SeekBar on top of the base progress helper. applyAttributes reads the
 * thumb, the tick mark drawable and its tint from the AppCompatSeekBar styleable. The tint fields
 * and their has-flags are shared state: a tint or mode is applied only when its flag is set, and
 * applyTickMarkTint runs both after the attributes are read and whenever a new tick mark is set.
 * The remaining methods keep the tick mark's drawable state in step with the SeekBar and draw it
 * across the track.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.R;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

public class SeekBarHelper extends ProgressBarDrawableHelper {

    public final SeekBar seekBar;
    public Drawable tickMarkDrawable;

    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    /**
     * These flags separate "no tint given" from a tint that happens to be null, so an unset
     * attribute leaves the drawable's own tint alone.
     */
    public boolean hasTickMarkTint =  false;
    public boolean hasTickMarkTintMode =  false;

    public SeekBarHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        super.applyAttributes(attrs, defStyleAttr);
        TintTypedArray typedArray = TintTypedArray
                .obtainStyledAttributes(seekBar.getContext(), attrs, R.styleable.AppCompatSeekBar, defStyleAttr, 0);

        final Drawable thumb = typedArray.getDrawable(R.styleable.AppCompatSeekBar_android_thumb);
        if (thumb != null) {
            seekBar.setThumb(thumb);
        }

        final Drawable tickMark = typedArray.getDrawableIfKnown(R.styleable.AppCompatSeekBar_tickMark);
        // This runs before the tint attributes are read, so its own applyTickMarkTint sees both
        // flags still false. The call at the end of applyAttributes is the one that applies the
        // styled tint.
        setTickMarkDrawable(tickMark);

        if (typedArray.hasValue(R.styleable.AppCompatSeekBar_tickMarkTintMode)) {
            tickMarkTintMode = DrawableUtils.parseTintMode(
                    typedArray.getInt(R.styleable.AppCompatSeekBar_tickMarkTintMode, -1), tickMarkTintMode);
            hasTickMarkTintMode = true;
        }
        if (typedArray.hasValue(R.styleable.AppCompatSeekBar_tickMarkTint)) {
            tickMarkTintList = typedArray.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint);
            hasTickMarkTint = true;
        }
        typedArray.recycle();
        applyTickMarkTint();
    }

    public void setTickMarkDrawable(Drawable tickMark) {
        // The old drawable's callback is cleared so that it stops invalidating this SeekBar.
        if (tickMarkDrawable != null) {
            tickMarkDrawable.setCallback(null);
        }
        tickMarkDrawable = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(seekBar);
            DrawableCompat.setLayoutDirection(tickMark, ViewCompat.getLayoutDirection(seekBar));
            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }
            applyTickMarkTint();
        }
        seekBar.invalidate();
    }

    public final void applyTickMarkTint() {
        if (tickMarkDrawable != null && (hasTickMarkTint || hasTickMarkTintMode)) {
            // The drawable is mutated before wrapping so the tint does not spread to other
            // drawables that share its constant state. The wrapped drawable then replaces the
            // field.
            tickMarkDrawable = DrawableCompat.wrap(tickMarkDrawable.mutate());
            if (hasTickMarkTint) {
                DrawableCompat.setTintList(tickMarkDrawable, tickMarkTintList);
            }
            if (hasTickMarkTintMode) {
                DrawableCompat.setTintMode(tickMarkDrawable, tickMarkTintMode);
            }
            if (tickMarkDrawable.isStateful()) {
                tickMarkDrawable.setState(seekBar.getDrawableState());
            }
        }
    }

    public void refreshDrawableState() {
        Drawable tickMarkDrawable = this.tickMarkDrawable;
        if (tickMarkDrawable != null && tickMarkDrawable.isStateful()) {
            // setState returns true only when the drawable's look changed, so the SeekBar is
            // redrawn only then.
            if (tickMarkDrawable.setState(seekBar.getDrawableState())) {
                // Invalidate ourselves, so that the updated tick mark tint is reflected
                seekBar.invalidateDrawable(tickMarkDrawable);
            }
        }
    }

    public void jumpTickMarkToCurrentState() {
        Drawable tickMarkDrawable = this.tickMarkDrawable;
        if (tickMarkDrawable != null) {
            tickMarkDrawable.jumpToCurrentState();
        }
    }

    public void drawTickMarks(Canvas canvas) {
        if (tickMarkDrawable != null) {
            int count = seekBar.getMax();
            if (count > 1) {
                final int w = tickMarkDrawable.getIntrinsicWidth();
                final int h = tickMarkDrawable.getIntrinsicHeight();
                // A negative intrinsic size gives a half-extent of 1, which makes a 2×2 px mark. A
                // width of 8 gives bounds from -4 to 4.
                final int halfW = w >= 0 ? w / 2 : 1;
                final int halfH = h >= 0 ? h / 2 : 1;
                tickMarkDrawable.setBounds(-halfW, -halfH, halfW, halfH);

                // The code draws max + 1 marks, one at each step including both ends, centred
                // vertically. For example, width 220, padding 10 on each side and max 4 give a
                // spacing of 50, with marks at x = 10, 60, 110, 160 and 210. A max of 1 or less
                // draws nothing.
                final float spacing = (float) (seekBar.getWidth() - seekBar.getPaddingLeft()
                        - seekBar.getPaddingRight()) / (float) count;
                // Saving the canvas and restoring it to saveCount undoes the translations made in
                // the loop.
                final int saveCount = canvas.save();
                canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2);
                for (int i = 0; i <= count; i++) {
                    tickMarkDrawable.draw(canvas);
                    canvas.translate(spacing, 0);
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }

}
