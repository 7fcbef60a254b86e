/*
 * Text input layout that takes its font from the TextViewPlus styleable and keeps the error text
 * in the same font. setError switches error display on or off depending on whether the message is
 * null. When enabling, setErrorEnabled reads the library's private error view by reflection and
 * gives it the layout's typeface.
 */
package com.dorralix.starnova.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;

import com.dorralix.starnova.R;

import unnamed.DebugLog;

public class TextInputLayoutPlus extends TextInputLayout {

    public TextInputLayoutPlus(Context context) {
        super(context);
    }

    public TextInputLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public TextInputLayoutPlus(Context context, AttributeSet attrs, int defStyleAttr) {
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
            // On failure the layout keeps its previous typeface and the method returns false.
            setTypeface(Typeface.createFromAsset(context.getAssets(), name));
        } catch (Exception e) {
            DebugLog.logWarning("Could not get typeface: " + e.getMessage() + " " + name);
            return false;
        }
        return true;
    }

    @Override
    public void setError(CharSequence error) {
        // A null message turns error display off; any other message turns it on, which also
        // reapplies the font to the error view.
        super.setError(error);
        if (error == null) {
            setErrorEnabled(false);
        } else {
            setErrorEnabled(true);
        }
    }

    @Override
    public void setErrorEnabled(boolean enabled) {
        // Super runs first, so the reflected view is read only after the base class has handled
        // enabling; disabling does nothing more.
        super.setErrorEnabled(enabled);
        if (enabled) {
            try {
                // Any reflection failure, such as the named field not existing in TextInputLayout,
                // is swallowed and the error text keeps its default font.
                Field field = TextInputLayout.class.getDeclaredField("mErrorView");
                field.setAccessible(true);
                TextView tv = (TextView) field.get(this);
                if (tv != null) {
                    tv.setTypeface(getTypeface());
                }
            } catch (Exception ignore) { }
        }
    }
}
