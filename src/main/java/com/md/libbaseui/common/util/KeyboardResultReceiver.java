/*
 * Result receiver for soft-input requests that calls KeyboardUtils.toggleSoftInput whenever the
 * input method reports the keyboard hidden or already hidden.
 */
package com.md.libbaseui.common.util;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

class KeyboardResultReceiver extends ResultReceiver {
    protected KeyboardResultReceiver() {
        // A null handler means results are delivered on an arbitrary thread.
        super(null);
    }

    /**
     * Toggle the soft input when the keyboard is reported hidden
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        if ((resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN)
                || (resultCode == InputMethodManager.RESULT_HIDDEN)) {
            KeyboardUtils.toggleSoftInput();
        }
    }
}
