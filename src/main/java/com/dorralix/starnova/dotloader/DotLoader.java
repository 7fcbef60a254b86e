package com.dorralix.starnova.dotloader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.dorralix.starnova.R;

import unnamed.DotAnimator;

/**
 * A row of loader dots. While shown, one dot after another steps to its next colour in colors.
 */
public class DotLoader extends View {

    private static final int DOT_COUNT = 3;
    private static final long STEP_MILLIS = 250;

    public int[] colors;
    public DotAnimator[] dots = new DotAnimator[DOT_COUNT];
    public int step;

    public final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            DotAnimator dot = dots[step % DOT_COUNT];
            if (dot != null)
                dot.setColorIndex(dot.nextColorIndex());
            step++;
            invalidate();
            postDelayed(this, STEP_MILLIS);
        }
    };

    public DotLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        colors = context.getResources().getIntArray(R.array.dot_loader_colors);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Each dot gets an equal slot of the width; the radius fits both slot and height.
        int slot = width / DOT_COUNT;
        int radius = Math.min(slot, height) / 3;
        for (int i = 0; i < DOT_COUNT; i++) {
            dots[i] = new DotAnimator(this, radius, i);
            dots[i].centerX = slot * i + slot / 2f;
            dots[i].centerY = height / 2f;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(stepRunnable, STEP_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(stepRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DotAnimator dot : dots) {
            if (dot != null)
                dot.draw(canvas);
        }
    }
}
