/*
 * A named, typed setting that carries a default value and an updater that writes the key bytes and
 * a value into a digest. Equality and hashing use the key string alone. The empty updater writes
 * nothing, so options made through forKey or forValue add nothing to a digest.
 */
package app.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

public final class Option<T> {
    /**
     * Shared no-op updater; it ignores every argument.
     */
    public static final Updater<Object> EMPTY_UPDATER =
            new Updater<Object>() {
                @Override
                public void update(
                        @NonNull byte[] keyBytes,
                        @NonNull Object value,
                        @NonNull MessageDigest messageDigest) {
                }
            };

    public final String key;
    public final T value;
    public final Updater<T> updater;

    /**
     * Cache for the UTF-8 encoding of key, filled on first use by getKeyBytes.
     */
    public volatile byte[] keyBytes;

   public Option(
            @NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
        // checkNotEmpty rejects an empty key, so every option has a usable name for equality and
        // digests.
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    @NonNull
    public static <T> Option<T> of(
            @NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
        return new Option<T>(key, value, updater);
    }

    @NonNull
    public static <T> Updater<T> emptyUpdater() {
        // The unchecked cast works for any T because the shared updater never reads its value
        // argument.
        return (Updater<T>) EMPTY_UPDATER;
    }

    @NonNull
    public static <T> Option<T> forKey(@NonNull String key) {
        return new Option<T>(key, null /*value*/, Option.<T>emptyUpdater());
    }

    @NonNull
    public static <T> Option<T> forValue(@NonNull String key, @NonNull T value) {
        return new Option<T>(key, value, Option.<T>emptyUpdater());
    }

    @Nullable
    public T getValue() {
        return value;
    }

    // Encodes the key lazily and caches the bytes.
    @NonNull
    public final byte[] getKeyBytes() {
        // Two threads may both see null and both encode; each gets an equal array and the volatile
        // write publishes one.
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.charset);
        }
        return keyBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            // Only the key is compared, so options with the same key but different defaults or
            // updaters are equal and replace each other in an Options map.
            return key.equals(other.key);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public void update(@NonNull T value, @NonNull MessageDigest messageDigest) {
        // Passes the cached key bytes so repeated digest updates do not re-encode the key.
        updater.update(getKeyBytes(), value, messageDigest);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    public interface Updater<T> {
        void update(
                @NonNull byte[] keyBytes,
                @NonNull T value,
                @NonNull MessageDigest messageDigest);
    }
}
