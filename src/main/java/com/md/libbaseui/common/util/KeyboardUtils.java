/*
 * Drives and watches the soft keyboard. toggleSoftInput flips it through the Application's input
 * service. observe compares the window's visible area with the root view on each layout pass and
 * calls the listener only when the keyboard state changes. It keeps no state of its own beyond
 * each observer's flag.
 */
package com.md.libbaseui.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) ContextUtils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED makes the toggle show the keyboard when hidden and hide it when shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Tells the listener each time the soft keyboard comes up or goes away, with its height: the
     * part of the window it covers.
     */
    public static void observe(Activity activity, KeyboardListener listener) {
        View content = activity.findViewById(android.R.id.content);
        // An array, so the lambda can update the last state it saw.
        boolean[] shown = {false};
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            content.getWindowVisibleDisplayFrame(visible);
            // Space below the visible frame. For example, a 2000 px root with the visible bottom
            // at 1200 gives 800.
            int height = content.getRootView().getHeight() - visible.bottom;
            // Counts as the keyboard only above a quarter of the root. A 120 px navigation bar in
            // a 2000 px root stays under 500, so it is not taken for the keyboard.
            boolean nowShown = height > content.getRootView().getHeight() / 4;
            if (nowShown != shown[0]) {
                shown[0] = nowShown;
                if (nowShown) {
                    listener.onKeyboardShow(height);
                } else {
                    listener.onKeyboardHide(height);
                }
            }
        });
    }

    public interface KeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }
}
