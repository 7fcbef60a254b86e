/*
 * A check box that sets its typeface from an asset path named in its XML attributes, loaded
 * through TypefaceCache. The context-only constructor reads no attributes and keeps the default
 * typeface.
 */
package com.dorralix.starnova.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dorralix.starnova.R;

import unnamed.DebugLog;
import unnamed.TypefaceCache;

public class CheckBoxPlus extends AppCompatCheckBox {

    public CheckBoxPlus(Context context) {
        super(context);
    }

    public CheckBoxPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CheckBoxPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public boolean loadTypeface(Context context, String typefaceAsset) {
        Typeface tf;
        try {
            tf = TypefaceCache.loadTypeface(context, typefaceAsset);
        }
        catch(Exception exc) {
            // Any exception from the load is logged as a warning and false is returned, so the
            // current typeface stays in place.
            DebugLog.logWarning("Could not get typeface: " + exc.getMessage());
            return false;
        }

        setTypeface(tf);
        return true;
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Index 0 of R.styleable.TextViewPlus is read as the typeface asset path.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        String typefaceAsset = ta.getString(0);
        loadTypeface(context, typefaceAsset);
        ta.recycle();
    }
}
