/*
 * Wraps android.util.Log with a tag taken from the class's simple name. d, i and e pass their
 * message through String.format first, while error logs its text as given.
 */
package com.im.lib.utils;

import android.util.Log;

/**
 * A log tag per class; messages are String.format patterns.
 */
public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> type) {
        return new Logger(type.getSimpleName());
    }

    public void d(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public void i(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public void e(String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }

    /**
     * Not formatted, so a stray '%' in the text cannot make the call throw.
     */
    public void error(String message) {
        Log.e(tag, message);
    }
}
