package com.dorralix.starnova.imagecropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dorralix.starnova.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the image of CropImage.activity(uri) in a CropImageView. "Crop" saves the part under the
 * crop rectangle as a JPEG in the cache folder and returns its uri. Back cancels, and so does a
 * source that cannot be read.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    /** Longest side, in pixels, that the source image is decoded to. */
    public static final int MAX_DECODE_SIZE = 2048;

    public CropImageView cropImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        cropImageView.aspectRatio = getIntent().getFloatExtra(CropImage.EXTRA_ASPECT_RATIO, 0);
        findViewById(R.id.btn_crop_done).setOnClickListener(this);

        Bitmap bitmap = null;
        try {
            bitmap = decode((Uri) getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            // No result is set, so the caller gets RESULT_CANCELED.
            finish();
            return;
        }
        cropImageView.setImageBitmap(bitmap);
    }

    /**
     * Decodes the image, halving its size until the longest side fits MAX_DECODE_SIZE; null when
     * the data is not an image.
     */
    public Bitmap decode(Uri source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = getContentResolver().openInputStream(source)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * The Crop button.
     */
    @Override
    public void onClick(View v) {
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(file));
        setResult(RESULT_OK, result);
        finish();
    }
}
