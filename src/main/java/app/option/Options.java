/*
 * An option-to-value map that serves as a key: updateDigest walks every entry and hands each value
 * to its option's updater. get returns a stored value or falls back to the option's default.
 * Equality and hashing come from the map's contents.
 */
package app.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
    /**
     * CachedHashCodeArrayMap keeps the computed hash so repeated hashCode calls on an unchanged
     * map are cheap.
     */
    public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @SuppressWarnings("unchecked")
   public static <T> void updateEntry(
            @NonNull Option<T> option, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        // The cast holds because put only stores values typed for their option.
        option.update((T) value, messageDigest);
    }

    @Override
    public void updateDigest(@NonNull  MessageDigest messageDigest) {
        // Entries are visited in the map's index order.
        for (int i = 0; i < values.size(); i++) {
            updateEntry(values.keyAt(i), values.valueAt(i), messageDigest);
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull Option<T> option) {
        // containsKey decides, so a stored entry always wins; for Option.forValue("k", 5) with
        // nothing put, get returns 5.
        return values.containsKey(option)
                ? (T) values.get(option)
                : option.getValue();
    }

    public void putAll(@NonNull Options other) {
        // The cast selects the SimpleArrayMap overload; entries from other replace entries with
        // equal keys.
        values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
    }

    @SuppressWarnings("unchecked")
    @NonNull
     public <T> Options put(@NonNull Option<T> option, @NonNull T value) {
        values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
