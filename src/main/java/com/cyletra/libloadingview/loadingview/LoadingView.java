/*
 * Base for loading indicators: each final helper forwards a fixed State to onStateChanged, passing
 * a throwable only for FAILED, while EMPTY has no helper and must be passed to onStateChanged
 * directly.
 */
package com.cyletra.libloadingview.loadingview;

public abstract class LoadingView {
    public enum State {
        LOADING, SUCCESS, FAILED, EMPTY
    }

    public final void showLoading() {
        onStateChanged(State.LOADING, null);
    }

    public final void onFailed(Throwable throwable) {
        onStateChanged(State.FAILED, throwable);
    }

    public final void showSuccess() {
        onStateChanged(State.SUCCESS, null);
    }

    public abstract void onStateChanged(State state, Throwable throwable);

}
