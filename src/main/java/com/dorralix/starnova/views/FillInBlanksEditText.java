package com.dorralix.starnova.views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field for sentences with blanks written as runs of underscores ("_____"). Placing the
 * cursor on a blank selects the whole run, so typing replaces the blank.
 */
public class FillInBlanksEditText extends AppCompatEditText {

    public FillInBlanksEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable text = getText();
        // Only a plain cursor is widened; an existing selection is left as the user made it.
        if (text == null || selStart != selEnd || selStart < 0) {
            return;
        }
        int start = selStart;
        int end = selEnd;
        while (start > 0 && text.charAt(start - 1) == '_') {
            start--;
        }
        while (end < text.length() && text.charAt(end) == '_') {
            end++;
        }
        if (start != end) {
            setSelection(start, end);
        }
    }
}
