/*
 * Builds a row of page-indicator dots by adding one ImageView per page to a LinearLayout. The
 * current page is drawn as dot_selected and the other pages as dot_unselected.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorralix.starnova.R;

public class DotsIndicator {
    /**
     * Appends to the layout without removing earlier children, so calling it twice shows two sets
     * of dots. mTotalCount 0 adds nothing, and an mCurrentPage outside 0 to mTotalCount - 1 leaves
     * every dot unselected.
     */
    public static void addDots(Context context, LinearLayout parentLayout, int mCurrentPage, int mTotalCount) {
        // Any exception ends the loop and is swallowed, keeping whatever dots were already added.
        try {
            for (int i = 0; i < mTotalCount; i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // setMargins takes pixels, so these are 4 px margins rather than dp.
                params.setMargins(4, 4, 4, 4);
                // Center the dots vertically within the parent layout.
                params.gravity = Gravity.CENTER_VERTICAL;
                imageView.setLayoutParams(params);
                if (i == mCurrentPage) {
                    try {
                        imageView.setImageResource(R.drawable.dot_selected);
                    } catch (Exception e) {
                        DebugLog.logInfo("inside DotsScrollBar.java", "could not locate identifier");
                    }
                } else {
                    imageView.setImageResource(R.drawable.dot_unselected);
                }

                parentLayout.addView(imageView);
            }

            parentLayout.invalidate();
        } catch (Exception e) {
        }
    }

}
