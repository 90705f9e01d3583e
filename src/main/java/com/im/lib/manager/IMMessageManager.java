/*
 * Holds one process-wide flag for whether message login has succeeded. onLoginSuccess sets it,
 * reset clears it, and isLoggedIn reads it; being volatile, it is seen across threads.
 */
package com.im.lib.manager;

/**
 * Sending and receiving messages, possible once logged in.
 */
public class IMMessageManager extends IMManager {
    private static final IMMessageManager INSTANCE = new IMMessageManager();
    private volatile boolean loggedIn;

    public static IMMessageManager instance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void onLoginSuccess() {
        loggedIn = true;
    }

    @Override
    public void reset() {
        loggedIn = false;
    }

    @Override
    public void doOnStart() {
    }
}
