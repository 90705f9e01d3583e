package com.md.libbaseui.common.util;

import android.app.Application;

/**
 * The process's Application, handed in once when it starts.
 */
public final class ContextUtils {
    private static Application app;

    private ContextUtils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        // null until MobileApplication.onCreate calls init.
        return app;
    }
}
