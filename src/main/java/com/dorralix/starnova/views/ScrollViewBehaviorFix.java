/*
 * Coordinator behavior for a scrolling view under an AppBarLayout. Besides the standard
 * positioning from the base class, it sets the child's bottom padding to the header's total scroll
 * range plus its current top each time the header changes.
 */
package com.dorralix.starnova.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollViewBehaviorFix extends AppBarLayout.ScrollingViewBehavior {

    public AppBarLayout headerLayout;

    public ScrollViewBehaviorFix() {
        super();
    }

    public ScrollViewBehaviorFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Later calls keep using the first dependency seen, even if a different one is passed.
        if (headerLayout == null) {
            // Cache the AppBarLayout this child view depends on.
            headerLayout = (AppBarLayout) dependency;
        }
        boolean result = super.onDependentViewChanged(parent, child, dependency);

        // For example, a scroll range of 200 and a top of -50 give 150; fully collapsed (top -200)
        // gives 0, and fully expanded (top 0) gives 200.
        int collapsedHeight = getHeaderOffset(headerLayout);
        // Padding is set and a layout requested only when the value differs, so unchanged
        // callbacks cause no relayout.
        boolean addPadding = collapsedHeight != child.getPaddingBottom();
        if (addPadding) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(),
                    child.getPaddingRight(), collapsedHeight);
            child.requestLayout();
        }
        // Reports a change if either the padding or the base positioning changed.
        return addPadding || result;
    }

    public final int getHeaderOffset(AppBarLayout layout) {
        return layout.getTotalScrollRange() + layout.getTop();
    }

}
