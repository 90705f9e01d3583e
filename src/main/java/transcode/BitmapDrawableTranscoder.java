/*
 * Turns a bitmap resource into a BitmapDrawable resource through Glide's lazy wrapper, using the
 * Resources given at construction to create the drawable.
 */
package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import app.option.Options;

import com.bumptech.glide.util.Preconditions;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        // checkNotNull throws at construction when resources is null, so the failure does not wait
        // until transcoding.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode,
                                              @NonNull Options options) {
        // The wrapper builds the drawable on each get rather than here and takes over toTranscode,
        // recycling it when the wrapper itself is recycled.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
