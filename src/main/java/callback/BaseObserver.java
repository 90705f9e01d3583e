package callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Splits a call's outcome into success, an empty result (completed without a value) and failure.
 * It may be subscribed again for each new call.
 */
public class BaseObserver<T> implements Observer<T> {
    private boolean received;

    @Override
    public void onSubscribe(Disposable d) {
        received = false;
    }

    @Override
    public void onNext(T t) {
        received = true;
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
        if (!received) {
            onEmpty();
        }
    }

    public void onSuccess(T t) {
    }

    public void onEmpty() {
    }

    public void onFailure(Throwable e) {
    }
}
