package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;

/**
 * Draws a full-width divider under each visible row of a list.
 */
public class ListingItemDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;

    public ListingItemDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.divider_line);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int right = parent.getWidth();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(0, top, right, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
