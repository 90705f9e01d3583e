/*
 * Base for load results: a loading flag and an optional error, where success means neither is set.
 */
package resource;

public abstract class Resource {
    public final Throwable error;
    public final boolean loading;

    public Resource(boolean loading, Throwable error) {
        this.loading = loading;
        this.error = error;
    }

    public boolean isSuccess() {
        return !this.loading && this.error == null;
    }
}
