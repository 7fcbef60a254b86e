/*
 * Draws a divider drawable under every visible RecyclerView child, spanning the list width minus a
 * left and right inset read from dimension resources.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;

public class InsetDividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;
    public int leftPadding;
    public int rightPadding;

    public InsetDividerDecoration(Context context, int leftRes, int rightRes) {

        divider = ContextCompat.getDrawable(context, R.drawable.divider_line);

        // getDimension returns pixels as a float and the cast truncates, so 16.5px becomes 16.
        leftPadding = (int) context.getResources().getDimension(leftRes);
        rightPadding = (int) context.getResources().getDimension(rightRes);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = leftPadding;
        // The right edge is measured from the list width: width 1080 with rightPadding 48 ends at
        // 1032.
        int right = parent.getWidth() - rightPadding;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Each divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
