package com.dorralix.starnova.imagecropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap, fitted to the view, under a crop rectangle that the user drags to move. The
 * rectangle is kept in bitmap pixels, so getCroppedImage() cuts exactly what it covers.
 * CropImageActivity sets the bitmap in onCreate, before the view is drawn or touched.
 */
public class CropImageView extends View {

    public enum Guidelines { ON }

    public enum CropShape { RECTANGLE }

    public Bitmap bitmap;
    /** Width / height of the crop rectangle; 0 leaves it free. Set before setImageBitmap. */
    public float aspectRatio;
    /** Crop rectangle in bitmap pixels. */
    public final RectF cropRect = new RectF();
    /** Maps bitmap pixels to view pixels; set on each draw. */
    public final Matrix imageMatrix = new Matrix();
    public final Paint borderPaint = new Paint();
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    /**
     * Shows the bitmap with the crop rectangle in its middle: 80% of its size, narrowed to
     * aspectRatio when one is set.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        float width = bitmap.getWidth() * 0.8f;
        float height = bitmap.getHeight() * 0.8f;
        if (aspectRatio > 0) {
            width = Math.min(width, height * aspectRatio);
            height = width / aspectRatio;
        }
        float left = (bitmap.getWidth() - width) / 2;
        float top = (bitmap.getHeight() - height) / 2;
        cropRect.set(left, top, left + width, top + height);
        invalidate();
    }

    /**
     * The part of the bitmap under the crop rectangle. Rounding down keeps it inside the bitmap.
     */
    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, (int) cropRect.left, (int) cropRect.top,
                (int) cropRect.width(), (int) cropRect.height());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        imageMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(bitmap, imageMatrix, null);
        RectF window = new RectF();
        imageMatrix.mapRect(window, cropRect);
        canvas.drawRect(window, borderPaint);
    }

    /**
     * A drag anywhere on the view moves the crop rectangle by as much, keeping it on the bitmap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float scale = imageMatrix.mapRadius(1f);
            float dx = (event.getX() - lastX) / scale;
            float dy = (event.getY() - lastY) / scale;
            dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
            dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
