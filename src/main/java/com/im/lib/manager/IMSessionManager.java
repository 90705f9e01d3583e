/*
 * A single shared instance, created at class load, with behaviour inherited from
 * IMAccountDataManager.
 */
package com.im.lib.manager;

public class IMSessionManager extends IMAccountDataManager {
    private static final IMSessionManager INSTANCE = new IMSessionManager();

    public static IMSessionManager instance() {
        return INSTANCE;
    }
}
