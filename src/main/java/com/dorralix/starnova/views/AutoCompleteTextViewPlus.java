/*
 * Turns an AutoCompleteTextView into a pick-only field. It takes its typeface from an asset path
 * given in XML, opens the full suggestion list on focus while hiding the keyboard and removing the
 * key listener, and toggles the dropdown on a quick tap. dropDownVisible is shared by the touch,
 * focus and selection handlers; losing focus or changing the selection resets it, so the next
 * quick tap opens the list. setTextChangeListener ties the text to a TextInputLayout whose error
 * is cleared on every edit.
 */
package com.dorralix.starnova.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;

import com.dorralix.starnova.R;

import unnamed.DebugLog;

public class AutoCompleteTextViewPlus extends AutoCompleteTextView {

    public boolean dropDownVisible;
    public long lastTapTime;

    public AutoCompleteTextViewPlus(Context context) {
        // No attributes are read here, so the typeface stays at its default.
        super(context);
    }

    public AutoCompleteTextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AutoCompleteTextViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public AutoCompleteTextViewPlus(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    public AutoCompleteTextViewPlus(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, defStyleRes, popupTheme);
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

        // Filtering with empty text, which enoughToFilter always accepts, loads every adapter
        // entry. The key listener is then set to null and stays null after focus leaves.
        if(focused && getAdapter() != null) {
            performFiltering("", 0);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            setKeyListener(null);
        }
        else {
            // Also reached when the field gains focus but has no adapter.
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
        // A disabled view returns false without passing the event to the superclass.
        if(!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTapTime = Calendar.getInstance().getTimeInMillis();
                break;

            case MotionEvent.ACTION_UP:
                long now = Calendar.getInstance().getTimeInMillis();
                // Only a press shorter than 200 ms toggles; e.g. down at 1000 ms and up at 1150 ms
                // gives 150 and toggles the list, while a 300 ms press does not.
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
        // The event still reaches the superclass afterwards, so normal click handling runs as
        // well.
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
            DebugLog.logWarning("Could not get typeface: " + exc.getMessage());
            return false;
        }

        setTypeface(tf);
        return true;
    }

    public void setTextChangeListener(final TextInputLayout layout){
        // Each call adds another watcher, and any change to the text clears the layout's error.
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
