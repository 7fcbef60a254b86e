/*
 * Draws a row or column of plain Views, one per item, and marks one of them as selected by giving
 * it a different background drawable and, when animation is on, playing an animator on it. The
 * constructors read XML attributes, then fill in defaults and inflate four animators: a timed pair
 * for selection changes and a zero-duration pair used while rebuilding, so new items start in
 * their end state. setItemCount rebuilds the children only when the count differs from the child
 * count. setCurrentPosition moves the selected look from lastSelectedPosition to currentPosition,
 * and positions are child indexes.
 */
package com.dorralix.starnova.views;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.dorralix.starnova.R;


public class AnyViewIndicator extends LinearLayout {
    /**
     * -1 means unset; initAnimators replaces any negative size or margin with 5 dp.
     */
    public int itemWidth = -1;
    public int itemHeight = -1;
    public int itemMargin = -1;
    public int currentPosition;
    public int itemCount;
    public int selectedAnimatorResId = R.animator.scale_with_alpha;
    /**
     * 0 means there is no separate deselect animator, so createUnselectedAnimator plays the
     * selected one in reverse.
     */
    public int unselectedAnimatorResId = 0;
    public int selectedDrawableResId = R.drawable.white_radius;
    public int unselectedDrawableResId = R.drawable.white_radius;

    public Animator selectedAnimator;
    public Animator unselectedAnimator;
    /**
     * Zero-duration copies used by rebuildItems, so a fresh child jumps straight to its final
     * selected or unselected state.
     */
    public Animator selectedInstantAnimator;
    public Animator unselectedInstantAnimator;
    public boolean animate = true;
    /**
     * Index of the child that currently has the selected look, or -1 before any selection;
     * updateSelection deselects this child before selecting the new one.
     */
    public int lastSelectedPosition = -1;

    public AnyViewIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public AnyViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AnyViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        loadAttributes(context, attrs);
        initAnimators(context);
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        // Without attributes the field defaults stay, and orientation and gravity keep the
        // LinearLayout defaults.
        if (attrs == null) {
            return;
        }

        // The numeric indexes below are positions within R.styleable.AnyViewIndicator and must
        // follow its order.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AnyViewIndicator);
        itemWidth = array.getDimensionPixelSize(9, -1);
        itemHeight = array.getDimensionPixelSize(6, -1);
        itemMargin = array.getDimensionPixelSize(7, -1);
        selectedAnimatorResId =
                array.getResourceId(1, R.animator.scale_with_alpha);
        unselectedAnimatorResId =
                array.getResourceId(2, 0);
        selectedDrawableResId =
                array.getResourceId(3, R.drawable.white_radius);
        // When this attribute is absent, the unselected drawable falls back to the selected one,
        // so both states share a background.
        unselectedDrawableResId = array.getResourceId(4, selectedDrawableResId);

        animate = array.getBoolean(0, true);

        int orientation = array.getInt(8, -1);
        // Any value other than VERTICAL gives a horizontal row, including -1 when the attribute is
        // missing.
        setOrientation(orientation != VERTICAL ? HORIZONTAL : VERTICAL);
        int gravity = array.getInt(5, -1);
        // A missing gravity reads as -1 and becomes CENTER.
        setGravity(gravity >= 0 ? gravity : Gravity.CENTER);

