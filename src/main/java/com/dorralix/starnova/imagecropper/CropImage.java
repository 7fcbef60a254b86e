package com.dorralix.starnova.imagecropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts CropImageActivity on an image and reads the uri of the cropped image from its result.
 */
public final class CropImage {

    public static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    /** Width / height of the crop rectangle; absent when the ratio is free. */
    public static final String EXTRA_ASPECT_RATIO = "aspect_ratio";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The uri of the image the picker returned.
     */
    public static Uri getPickImageResultUri(Context context, Intent data) {
        return data.getData();
    }

    public static ActivityResult getActivityResult(Intent data) {
        return new ActivityResult((Uri) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT));
    }

    /**
     * Options of one crop. Only the fixed aspect ratio changes the crop screen; guidelines,
     * multi-touch, auto-zoom, rotation and crop shape are accepted and not used.
     */
    public static final class ActivityBuilder {
        public final Uri source;
        public boolean fixAspectRatio;
        public int aspectRatioX = 1;
        public int aspectRatioY = 1;

        public ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        /**
         * Applies only with setFixAspectRatio(true).
         */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            return this;
        }

        public ActivityBuilder setAutoZoomEnabled(boolean autoZoomEnabled) {
            return this;
        }

        public ActivityBuilder setAllowRotation(boolean allowRotation) {
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        /**
         * The result comes to the activity's onActivityResult with request code 203.
         */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
            if (fixAspectRatio) {
                intent.putExtra(EXTRA_ASPECT_RATIO, (float) aspectRatioX / aspectRatioY);
            }
            activity.startActivityForResult(intent, 203);
        }
    }

    public static final class ActivityResult {
        public final Uri uri;

        public ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /**
         * The cropped image, a JPEG file in the app's cache folder.
         */
        public Uri getUri() {
            return uri;
        }
    }
}
