/*
 * Wraps primitive boolean and int values in their object types.
 */
package util;

public final class Boxing {
    public static final Boolean boxBoolean(boolean v) {
        return Boolean.valueOf(v);
    }

    public static final Integer boxInt(int i) {
        return new Integer(i);
    }
}
