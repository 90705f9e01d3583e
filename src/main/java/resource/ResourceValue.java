/*
 * Resource that also carries a value, with factories for error, loading and success, of which only
 * success sets the value.
 */
package resource;

import java.util.List;

public class ResourceValue<T> extends Resource {
    public final T value;

    public ResourceValue(boolean loading, Throwable error, T value) {
        super(loading, error);
        this.value = value;
    }

    public static <T> ResourceValue<T> error(Throwable error) {
        return new ResourceValue<>(false, error, null);
    }

    public static <T> ResourceValue<T> loading() {
        return new ResourceValue<>(true, null, null);
    }

    public static <T> ResourceValue<T> success(T value) {
        return new ResourceValue<>(false, null, value);
    }

    public boolean isEmpty() {
        // A List counts as empty when it has no elements, even though it is non-null; any other
        // value is empty only when null.
        return value instanceof List ? ((List) value).isEmpty() : value == null;
    }
}
