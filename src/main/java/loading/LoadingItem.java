package loading;

/**
 * The row a list shows while more of it is loading.
 */
public class LoadingItem {
}
