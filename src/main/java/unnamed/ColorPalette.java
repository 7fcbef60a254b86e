package unnamed;

import android.graphics.Color;

/**
 * Background colours of the three dashboard header pages, in page order; the dashboard blends
 * from one to the next while the pager scrolls.
 */
public class ColorPalette {

    public static final int[] colors = {
            Color.parseColor("#1E88E5"),
            Color.parseColor("#43A047"),
            Color.parseColor("#FB8C00")
    };
}
