/*
 * Picasso transformation that redraws an image into a same-size bitmap clipped to a rounded
 * rectangle inset by a margin, leaving the corners and the border area transparent.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedTransformation implements Transformation {

    public final int cornerRadius;
    public final int margin;

    public RoundedTransformation(int rx, int margin) {
        // Both values pass through ColorUtils.resolve first, so drawing and the cache key use the
        // resolved numbers.
        cornerRadius = ColorUtils.resolve(rx);
        this.margin = ColorUtils.resolve(margin);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Example: a 100 by 100 source with margin 4 draws the rounded rectangle from 4 to 96 on
        // each axis.
        canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), cornerRadius, cornerRadius, paint);
        // Output is always a new bitmap, so the source is recycled, as Picasso's transformation
        // contract expects.
        if (source != output) {
            source.recycle();
        }

        return output;
    }

    @Override
    public String key() {
        // The cache key includes both values, so images rounded with different settings are cached
        // separately.
        return "rounded(radius=" + cornerRadius + ", margin=" + margin + ")";
    }
}
