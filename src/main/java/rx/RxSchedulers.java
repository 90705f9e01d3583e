package rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxSchedulers {
    private RxSchedulers() {
    }

    /**
     * Works on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> transformer() {
        // A subscribeOn further upstream takes precedence over this one; observeOn moves
        // everything downstream to the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
