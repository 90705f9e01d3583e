/*
 * Mirrors the builder's option methods on a standalone RequestOptions subclass, so reusable option
 * sets can be chained while keeping the AppRequestOptions type. Each method passes its arguments
 * unchanged to RequestOptions and casts the result back; the class keeps no state of its own and,
 * being final, cannot be extended. An instance can be passed to AppRequestBuilder.apply, which
 * accepts any BaseRequestOptions.
 */
package com.md.libbaseui.support.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions {
    @CheckResult
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> other) {
        // Folds another options object's settings into this chain; the cast keeps later calls
        // typed as AppRequestOptions.
        return (AppRequestOptions) super.apply(other);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions override(int width, int height) {
        // There is no single-value size shortcut here, so a square target needs both values, as in
        // override(100, 100).
        return (AppRequestOptions) super.override(width, height);
    }


    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions priority(@NonNull Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> AppRequestOptions set(@NonNull Option<Y> option, @NonNull  Y value) {
        // Option and value share the type Y, so a value of the wrong type for the option fails to
        // compile.
        return (AppRequestOptions) super.set(option, value);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions signature(@NonNull Key signature) {
        return (AppRequestOptions) super.signature(signature);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The 0.0 to 1.0 range is only declared by the annotation; no check is made before
        // delegating.
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (AppRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }



    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.downsample(downsampleStrategy);
    }
}
