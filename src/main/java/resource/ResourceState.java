package resource;

/**
 * A resource without a value. idle counts as success because it is neither loading nor failed.
 */
public class ResourceState extends Resource {
    public ResourceState(boolean z, Throwable th) {
        super(z, th);
    }

    public static ResourceState error(Throwable th) {
        return new ResourceState(false, th);
    }

    public static ResourceState loading() {
        return new ResourceState(true, null);
    }

    public static ResourceState idle() {
        return new ResourceState(false, null);
    }
}
