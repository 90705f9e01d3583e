/*
 * Picks the text shown for a failure: a fixed network message for any IOException, else the
 * throwable's own message, else a fixed fallback.
 */
package toast;

import java.io.IOException;

/**
 * What to tell the user about a failure.
 */
public final class ThrowableMessages {
    private ThrowableMessages() {
    }

    public static String fromThrowable(Throwable throwable) {
        if (throwable instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        // A null throwable fails the instanceof test and ends up here.
        if (throwable == null || throwable.getMessage() == null) {
            return "操作失败";
        }
        return throwable.getMessage();
    }
}
