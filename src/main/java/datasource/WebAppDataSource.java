package datasource;

/**
 * A local cache of the web apps, dropped when the user changes.
 */
public interface WebAppDataSource {
    /**
     * Called when the user changes, so apps cached for one user are not shown to the next.
     */
    void clear();
}
