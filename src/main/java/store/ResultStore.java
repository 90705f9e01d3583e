package store;

/**
 * The text of the last voice input.
 */
public final class ResultStore {
    /**
     * Volatile so a save on one thread is seen on every other.
     */
    private static volatile String last;

    private ResultStore() {
    }

    public static void save(String result) {
        last = result;
    }
}
