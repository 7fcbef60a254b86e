package com.dorralix.starnova.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

/**
 * Text field that clears the error of its TextInputLayout on any edit and can limit decimal input.
 */
public class EditTextPlus extends AppCompatEditText {

    public EditTextPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any edit clears the error shown on the given layout.
     */
    public void setTextChangeListener(final TextInputLayout layout) {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                layout.setError(null);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Accepts at most digitsBeforePoint digits before the decimal point and digitsAfterPoint after
     * it; (6, 3) allows "123456.789" but not "1234567" or "1.2345".
     */
    public void setDecimalLimits(int digitsBeforePoint, int digitsAfterPoint) {
        setFilters(new InputFilter[]{new DecimalFilter("\\d{0," + digitsBeforePoint + "}(\\.\\d{0," + digitsAfterPoint + "})?")});
    }

    /**
     * Limits only the digits after the decimal point.
     */
    public void setDecimalPlaces(int digitsAfterPoint) {
        setFilters(new InputFilter[]{new DecimalFilter("\\d*(\\.\\d{0," + digitsAfterPoint + "})?")});
    }

    /**
     * Rejects an edit whose resulting text does not match the pattern.
     */
    public static class DecimalFilter implements InputFilter {
        public final Pattern pattern;

        public DecimalFilter(String regex) {
            this.pattern = Pattern.compile(regex);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            return pattern.matcher(result).matches() ? null : "";
        }
    }
}
