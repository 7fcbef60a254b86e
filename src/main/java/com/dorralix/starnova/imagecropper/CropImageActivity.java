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
 * Shows the image of CropImage.activity(uri) in a CropImageView. "Crop" saves the cropped part as a
 * JPEG in the cache folder and returns its uri; a source that cannot be read cancels.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    /** Longest side, in pixels, that the source image is decoded to. */
    public static final int MAX_DECODE_SIZE = 2048;

    public CropImageView cropImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        Intent intent = getIntent();
        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        cropImageView.setGuidelines(CropImageView.Guidelines.valueOf(intent.getStringExtra(CropImage.EXTRA_GUIDELINES)));
        cropImageView.setFixedAspectRatio(intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false));
        cropImageView.setAspectRatio(intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 1), intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 1));
        cropImageView.setMultiTouchEnabled(intent.getBooleanExtra(CropImage.EXTRA_MULTI_TOUCH, false));
        cropImageView.setAutoZoomEnabled(intent.getBooleanExtra(CropImage.EXTRA_AUTO_ZOOM, false));

        View rotateButton = findViewById(R.id.btn_crop_rotate);
        rotateButton.setVisibility(intent.getBooleanExtra(CropImage.EXTRA_ALLOW_ROTATION, false) ? View.VISIBLE : View.GONE);
        rotateButton.setOnClickListener(this);
        findViewById(R.id.btn_crop_done).setOnClickListener(this);

        Bitmap bitmap = null;
        Uri source = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        if (source != null) {
            try {
                bitmap = decode(source);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropImageView.setImageBitmap(bitmap);
    }

    /**
     * Decodes the image, halving its size until the longest side fits MAX_DECODE_SIZE.
     */
    public Bitmap decode(Uri source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(source);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        in = getContentResolver().openInputStream(source);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_crop_rotate) {
            cropImageView.rotateImage(90);
        } else if (v.getId() == R.id.btn_crop_done) {
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            Intent result = new Intent();
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(file));
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
