/*
 * Concrete resource for any Drawable, created through wrap, which returns null for a null
 * drawable; it reports the drawable's runtime class and an estimated byte size.
 */
package app.glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

public final class SimpleDrawableResource extends DrawableResource<Drawable> {

    public SimpleDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Nullable
    public static Resource<Drawable> wrap(@Nullable Drawable drawable) {
        return (drawable != null) ? new SimpleDrawableResource(drawable) : null;
    }

    @NonNull
    @Override
    public Class<Drawable> getResourceClass() {
        // Reports the runtime class of the wrapped drawable, for example BitmapDrawable, rather
        // than Drawable itself.
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public int getSize() {
        // Estimates 4 bytes per pixel of intrinsic size, so 100x50 gives 20000; if a dimension is
        // -1 the product can be negative, and max keeps it at least 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
        // Nothing to release.
    }
}
