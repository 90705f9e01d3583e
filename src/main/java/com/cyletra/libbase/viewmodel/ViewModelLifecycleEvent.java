package com.cyletra.libbase.viewmodel;

/**
 * description: viewmodel 生命周期
 */
public enum ViewModelLifecycleEvent {
    /**
     * The lifecycle has only two states, and CREATED can only be followed by CLEARED.
     */
    CREATED,
    CLEARED
}
