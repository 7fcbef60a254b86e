/*
 * Holds the drawing state of one dot in a DotLoader: a filled, anti-aliased paint with a black
 * drop shadow, a radius, a centre point assigned from outside, and an index into the loader's
 * colour array.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dorralix.starnova.dotloader.DotLoader;

public class DotAnimator {

    public int dotIndex;
    public DotLoader loader;
    public int radius;
    public int colorIndex;
    public Paint paint;

    public float centerX;
    public float centerY;

    public ValueAnimator scaleAnimator;
    public ValueAnimator alphaAnimator;

    public DotAnimator(DotLoader loader, int width, int dotIndex) {
        this.dotIndex = dotIndex;
        this.loader = loader;
        colorIndex = 0;
        radius = width;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(loader.colors[colorIndex]);
        paint.setShadowLayer(5.5f, 6.0f, 6.0f, Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
        paint.setColor(loader.colors[colorIndex]);
    }

    public int nextColorIndex() {
        // Advances cyclically and wraps, so with 3 colours index 2 becomes 0. The paint is not
        // recoloured here, so callers pass the result to setColorIndex.
        colorIndex++;
        if (colorIndex >= loader.colors.length)
            colorIndex = 0;
        return colorIndex;
    }

    public void draw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
