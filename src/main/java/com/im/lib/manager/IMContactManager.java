/*
 * A single shared instance, created at class load, with behaviour inherited from
 * IMAccountDataManager.
 */
package com.im.lib.manager;

public class IMContactManager extends IMAccountDataManager {
    private static final IMContactManager INSTANCE = new IMContactManager();

    public static IMContactManager instance() {
        return INSTANCE;
    }
}
