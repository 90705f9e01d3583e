package util;

/**
 * The app's table of names by index. Only the index is known here, so each name is made from it.
 */
public final class StringPool {
    private StringPool() {
    }

    /**
     * Any index, even negative, yields a name; e.g. 19 gives string_19.
     */
    public static String getString(int index) {
        return "string_" + index;
    }
}
