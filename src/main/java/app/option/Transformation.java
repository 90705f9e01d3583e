package app.option;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

/**
 * @param <T> The type of data returned by the transformation.
 */
public interface Transformation<T> extends Key {

    /**
     * @param context       A context.
     * @param resource      The {@link Resource} containing the resource to transform.
     * @param outWidth      The ideal width of the transformed resource.
     * @param outHeight     The ideal height of the transformed resource.
     * @return The transformed {@link Resource}.
     */
    @NonNull
    Resource<T> transform(
            @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
