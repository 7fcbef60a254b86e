/*
 * Tab layout that applies a font from the TextViewPlus styleable to its tab labels. The
 * attribute-set constructors load the named asset into customTypeface, and each two-argument
 * addTab call then restyles the TextView children of the newly added tab view. Without a loaded
 * typeface, tabs keep their default font. Tabs added before a later loadTypeface call are not
 * restyled.
 */
package com.dorralix.starnova.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import com.dorralix.starnova.R;

import unnamed.DebugLog;

public class TabLayoutPlus extends TabLayout {

    /**
     * Null until loadTypeface succeeds; addTab treats null as meaning no custom font.
     */
    public Typeface customTypeface;

    public TabLayoutPlus(Context context) {
        super(context);
    }

    public TabLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public TabLayoutPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        String customFont = typedArray.getString(0);
        loadTypeface(context, customFont);
        typedArray.recycle();
    }


    public boolean loadTypeface (Context context, String name) {
        try {
            // The typeface is created directly from the assets by name on every call. A failure
            // leaves the previous value in place and returns false.
            customTypeface = Typeface.createFromAsset(context.getAssets(), name);
        } catch (Exception e) {
            DebugLog.logWarning("Could not get typeface: " + e.getMessage() + " " + name);
            return false;
        }
        return true;
    }

    @Override
    public void addTab(Tab tab, boolean setSelected) {
        super.addTab(tab, setSelected);
        // Styling runs after super.addTab so that the tab's view is already in the strip.
        if (customTypeface == null) {
            return;
        }
        // Assumes the first child holds the tab views, indexed by the tab's position. Only
        // direct TextView children of that view are restyled.
        ViewGroup mTabStrip = (ViewGroup) getChildAt(0);
        ViewGroup tabView = (ViewGroup) mTabStrip.getChildAt(tab.getPosition());
        int tabChildCount = tabView.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = tabView.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(customTypeface, Typeface.NORMAL);
            }
        }
    }
}
