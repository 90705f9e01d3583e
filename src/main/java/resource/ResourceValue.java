package resource;

import java.util.List;

public class ResourceValue<T> extends Resource {
    public final T value;

    public ResourceValue(boolean z, Throwable th, T t) {
        super(z, th);
        this.value = t;
    }

    public static <T> ResourceValue<T> error(Throwable th) {
        return new ResourceValue<>(false, th, null);
    }

    public static <T> ResourceValue<T> loading() {
        return new ResourceValue<>(true, null, null);
    }

    /**
     * A null value still counts as success.
     */
    public static <T> ResourceValue<T> success(T t) {
        return new ResourceValue<>(false, null, t);
    }

    /**
     * Empty when the value is null or an empty List. Other values are empty only when null.
     */
    public boolean isEmpty() {
        T t = this.value;
        return t instanceof List ? ((List) t).isEmpty() : t == null;
    }
}
