/*
 * A single shared reconnect instance, created at class load, with behaviour inherited from
 * IMAccountDataManager.
 */
package com.im.lib.manager;

public class IMReconnectManager extends IMAccountDataManager {
    private static final IMReconnectManager INSTANCE = new IMReconnectManager();

    public static IMReconnectManager instance() {
        return INSTANCE;
    }
}
