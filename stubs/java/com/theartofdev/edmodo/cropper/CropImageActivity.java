/*
 * The crop window is fixed by the padding ratio and cannot be moved or resized, unlike on the
 * library's crop screen.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Android-Image-Cropper's crop screen: shows the picture and, on its crop button,
 * cuts out the crop window (the picture less the padding ratio on each side), writes it as a
 * JPEG in the cache and returns it.
 */
public class CropImageActivity extends Activity {
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        try (InputStream in = getContentResolver().openInputStream(source)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            picture = null;
        }
        if (picture == null) {
            // If the picture cannot be read, this screen ends as cancelled with no result, whereas
            // the library returns its error result code 204 with the error in its result.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(picture);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button crop = new Button(this);
        crop.setId(android.R.id.button1);
        crop.setText(getIntent().getCharSequenceExtra(CropImage.EXTRA_CROP_TITLE));
        crop.setOnClickListener(v -> crop(source));
        layout.addView(crop);
        setContentView(layout);
    }

    private void crop(Uri source) {
        float padding = getIntent().getFloatExtra(CropImage.EXTRA_PADDING_RATIO, 0.1f);
        int left = Math.round(picture.getWidth() * padding);
        int top = Math.round(picture.getHeight() * padding);
        Bitmap cropped = Bitmap.createBitmap(picture, left, top, picture.getWidth() - 2 * left, picture.getHeight() - 2 * top);
        File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent().putExtra(CropImage.EXTRA_RESULT, new CropImageView.CropResult(source, Uri.fromFile(out)));
        setResult(RESULT_OK, result);
        finish();
    }
}
