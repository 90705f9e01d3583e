/*
 * Wraps Glide's RequestBuilder so that each of its methods after the constructor returns
 * AppRequestBuilder instead of the parent type, letting callers chain load, sizing, caching,
 * transform and listener settings and still reach overrideSize later in the chain. Each method
 * hands its arguments unchanged to the matching parent method and casts the result back, adding no
 * state of its own. Callers build a request by chaining these calls, and the CheckResult marks
 * mean each returned builder is the one to keep using.
 */
package com.md.libbaseui.support.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Takes the same four arguments as the parent constructor and passes them through in the same
     * order; transcodeClass fixes the resource type the finished request yields.
     */
    public AppRequestBuilder(@NonNull Glide glide,
                                     @NonNull RequestManager requestManager,
                                     @NonNull Class<TranscodeType> transcodeClass,
                                     @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Accepts any model object; the cast back to this class is what keeps the next chained
        // call typed as AppRequestBuilder.
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }


    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
        // A String argument picks this overload at compile time rather than the Object one, so it
        // takes the parent's String path.
        return (AppRequestBuilder<TranscodeType>) super.load(string);
    }




    /**
     * Square size shortcut: one value is given to super.override, which uses it for both width and
     * height, so 100 asks for a 100 by 100 target.
     */
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> overrideSize(int size) {
        // Goes through super so that a subclass override cannot redirect the call.
        return (AppRequestBuilder<TranscodeType>) super.override(size);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        // Width and height are passed separately, so override(200, 100) asks for a 200 by 100
        // target, unlike overrideSize, which uses one value for both.
        return (AppRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> AppRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (AppRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        return (AppRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The annotation documents a range of 0.0 to 1.0, but this method adds no check of its own
        // and leaves any validation to the parent.
        return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        // A null listener is allowed by the annotation and is passed on as given.
        return (AppRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        // Merges options built elsewhere, such as an AppRequestOptions, into this builder; the
        // wildcard type means any options subclass is accepted.
        return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // Returns the copy typed as this class, so a configured builder can be copied and then
        // chained further with this class's own methods.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        // The resourceClass is passed through as given; nothing here ties it to TranscodeType.
        return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }
}
