/*
 * Sliding pane layout that never intercepts touches, so children receive them first. Its own touch
 * handler only logs and closes an open pane without calling the base implementation, so the pane
 * is not dragged by touch here.
 */
package com.dorralix.starnova.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import unnamed.DebugLog;

public class SlidingPanelLayoutPlus extends SlidingPaneLayout {


    public SlidingPanelLayoutPlus(Context context) {
        super(context);
    }

    public SlidingPanelLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingPanelLayoutPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        DebugLog.logError("MySlidingPanelLayout", "onTouch:");
        if(isOpen()) {
            closePane();
        }
        // Returning false declines the gesture, so later events of that gesture are not delivered
        // here.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
