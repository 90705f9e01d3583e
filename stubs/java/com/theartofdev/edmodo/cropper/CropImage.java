/*
 * The builder keeps only the source, the padding ratio (defaulting to 0.1, as the library's does)
 * and the crop button title, while the library's builder carries its full set of crop options.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for Android-Image-Cropper (not served here): starts the crop screen for a picture and
 * reads its result back.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_PADDING_RATIO = "CROP_IMAGE_EXTRA_PADDING_RATIO";
    static final String EXTRA_CROP_TITLE = "CROP_IMAGE_EXTRA_CROP_TITLE";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static CropImageView.CropResult getActivityResult(Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_RESULT);
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private float paddingRatio = 0.1f;
        private CharSequence cropTitle = "Crop";

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        /**
         * How far in from each edge of the picture the crop window starts, as a part of its size.
         */
        public ActivityBuilder setInitialCropWindowPaddingRatio(float initialCropWindowPaddingRatio) {
            // Any ratio is accepted here, whereas the library rejects a ratio below 0 or of 0.5
            // and above when it builds the intent.
            paddingRatio = initialCropWindowPaddingRatio;
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(CharSequence title) {
            cropTitle = title;
            return this;
        }

        public Intent getIntent(Context context) {
            return new Intent(context, CropImageActivity.class)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_PADDING_RATIO, paddingRatio)
                    .putExtra(EXTRA_CROP_TITLE, cropTitle);
        }

        public void start(Activity activity, Fragment fragment) {
            fragment.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
