/*
 * Defines the contract for converting a resource of type Z into a resource of type R.
 * Implementations may return null when they cannot convert.
 */
package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import app.option.Options;

public interface ResourceTranscoder<Z, R> {

    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);

}
