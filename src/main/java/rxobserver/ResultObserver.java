/*
 * Adapts a BaseObserver callback to RxJava's Observer interface, passing subscribe, next, error
 * and complete events through unchanged and in order.
 */
package rxobserver;

import callback.BaseObserver;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands each subscription's events to its callback.
 */
public class ResultObserver<T> implements Observer<T> {
    private final BaseObserver<T> callback;

    public ResultObserver(BaseObserver<T> callback) {
        this.callback = callback;
    }

    /**
     * The Disposable is handed on so the callback can cancel the subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {
        callback.onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        callback.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }

    @Override
    public void onComplete() {
        callback.onComplete();
    }
}
