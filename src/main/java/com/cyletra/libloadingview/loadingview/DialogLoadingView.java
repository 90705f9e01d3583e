/*
 * Shows a loading dialog while the state is LOADING and dismisses it for every other state, also
 * toasting a message built from the throwable on FAILED. The dialog is created lazily by getDialog
 * on first use. Text set through setMessage is applied only when the next LOADING arrives.
 */
package com.cyletra.libloadingview.loadingview;

import android.content.Context;

import widget.LoadingDialog;

import toast.MessageToaster;
import toast.ThrowableMessages;

public class DialogLoadingView extends LoadingView {
    public Context context;
    public LoadingDialog dialog;
    public String message;

    public DialogLoadingView(Context context) {
        this.context = context;
    }

    @Override
    public void onStateChanged(State state, Throwable throwable) {
        if (state == State.LOADING) {
            getDialog().setMessage(message).show();
        } else {
            getDialog().dismiss();
        }
        if (state == State.FAILED) {

            MessageToaster.show(context.getApplicationContext(), ThrowableMessages.fromThrowable(throwable));
        }

    }

    public final LoadingDialog getDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        return dialog;
    }

    public DialogLoadingView setMessage(String message) {
        this.message = message;
        return this;
    }
}
