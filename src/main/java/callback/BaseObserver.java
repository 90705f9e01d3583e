package callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import statuslayout.StatusLayoutHelper;

/**
 * Splits a call's outcome into success, an empty result (completed without a value) and failure,
 * and shows it on a status layout when one is given. It may be subscribed again for each new call.
 */
public class BaseObserver<T> implements Observer<T> {
    private final StatusLayoutHelper.StatusLayout statusLayout;
    private boolean received;

    public BaseObserver() {
        this(null);
    }

    public BaseObserver(StatusLayoutHelper.StatusLayout statusLayout) {
        this.statusLayout = statusLayout;
    }

    @Override
    public void onSubscribe(Disposable d) {
        received = false;
        if (statusLayout != null) {
            statusLayout.showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        received = true;
        if (statusLayout != null) {
            statusLayout.showContent();
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (statusLayout != null) {
            statusLayout.showError(e.getMessage());
        }
        onFailure(e);
    }

    @Override
    public void onComplete() {
        if (!received) {
            if (statusLayout != null) {
                statusLayout.showContent();
            }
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
