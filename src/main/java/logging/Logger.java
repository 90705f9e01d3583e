package logging;

import android.util.Log;

/**
 * Debug lines of the UI library; messages are String.format patterns.
 */
public final class Logger {
    private static final String TAG = "libbaseui";

    private Logger() {
    }

    public static void d(String format, Object... args) {
        // Always passed through String.format, so a literal percent sign must be written as %%.
        Log.d(TAG, String.format(format, args));
    }
}
