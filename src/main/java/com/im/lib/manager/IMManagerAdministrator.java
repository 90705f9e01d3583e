/*
 * Keeps one process-wide registry holding at most one manager per concrete class, keyed by
 * getClass(), so registering another of the same class replaces the earlier one. Start and reset
 * walk every registered manager; registration and removal lock the map, but lookups and those
 * loops do not.
 */
package com.im.lib.manager;

import android.content.Context;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * Manager管理
 */
public class IMManagerAdministrator {
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile IMManagerAdministrator _INSTANCE;

    private static final int MANAGER_CAPACITY = 15;

    private final Map<Class<? extends IMManager>, IMManager> managerMap;

    private IMManagerAdministrator() {
        this.managerMap = new ArrayMap<>(MANAGER_CAPACITY);
    }

    public static IMManagerAdministrator getInstance() {
        if (_INSTANCE == null) {
            synchronized (IMManagerAdministrator.class) {
                if (_INSTANCE == null) {
                    _INSTANCE = new IMManagerAdministrator();
                }
            }
        }
        return _INSTANCE;
    }

    /**
     * Lookup is by exact class: a manager registered under a subclass is not found by its parent
     * class, and an absent class gives null.
     */
    public <T extends IMManager> T getManager(Class<T> managerClass) {
        return (T) this.managerMap.get(managerClass);
    }

    public <T extends IMManager> void registerManager(T manager) {
        synchronized (this.managerMap) {
            this.managerMap.put(manager.getClass(), manager);
        }
    }

    public void resetManagers() {
        for (IMManager manager : this.managerMap.values()) {
            manager.reset();
        }
    }

    /**
     * 启动所有注册的管理类
     *
     * @param context context
     */
    public void startManagers(Context context) {
        for (IMManager manager : this.managerMap.values()) {
            // A null context throws at the first manager, leaving the rest unstarted.
            manager.onStartIMManager(context);
        }
    }

    public void unregisterAll() {
        synchronized (this.managerMap) {
            this.managerMap.clear();
        }
    }

    public void unregisterManager(Class<? extends IMManager> cls) {
        synchronized (this.managerMap) {
            this.managerMap.remove(cls);
        }
    }
}
