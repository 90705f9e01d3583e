package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import app.option.Options;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {

    /**
     * One shared instance serves every type, since transcode returns its input; the unchecked cast
     * in getInstance relies on that.
     */
    public static final UnitTranscoder<?> instance = new UnitTranscoder<>();

    /**
     * Returns an instance of the {@link UnitTranscoder}.
     *
     * @param <Z> The type of resource the {@link UnitTranscoder} will return in the {@link Resource}
     *            returned from {@link #transcode(Resource, Options)}.
     */
    @SuppressWarnings({"unchecked", "WeakerAccess"})
    public static <Z> ResourceTranscoder<Z, Z> getInstance() {
        return (ResourceTranscoder<Z, Z>) instance;
    }

    @Nullable
    @Override
    public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
        // The same resource comes back, so ownership and recycling stay with the caller.
        return toTranscode;
    }

}
