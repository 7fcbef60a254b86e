/*
 * Splits MultiAutoCompleteTextView text into tokens at any of a set of separator characters, and
 * ends a completed token with a separator and a space.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;

public class SeparatorTokenizer implements MultiAutoCompleteTextView.Tokenizer
{
    public ArrayList<Character> separators;

    public SeparatorTokenizer(char[] separators)
    {
        this.separators = new ArrayList<Character>(separators.length);
        for (char sep : separators) {
            this.separators.add(sep);
        }
    }

    /**
     * Returns the index of the first separator at or after current, or the text length if there is
     * none; "a,b" from 0 gives 1.
     */
    @Override
    public int findTokenEnd(CharSequence text, int current) {
        int length = text.length();
        int i;
        for (i = current; i < length; i++) {
            if (separators.contains(text.charAt(i))) {
                return i;
            }
        }
        return length;
    }

    @Override
    public int findTokenStart(CharSequence text, int current) {
        // Steps back to just after the previous separator, then skips spaces up to current: "red,
        // bl" with {','} and current 7 gives 5.
        int i = current;

        while(i > 0 && !separators.contains(text.charAt(i - 1))) {
            i--;
        }

        // skip leading spaces of the token
        while(i < current && text.charAt(i) == ' ')
            i++;

        return i;
    }


    @Override
    public CharSequence terminateToken(CharSequence text) {
        int i = text.length();

        while (i > 0 && text.charAt(i - 1) == ' ') {
            i--;
        }
        // Text that already ends in a separator, trailing spaces aside, is returned unchanged.
        if (i > 0 && separators.contains(text.charAt(i - 1))) {
            return text;
        }
        // With {' ', ','} the comma is used, so "red" becomes "red, "; an empty separator list
        // makes this get throw.
        char termChar = separators.get(0);
        // a leading space separator is not used to terminate a token
        if(separators.size()>1 && separators.get(0)==' ')
            termChar=separators.get(1);
        String suffix = termChar + " ";

        if (text instanceof Spanned) {
            SpannableString sp = new SpannableString(text + suffix);
            TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, sp, 0);
            return sp;
        }
        else {
            return text + suffix;
        }
    }
}
