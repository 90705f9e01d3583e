/*
 * Value-less Resource with factories for error, loading and idle; idle counts as success because
 * it is neither loading nor failed.
 */
package resource;

public class ResourceState extends Resource {
    public ResourceState(boolean loading, Throwable error) {
        super(loading, error);
    }

    public static ResourceState error(Throwable error) {
        return new ResourceState(false, error);
    }

    public static ResourceState loading() {
        return new ResourceState(true, null);
    }

    public static ResourceState idle() {
        return new ResourceState(false, null);
    }
}
