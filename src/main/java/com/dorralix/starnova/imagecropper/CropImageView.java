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
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a bitmap under a crop window. Dragging inside the window moves it, dragging a corner
 * resizes it, and with multi-touch a pinch resizes it too. The window is kept in bitmap pixels, so
 * getCroppedImage() cuts exactly what it covers.
 */
public class CropImageView extends View {

    public enum Guidelines { OFF, ON }

    public enum CropShape { RECTANGLE }

    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_CORNER = 2;

    public Bitmap bitmap;
    /** Crop window in bitmap pixels. */
    public final RectF cropRect = new RectF();
    /** Maps bitmap pixels to view pixels. */
    public final Matrix imageMatrix = new Matrix();
    public float baseScale = 1f;
    public float zoom = 1f;
    public Guidelines guidelines = Guidelines.OFF;
    public boolean fixAspectRatio;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public boolean multiTouchEnabled;
    public boolean autoZoomEnabled;

    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadePaint = new Paint();
    public final ScaleGestureDetector scaleDetector;
    public final float touchRadius;
    public final float minCropSize;

    private int dragMode = MODE_NONE;
    /** Corner being dragged: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left. */
    private int dragCorner;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minCropSize = 40 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setStrokeWidth(density);
        guidelinePaint.setColor(Color.argb(170, 255, 255, 255));
        shadePaint.setColor(Color.argb(119, 0, 0, 0));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleCropRect(detector.getScaleFactor());
                return true;
            }
        });
    }

    /**
     * Shows the bitmap with a fresh crop window covering its middle 80%.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        zoom = 1f;
        resetCropRect();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        resetCropRect();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetCropRect();
    }

    public void setMultiTouchEnabled(boolean multiTouchEnabled) {
        this.multiTouchEnabled = multiTouchEnabled;
    }

    /**
     * After each gesture the view zooms so that the crop window fills most of it (at most 4x).
     */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    /**
     * Turns the bitmap clockwise by the given degrees; the crop window starts afresh.
     */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        zoom = 1f;
        resetCropRect();
    }

    /**
     * The part of the bitmap under the crop window; null without a bitmap.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.max(0, Math.round(cropRect.left));
        int top = Math.max(0, Math.round(cropRect.top));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(cropRect.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(cropRect.height())));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    public void resetCropRect() {
        if (bitmap != null) {
            float width = bitmap.getWidth() * 0.8f;
            float height = bitmap.getHeight() * 0.8f;
            if (fixAspectRatio) {
                float ratio = (float) aspectRatioX / aspectRatioY;
                if (width / ratio <= height) {
                    height = width / ratio;
                } else {
                    width = height * ratio;
                }
            }
            float left = (bitmap.getWidth() - width) / 2;
            float top = (bitmap.getHeight() - height) / 2;
            cropRect.set(left, top, left + width, top + height);
        }
        updateMatrix();
        invalidate();
    }

    /**
     * Fits the bitmap into the view, magnified by zoom around the crop window's centre.
     */
    public void updateMatrix() {
        imageMatrix.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        baseScale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float scale = baseScale * zoom;
        float dx = translation(getWidth(), bitmap.getWidth() * scale, cropRect.centerX() * scale);
        float dy = translation(getHeight(), bitmap.getHeight() * scale, cropRect.centerY() * scale);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(dx, dy);
    }

    /**
     * Centres the image when it fits; otherwise centres the focus without showing past its edges.
     */
    private static float translation(float viewSize, float imageSize, float focus) {
        if (imageSize <= viewSize) {
            return (viewSize - imageSize) / 2;
        }
        return Math.max(viewSize - imageSize, Math.min(0, viewSize / 2 - focus));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, imageMatrix, null);
        RectF window = viewCropRect();
        canvas.drawRect(0, 0, getWidth(), window.top, shadePaint);
        canvas.drawRect(0, window.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, getWidth(), window.bottom, shadePaint);
        if (guidelines == Guidelines.ON) {
            float thirdWidth = window.width() / 3;
            float thirdHeight = window.height() / 3;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(window.left + thirdWidth * i, window.top, window.left + thirdWidth * i, window.bottom, guidelinePaint);
                canvas.drawLine(window.left, window.top + thirdHeight * i, window.right, window.top + thirdHeight * i, guidelinePaint);
            }
        }
        canvas.drawRect(window, borderPaint);
    }

    public RectF viewCropRect() {
        RectF window = new RectF();
        imageMatrix.mapRect(window, cropRect);
        return window;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        if (multiTouchEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF window = viewCropRect();
                dragCorner = cornerAt(window, x, y);
                dragMode = dragCorner >= 0 ? MODE_CORNER : window.contains(x, y) ? MODE_MOVE : MODE_NONE;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger hands the gesture to the pinch.
                dragMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float scale = baseScale * zoom;
                if (dragMode == MODE_MOVE) {
                    moveCropRect((x - lastX) / scale, (y - lastY) / scale);
                } else if (dragMode == MODE_CORNER) {
                    float[] point = {x, y};
                    Matrix inverse = new Matrix();
                    imageMatrix.invert(inverse);
                    inverse.mapPoints(point);
                    dragCorner(point[0], point[1]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = MODE_NONE;
                if (autoZoomEnabled) {
                    zoomToCropRect();
                }
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private int cornerAt(RectF window, float x, float y) {
        float[][] corners = {
                {window.left, window.top}, {window.right, window.top},
                {window.right, window.bottom}, {window.left, window.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= touchRadius && Math.abs(y - corners[i][1]) <= touchRadius) {
                return i;
            }
        }
        return -1;
    }

    private void moveCropRect(float dx, float dy) {
        dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
        dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /**
     * Moves the dragged corner to (x, y) in bitmap pixels; the opposite corner stays put.
     */
    private void dragCorner(float x, float y) {
        boolean leftSide = dragCorner == 0 || dragCorner == 3;
        boolean topSide = dragCorner == 0 || dragCorner == 1;
        float anchorX = leftSide ? cropRect.right : cropRect.left;
        float anchorY = topSide ? cropRect.bottom : cropRect.top;
        float maxWidth = leftSide ? anchorX : bitmap.getWidth() - anchorX;
        float maxHeight = topSide ? anchorY : bitmap.getHeight() - anchorY;
        float minSize = minCropSize / (baseScale * zoom);
        float width = Math.max(minSize, Math.min(maxWidth, Math.abs(x - anchorX)));
        float height = Math.max(minSize, Math.min(maxHeight, Math.abs(y - anchorY)));
        if (fixAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            width = Math.min(width, maxHeight * ratio);
            height = width / ratio;
        }
        cropRect.set(
                leftSide ? anchorX - width : anchorX,
                topSide ? anchorY - height : anchorY,
                leftSide ? anchorX : anchorX + width,
                topSide ? anchorY : anchorY + height);
    }

    /**
     * Scales the crop window about its centre, keeping its ratio and keeping it on the bitmap.
     */
    private void scaleCropRect(float factor) {
        float minSize = minCropSize / (baseScale * zoom);
        factor = Math.min(factor, Math.min(bitmap.getWidth() / cropRect.width(), bitmap.getHeight() / cropRect.height()));
        factor = Math.max(factor, minSize / Math.min(cropRect.width(), cropRect.height()));
        float width = cropRect.width() * factor;
        float height = cropRect.height() * factor;
        float left = Math.max(0, Math.min(bitmap.getWidth() - width, cropRect.centerX() - width / 2));
        float top = Math.max(0, Math.min(bitmap.getHeight() - height, cropRect.centerY() - height / 2));
        cropRect.set(left, top, left + width, top + height);
        invalidate();
    }

    private void zoomToCropRect() {
        float fill = Math.min(getWidth() * 0.6f / (cropRect.width() * baseScale),
                getHeight() * 0.6f / (cropRect.height() * baseScale));
        zoom = Math.max(1f, Math.min(4f, fill));
        updateMatrix();
        invalidate();
    }
}
