package com.dorralix.starnova.views.custom_radio;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Button of a MaterialRadioGroup.
 */
public class MaterialCompoundButton extends AppCompatRadioButton {

    public MaterialCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
