/*
 * Text view whose font comes from the TextViewPlus styleable via TypefaceCache, as in
 * RadioButtonPlus, with helpers that format values through NumberFormatUtils before showing them.
 * Every helper catches exceptions from formatting and from setText. The string and float variants
 * fall back to unformatted or setNumber output, while the amount and number setters print the
 * stack trace and leave the previous text.
 */
package com.dorralix.starnova.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorralix.starnova.R;

import unnamed.DebugLog;
import unnamed.NumberFormatUtils;
import unnamed.TypefaceCache;

public class TextViewPlus extends AppCompatTextView {

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        String customFont = typedArray.getString(0);
        loadTypeface(context, customFont);
        typedArray.recycle();
    }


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

    /**
     * Input that NumberFormatUtils.isNumeric rejects is shown as given, and a formatting failure
     * also falls back to the raw string.
     */
    public void setCommaSeparatedText(String number) {
        try {
            if (NumberFormatUtils.isNumeric(number)) {
                setText(NumberFormatUtils.formatNumber(number));
            } else {
                setText(number);
            }
        } catch (Exception e) {
            try {
                setText(number);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    public void setCommaSeparatedText(float number) {
        try {
            // The float is tested through its String.valueOf form; for example, 1234.5f becomes
            // "1234.5". If that fails the check, setNumber formats the same string form.
            if (NumberFormatUtils.isNumeric(String.valueOf(number))) {
                setText(NumberFormatUtils.formatFloat(number));
            } else {
                setNumber(number);
            }
        } catch (Exception e) {
            try {
                setNumber(number);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    public void setDash() {
        try {
            setText("-");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any object is turned into text with String.valueOf, so a null amount passes the string
     * "null" to formatNumber. The formatted value gets a fixed prefix character and a space.
     */
    public void setAmount(Object amount) {
        try {
            setText("\u20B9 " + NumberFormatUtils.formatNumber(String.valueOf(amount)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setAmount, with "/QTL" appended after the formatted value.
     */
    public void setAmountPerQtl(Object amount) {
        try {
            setText("\u20B9 " + NumberFormatUtils.formatNumber(String.valueOf(amount)) + "/QTL");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If formatting fails, the view keeps its previous text.
     */
    public void setNumber(Object value) {
        try {
            setText(NumberFormatUtils.formatNumber(String.valueOf(value)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
