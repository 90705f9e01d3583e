/*
 * Base Glide resource that holds one non-null Drawable, hands callers their own drawable built
 * from it where possible, and prepares its bitmap for drawing when Glide initializes the resource.
 */
package app.glide;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
    public final T drawable;

    public DrawableResource(T drawable) {
        // Rejects null when the object is built, so get and initialize can use drawable without
        // checks.
        this.drawable = (T) Preconditions.checkNotNull(drawable);
    }

    @NonNull
    @Override
    public final T get() {
        // With a constant state each call returns a new drawable built from it, so callers can
        // change bounds or alpha without affecting each other; otherwise the stored instance
        // itself is shared.
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable;
        } else {
            // noinspection unchecked
            return (T) constantState.newDrawable();
        }
    }

    /**
     * Will attempt to call {@link android.graphics.Bitmap#prepareToDraw}.
     */
    @Override
    public void initialize() {
        // Drawables that are neither bitmaps nor GIFs are left untouched.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }
}
