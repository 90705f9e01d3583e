/*
 * Holds one avatar's image source and fallback text, and the Glide target that receives its
 * bitmap. Whether the load succeeds or fails, the target marks the item loaded and tells the
 * listener, so a failed item still counts as ready and getData then yields the fallback. An item
 * whose source is null or an empty string is ready without any load.
 */
package com.md.libbaseui.common.ui.imageview.avatarview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class AvatarItem {

    public final Object source;
    public final String fallback;
    public Bitmap bitmap;
    public boolean loaded;
    public LoadCallback listener;
    public Target<Bitmap> target;

    public AvatarItem(Object source, String fallback) {
        this.source = source;
        this.fallback = fallback;
        // One target per item, so the same instance can be passed to Glide for loading and later
        // for clearing.
        this.target = new CustomTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The bitmap stays null here, so getData returns the fallback for this item.
                markLoaded();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                AvatarItem.this.bitmap = bitmap;
                markLoaded();
            }
        };
    }

    public Target<Bitmap> getTarget() {
        return target;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Object getData() {
        return bitmap == null ? fallback : bitmap;
    }

    public boolean isReady() {
        return source == null || (source instanceof String && TextUtils.isEmpty((CharSequence) source)) || loaded;
    }

    /**
     * Runs on every completion, including repeated loads, and notifies the listener each time.
     */
    public final void markLoaded() {
        loaded = true;
        if (listener != null) {
            listener.onLoadComplete();
        }
    }

    public void setListener(LoadCallback listener) {
        this.listener = listener;
    }

    public interface LoadCallback {

        void onLoadComplete();
    }
}
