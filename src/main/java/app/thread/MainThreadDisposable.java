package app.thread;

import androidx.annotation.RestrictTo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;

/**
 * Abstract {@link Disposable} implementation which is disposed on the main Thread.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class MainThreadDisposable implements Disposable {
    public final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public final void dispose() {
        // compareAndSet lets only the first dispose call run onDispose, even when calls race.
        if (disposed.compareAndSet(false, true)) {
            if (MainThreadUtil.isMainThread()) {
                onDispose();
            } else {
                // Off the main thread, disposal is posted there, so isDisposed turns true before
                // onDispose runs.
                AndroidSchedulers.mainThread().scheduleDirect(this::onDispose);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed.get();
    }

    /**
     * Override to execute disposal logic.
     * It is guaranteed that this method called on main thread.
     */
    public abstract void onDispose();
}
