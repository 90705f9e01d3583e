/*
 * Shows a short toast through the Application context, so ContextUtils.init must have run first.
 */
package com.md.libbaseui.common.util;

import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(String message) {
        Toast.makeText(ContextUtils.getApp(), message, Toast.LENGTH_SHORT).show();
    }
}
