/*
 * Encodes a drawable resource to bytes by picking a delegate transcoder from the drawable's
 * runtime type. Bitmap drawables go to the bitmap transcoder, GIF drawables go to the GIF
 * transcoder, and any other drawable yields null. The bitmap pool lets the bitmap path wrap the
 * drawable's bitmap as a pooled resource.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import app.option.Options;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(
            @NonNull BitmapPool bitmapPool,
            @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
            @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(
            @NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
        final Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped in a new resource tied to the pool. Recycling that wrapper
            // hands the bitmap to the pool, while the original drawable resource is left as it is.
            Resource<Bitmap> bitmapResource =
                    BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
            return bitmapTranscoder.transcode(bitmapResource, options);
        } else if (drawable instanceof GifDrawable) {
            // The same resource object is passed on, only cast, because the instanceof check has
            // shown that its content is a GifDrawable.
            return gifTranscoder.transcode(castToGif(toTranscode), options);
        } else {
            // We can only handle Bitmap and Gif Drawables.
            return null;
        }
    }

    /**
     * The double cast through Resource<?> is needed because Java rejects a direct cast from
     * Resource<Drawable> to Resource<GifDrawable>. The cast is unchecked, so callers must already
     * know the content is a GifDrawable.
     */
    @NonNull
    public static Resource<GifDrawable> castToGif(@NonNull Resource<Drawable> drawable) {
        return (Resource<GifDrawable>) ((Resource<?>) drawable);
    }
}
