package testing;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric gives each test a new Application and data directory in one process, while
 * libraries keep what they were first given: FileProvider its roots, the view model factory its
 * Application. Forget both, as a new process would.
 */
public final class NewProcess {
    private NewProcess() {
    }

    /**
     * Call this before the test's app makes its first FileProvider URI or view model. Otherwise
     * they still use the previous test's data directory and Application.
     */
    public static void forgetLibraryState() throws ReflectiveOperationException {
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        field(ViewModelProvider.AndroidViewModelFactory.class, "sInstance").set(null, null);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
