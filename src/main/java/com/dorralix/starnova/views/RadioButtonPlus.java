/*
 * Radio button whose font comes from a layout attribute: the attribute-set constructors read the
 * first value of the TextViewPlus styleable and pass it to loadTypeface, which fetches the
 * typeface through TypefaceCache and applies it. The one-argument constructor skips this step, so
 * instances built in code keep the default font unless loadTypeface is called.
 */
package com.dorralix.starnova.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.dorralix.starnova.R;

import unnamed.DebugLog;
import unnamed.TypefaceCache;

public class RadioButtonPlus extends AppCompatRadioButton {

    public RadioButtonPlus (Context context) {
        super(context);
    }

    public RadioButtonPlus (Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public RadioButtonPlus (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        String customFont = typedArray.getString(0);
        loadTypeface(context, customFont);
        typedArray.recycle();
    }


    /**
     * When the lookup throws, this logs the message, leaves the current typeface untouched and
     * returns false. It returns true only once the typeface has been applied.
     */
    public boolean loadTypeface (Context context, String name)
    {
        Typeface typeface;
        try {
            typeface = TypefaceCache.loadTypeface(context, name);
        } catch (Exception e) {
            DebugLog.logWarning("Could not get typeface: " + e.getMessage());
            return false;
        }

        setTypeface(typeface);
        return true;
    }
}
