/*
 * Tells whether the calling thread owns the main Looper; isMainThread runs this test through
 * ThreadCheck using the shared supplier.
 */
package app.thread;

import android.os.Looper;

import androidx.annotation.RestrictTo;

import io.reactivex.functions.BooleanSupplier;

import check.ThreadCheck;

/**
 * Utility class for working with main thread.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MainThreadUtil {

    public static final BooleanSupplier mainLooperCheck = () -> isMainLooper();

    public static boolean isMainThread() {
        return ThreadCheck.check(mainLooperCheck);
    }

    public static boolean isMainLooper() throws Exception {
        // A thread without a Looper gets null here, which never equals the main Looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
