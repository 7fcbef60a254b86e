/*
 * Crops an image off the UI thread as an AsyncTask, starting either from an in-memory Bitmap or
 * from a content Uri decoded with sampling, then resizes the result through BitmapUtils. If a save
 * Uri was given, the bitmap is written there and recycled and the result carries the Uri;
 * otherwise it carries the Bitmap. Every outcome, including a thrown exception, is packed into a
 * CropResult, which onPostExecute hands to the CropImageView only if the task wasn't cancelled and
 * the view still exists.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.dorralix.starnova.imagecropper.CropImageView;

import java.lang.ref.WeakReference;

public final class ImageCropTask extends AsyncTask<Void, Void, ImageCropTask.CropResult> {
    public final Bitmap bitmap;
    /**
     * Held weakly so a running task doesn't keep the view from being collected; onPostExecute
     * checks it before delivering.
     */
    public final WeakReference<CropImageView> viewRef;
    public final Context context;
    public final float[] cropPoints;
    public final Uri sourceUri;
    public final int reqWidth;
    public final int reqHeight;
    public final int sampleSize;
    public final boolean flipped;
    public final int rotation;
    public final int outWidth;
    public final int outHeight;
    public final int maxWidth;
    public final CropImageView.ResizeMode callback;
    public final Uri saveUri;
    public final Bitmap.CompressFormat compressFormat;
    public final int quality;

    /**
     * Bitmap-source form: sourceUri is left null and reqHeight and sampleSize are zero, which
     * sends doInBackground down the cropBitmap branch.
     */
    public ImageCropTask(
            CropImageView view,
            @Nullable Bitmap bitmap,
            float[] cropPoints,
            int rotation,
            boolean flipped,
            int width,
            int height,
            int scalePercent,
            int maxWidth,
            @Nullable CropImageView.ResizeMode callback,
            @Nullable Uri saveUri,
            Bitmap.CompressFormat compressFormat,
            int quality
    ) {
        this.viewRef = new WeakReference<>(view);
        this.context = view.getContext();
        this.bitmap = bitmap;
        this.sourceUri = null;
        this.cropPoints = cropPoints;
        this.reqWidth = rotation;
        this.reqHeight = 0;
        this.sampleSize = 0;
        this.flipped = flipped;
        this.rotation = width;
        this.outWidth = height;
        this.outHeight = scalePercent;
        this.maxWidth = maxWidth;
        this.callback = callback;
        this.saveUri = saveUri;
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    /**
     * Uri-source form: bitmap is left null, so doInBackground decodes from sourceUri and uses the
     * sample size the decoder reports.
     */
    public ImageCropTask(
            CropImageView view,
            Uri sourceUri,
            float[] cropPoints,
            int sampleSize,
            int requestedSize,
            int rotation,
            boolean flipped,
            int scalePercent,
            int width,
            int height,
            int maxWidth,
            @Nullable CropImageView.ResizeMode callback,
            @Nullable Uri saveUri,
            Bitmap.CompressFormat compressFormat,
            int quality
    ) {
        this.viewRef = new WeakReference<>(view);
        this.context = view.getContext();
        this.bitmap = null;
        this.sourceUri = sourceUri;
        this.cropPoints = cropPoints;
        this.reqWidth = sampleSize;
        this.reqHeight = requestedSize;
        this.sampleSize = rotation;
        this.flipped = flipped;
        this.rotation = scalePercent;
        this.outWidth = width;
        this.outHeight = height;
        this.maxWidth = maxWidth;
        this.callback = callback;
        this.saveUri = saveUri;
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Override
    public CropResult doInBackground(Void... voids) {
        Bitmap resized = null;

        try {
            // A task cancelled before it starts returns null, which onPostExecute ignores.
            if (this.isCancelled()) {
                return null;
            } else {
                // Default for the bitmap path, where nothing is decoded; the Uri path replaces it
                // with the sample size returned by cropBitmapFromUri.
                int sampleSize = 1;
                // If both sourceUri and bitmap are null, resized stays null and is passed to
                // resizeBitmap as is.
                if (this.sourceUri != null) {
                    BitmapUtils.SampledBitmap decoded = BitmapUtils.cropBitmapFromUri(
                            this.context,
                            this.sourceUri,
                            this.cropPoints,
                            this.reqWidth,
                            this.reqHeight,
                            this.sampleSize,
                            this.flipped,
                            this.rotation,
                            this.outWidth,
                            this.outHeight,
                            this.maxWidth
                    );
                    resized = decoded.bitmap;
                    sampleSize = decoded.sampleSize;
                } else if (this.bitmap != null) {
                    resized = BitmapUtils.cropBitmap(
                            this.bitmap,
                            this.cropPoints,
                            this.reqWidth,
                            this.flipped,
                            this.rotation,
                            this.outWidth
                    );
                }

                // Resizing applies to both sources, using outHeight, maxWidth and the resize mode
                // held in callback.
                Bitmap bitmap = BitmapUtils.resizeBitmap(resized, this.outHeight, this.maxWidth, this.callback);
                if (this.saveUri == null) {
                    return new CropResult(bitmap, sampleSize);
                } else {
                    // The bitmap is recycled right after writing because only the Uri travels back
                    // to the UI thread.
                    BitmapUtils.writeBitmapToUri(this.context, bitmap, this.saveUri, this.compressFormat, this.quality);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    return new CropResult(this.saveUri, sampleSize);
                }
            }
        } catch (Exception e) {
            // Any exception from decoding, cropping, resizing or writing becomes an error result;
            // hasUri still records whether a save Uri was requested.
            return new CropResult(e, this.saveUri != null);
        }
    }

    @Override
    public void onPostExecute(@Nullable CropResult result) {
        if (result != null) {
            boolean completed = false;
            if (!this.isCancelled()) {
                CropImageView view = this.viewRef.get();
                if (view != null) {
                    completed = true;
                    view.onCropTaskComplete(result);
                }
            }

            if (!completed && result.bitmap != null) {
                result.bitmap.recycle();
            }
        }

    }

    /**
     * Holds one of a bitmap, a saved Uri or an error, depending on the constructor used; hasUri is
     * true for the Uri form and, in the error form, when a save was requested.
     */
    public static final class CropResult {
        @Nullable
        public final Bitmap bitmap;
        @Nullable
        public final Uri uri;
        @Nullable
        public final Exception error;
        public final boolean hasUri;
        public final int sampleSize;

        public CropResult(@Nullable Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.uri = null;
            this.error = null;
            this.hasUri = false;
            this.sampleSize = sampleSize;
        }

        public CropResult(@Nullable Uri uri, int sampleSize) {
            this.bitmap = null;
            this.uri = uri;
            this.error = null;
            this.hasUri = true;
            this.sampleSize = sampleSize;
        }

        /**
         * Error results always report a sample size of 1.
         */
        public CropResult(@Nullable Exception error, boolean hasUri) {
            this.bitmap = null;
            this.uri = null;
            this.error = error;
            this.hasUri = hasUri;
            this.sampleSize = 1;
        }
    }
}
