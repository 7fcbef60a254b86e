/*
 * Badge whose TextView shows a count with a leading plus, e.g. 3 becomes "+3" and 0 becomes "+0".
 * label holds the text most recently set.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class CountBadgeView extends BadgeBase {

    public String label = "";

    public CountBadgeView(int count, Context context, int textColor, int textSize, int gravity) {
        super(new TextView(context), gravity);
        TextView view = (TextView) super.view;
        view.setTextColor(textColor);
        // The size is taken in raw pixels, not scaled units.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setCount(count);
    }

    public void setCount(int count) {
        label = new StringBuilder().append("+").append(count).toString();
        ((TextView) super.view).setText(label);
    }
}
