package ids;

/**
 * Binding variable ids of the download dialog's binding.
 */
public class BR {
    /**
     * 0 stands for every variable at once in notifyPropertyChanged.
     */
    public static final int _all = 0;
    public static final int viewModel = 1;
}
