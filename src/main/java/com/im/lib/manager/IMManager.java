/*
 * Base for managers: starting one stores a required context and then runs the subclass's own start
 * hook, while reset is left to subclasses.
 */
package com.im.lib.manager;

import android.content.Context;

/**
 * 管理类
 */
public abstract class IMManager {
    public Context ctx;

    public void onStartIMManager(Context context) {
        setContext(context);
        this.doOnStart();
    }

    public void setContext(Context context) {
        // A null context throws here, so doOnStart never runs without one.
        if (context == null) {
            throw new RuntimeException("context is null");
        } else {
            this.ctx = context;
        }
    }

    public abstract void reset();

    public abstract void doOnStart();
}
