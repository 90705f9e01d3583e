/*
 * Named integer constants for zero, one, three and five.
 */
package constants;

public class Constants {
    public static final int FIVE = 5;
    public static final int ONE = 1;
    public static final int THREE = 3;
    public static final int ZERO = 0;
}
