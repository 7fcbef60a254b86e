/*
 * Works like the pick-only auto-complete field but on the AppCompat base. It never hides the
 * keyboard or removes the key listener, so the user can type to filter while the full list still
 * loads on focus. The typeface comes from an asset path in XML, a quick tap toggles the dropdown,
 * and dropDownVisible is reset when focus is lost or the selection changes. setTextChangeListener
 * clears a TextInputLayout error whenever the text changes.
 */
package com.dorralix.starnova.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;

import com.dorralix.starnova.R;

import unnamed.DebugLog;

public class AutoCompleteTextViewPlusFilterable extends AppCompatAutoCompleteTextView {

    public boolean dropDownVisible;
    public long lastTapTime;

    public AutoCompleteTextViewPlusFilterable(Context context) {
        // No attributes are read here, so the typeface stays at its default.
        super(context);
    }

    public AutoCompleteTextViewPlusFilterable(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AutoCompleteTextViewPlusFilterable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Index 0 of R.styleable.TextViewPlus is read as the typeface asset path; a failed load only
        // logs a warning.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        String typefaceAsset = ta.getString(0);
        loadTypeface(context, typefaceAsset);
        ta.recycle();
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if(focused && getAdapter() != null) {
            // Empty text passes enoughToFilter, so gaining focus loads the whole adapter list
            // while typing stays possible.
            performFiltering("", 0);
        }
        else {
            dropDownVisible = false;
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        dropDownVisible = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false and skips the superclass handler.
        if(!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTapTime = Calendar.getInstance().getTimeInMillis();
                break;

            case MotionEvent.ACTION_UP:
                long now = Calendar.getInstance().getTimeInMillis();
                // A tap counts only if down and up are less than 200 ms apart; e.g. 120 ms toggles
                // the list and 250 ms does not.
                if(now - lastTapTime < 200) {
                    if(dropDownVisible) {
                        dismissDropDown();
                        dropDownVisible = false;
                    }
                    else {
                        requestFocus();
                        showDropDown();
                        dropDownVisible = true;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    public void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering(text, keyCode);
    }

    public boolean loadTypeface(Context context, String typefaceAsset) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), typefaceAsset);
        }
        catch(Exception exc) {
            // A failed load keeps the current typeface and returns false.
            DebugLog.logWarning("Could not get typeface: " + exc.getMessage());
            return false;
        }

        setTypeface(tf);
        return true;
    }

    public void setTextChangeListener(final TextInputLayout layout){
        // Each call adds another watcher to the field.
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
}
