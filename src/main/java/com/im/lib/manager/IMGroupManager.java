/*
 * A single shared instance, created at class load, with behaviour inherited from
 * IMAccountDataManager.
 */
package com.im.lib.manager;

public class IMGroupManager extends IMAccountDataManager {
    private static final IMGroupManager INSTANCE = new IMGroupManager();

    public static IMGroupManager instance() {
        return INSTANCE;
    }
}
