package resource;

public abstract class Resource {
    public final Throwable error;
    public final boolean loading;

    public Resource(boolean z, Throwable th) {
        this.loading = z;
        this.error = th;
    }

    /**
     * Success means not loading and no error recorded.
     */
    public boolean isSuccess() {
        return !this.loading && this.error == null;
    }
}
