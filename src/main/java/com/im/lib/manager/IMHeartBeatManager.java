package com.im.lib.manager;

/**
 * Keeps the connection alive while the account is logged in over the network.
 */
public class IMHeartBeatManager extends IMManager {
    private static final IMHeartBeatManager INSTANCE = new IMHeartBeatManager();
    /**
     * volatile: set by the login callback and read from other threads; reset() turns it off again.
     */
    private volatile boolean beating;

    public static IMHeartBeatManager instance() {
        return INSTANCE;
    }

    public boolean isBeating() {
        return beating;
    }

    public void onloginNetSuccess() {
        beating = true;
    }

    @Override
    public void reset() {
        beating = false;
    }

    @Override
    public void doOnStart() {
    }
}