        array.recycle();
    }

    public final void initAnimators(Context context) {
        // Example: at density 2.0, an unset width becomes dpToPx(5) = (int)(5 * 2.0 + 0.5) = 10
        // px.
        itemWidth = itemWidth < 0 ? dpToPx(5) : itemWidth;
        itemHeight = itemHeight < 0 ? dpToPx(5) : itemHeight;
        itemMargin = itemMargin < 0 ? dpToPx(5) : itemMargin;

        // 0 is not a loadable resource id, so it is replaced by the default animator before
        // inflation.
        selectedAnimatorResId = (selectedAnimatorResId == 0) ? R.animator.scale_with_alpha : selectedAnimatorResId;
        selectedAnimator = createSelectedAnimator(context);
        selectedInstantAnimator = createSelectedAnimator(context);
        // Each call inflates a separate Animator, so this zero duration leaves selectedAnimator's
        // timing unchanged.
        selectedInstantAnimator.setDuration(0);

        unselectedAnimator = createUnselectedAnimator(context);
        unselectedInstantAnimator = createUnselectedAnimator(context);
        unselectedInstantAnimator.setDuration(0);

        selectedDrawableResId = (selectedDrawableResId == 0) ? R.drawable.white_radius : selectedDrawableResId;
        // This runs after the selected fallback, so an unset unselected drawable copies the final
        // selected one.
        unselectedDrawableResId = (unselectedDrawableResId == 0) ? selectedDrawableResId : unselectedDrawableResId;
    }

    public final Animator createSelectedAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, selectedAnimatorResId);
    }

    public final Animator createUnselectedAnimator(Context context) {
        Animator unselectedAnimator;
        if (unselectedAnimatorResId == 0) {
            unselectedAnimator = AnimatorInflater.loadAnimator(context, selectedAnimatorResId);
            // MirrorInterpolator maps progress t to |1 - t|, so the selected animation plays
            // backwards; at t = 0.25, for example, it reports 0.75.
            unselectedAnimator.setInterpolator(new MirrorInterpolator());
        } else {
            unselectedAnimator = AnimatorInflater.loadAnimator(context, unselectedAnimatorResId);
        }
        return unselectedAnimator;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        updateSelection();
    }

    public void setItemCount(int count) {
        this.itemCount = count;
        refreshItems();
    }

    public void refreshItems() {
        int newItemCount = getItemCount();
        // When the count already matches the children nothing is rebuilt, and lastSelectedPosition
        // is left untouched.
        if (newItemCount == getChildCount()) {
            return;
        }

        // If the previous index still fits the new count, the current position is taken; otherwise
        // it is dropped. Example: last 4 with a new count of 3 gives -1, which the next check
        // turns into 0 because items exist.
        if (lastSelectedPosition < newItemCount) {
            lastSelectedPosition = getCurrentPosition();
        } else {
            lastSelectedPosition = -1;
        }
        if (lastSelectedPosition == -1 && newItemCount > 0) {
            lastSelectedPosition = 0;
        }

        rebuildItems();
    }

    public void updateSelection() {
        if (animate) {
            // Ending a running animator first snaps its old target to the end state before it is
            // retargeted, so the previous child is not left half-animated.
            if (unselectedAnimator.isRunning()) {
                unselectedAnimator.end();
                unselectedAnimator.cancel();
            }
            if (selectedAnimator.isRunning()) {
                selectedAnimator.end();
                selectedAnimator.cancel();
            }
        }

        if (lastSelectedPosition >= 0) {
            View lastSelectedView = getChildAt(lastSelectedPosition);
            if (lastSelectedView != null) {
                lastSelectedView.setBackgroundResource(unselectedDrawableResId);
                if (animate) {
                    unselectedAnimator.setTarget(lastSelectedView);
                    unselectedAnimator.start();
                }
            }
        }

        int selectedPosition = getCurrentPosition();
        View selectedView = getChildAt(selectedPosition);
        if (selectedView != null) {
            selectedView.setBackgroundResource(selectedDrawableResId);
            if (animate) {
                selectedAnimator.setTarget(selectedView);
                selectedAnimator.start();
            }
        }
        // This is recorded even when no child exists at the index; getChildAt then returns null,
        // and the deselect step skips it on the next call.
        lastSelectedPosition = selectedPosition;
    }

    public final void rebuildItems() {
        removeAllViews();
        int newItemCount = getItemCount();
        if (newItemCount <= 0) {
            return;
        }

        int currentItem = getCurrentPosition();
        int orientation = getOrientation();

        // A negative position draws item 0 as selected, while currentPosition itself stays
        // negative.
        currentItem = currentItem < 0 ? 0 : currentItem;
        // All children share one instant animator per state, and addItemView ends it before each
        // retarget.
        for (int i = 0; i < newItemCount; i++) {
            if (currentItem == i) {
                addItemView(orientation, selectedDrawableResId, selectedInstantAnimator);
            } else {
                addItemView(orientation, unselectedDrawableResId, unselectedInstantAnimator);
            }
        }
    }

    public final void addItemView(int orientation, int drawableResId, Animator animator) {
        if (animate && animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View v = new View(getContext());
        v.setBackgroundResource(drawableResId);
        // addView with a width and height builds LinearLayout.LayoutParams, which makes the cast
        // below valid.
        addView(v, itemWidth, itemHeight);
        LayoutParams params = (LayoutParams) v.getLayoutParams();
        // Margins go on both sides along the layout axis, so neighbouring items are 2 * itemMargin
        // apart.
        if (orientation == HORIZONTAL) {
            params.leftMargin = itemMargin;
            params.rightMargin = itemMargin;
        } else {
            params.topMargin = itemMargin;
            params.bottomMargin = itemMargin;
        }
        v.setLayoutParams(params);

        if (animate) {
            animator.setTarget(v);
            animator.start();
        }
    }

    public int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel; e.g. 5 dp at density 1.5 gives
        // (int) 8.0 = 8 px.
        return (int) (dp * scale + 0.5f);
    }

    public class MirrorInterpolator implements Interpolator {
        public MirrorInterpolator() {
        }

        @Override
        public float getInterpolation(float input) {
            return Math.abs(1.0f - input);
        }
    }
}
