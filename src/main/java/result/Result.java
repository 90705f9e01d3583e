package result;

/**
 * The outcome of one piece of work, carrying a value of type T.
 */
public abstract class Result<T> {
}
