package logging;

import android.util.Log;

/**
 * Messages of the app's libraries that are worth a line in the log.
 */
public final class MessageLog {
    private static final String TAG = "MessageLog";

    private MessageLog() {
    }

    public static void log(String message) {
        // Info level, so these lines still show where debug lines are filtered out.
        Log.i(TAG, message);
    }
}
