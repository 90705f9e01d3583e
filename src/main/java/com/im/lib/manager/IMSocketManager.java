/*
 * A single shared instance whose reset and doOnStart hooks, required by IMManager, do nothing
 * here.
 */
package com.im.lib.manager;

/**
 * The connection to the message server.
 */
public class IMSocketManager extends IMManager {
    private static final IMSocketManager INSTANCE = new IMSocketManager();

    public static IMSocketManager instance() {
        return INSTANCE;
    }

    @Override
    public void reset() {
    }

    @Override
    public void doOnStart() {
    }
}
