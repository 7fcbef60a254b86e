package com.dorralix.starnova.views.custom_radio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import unnamed.RadioCheckedChangeListener;

/**
 * Radio group that reports the checked id to a RadioCheckedChangeListener.
 */
public class MaterialRadioGroup extends RadioGroup {

    public MaterialRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final RadioCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                listener.onCheckedChanged(MaterialRadioGroup.this, checkedId);
            }
        });
    }

    /**
     * Unchecks every button; the listener gets -1.
     */
    public void clearSelection() {
        clearCheck();
    }
}
