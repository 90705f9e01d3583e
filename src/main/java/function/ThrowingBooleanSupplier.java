package function;

/**
 * A boolean worked out by code that may throw.
 */
public interface ThrowingBooleanSupplier {
    boolean getAsBoolean() throws Exception;
}
