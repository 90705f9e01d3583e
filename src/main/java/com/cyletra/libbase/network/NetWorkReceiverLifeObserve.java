/*
 * Ties a NetWorkReceiver to a lifecycle. ON_CREATE registers it for
 * "android.net.conn.CONNECTIVITY_CHANGE" broadcasts, and ON_DESTROY unregisters it. Both calls go
 * through a weakly held Context.
 */
package com.cyletra.libbase.network;

import android.content.Context;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

public class NetWorkReceiverLifeObserve implements LifecycleObserver {


    /**
     * The Context is held weakly, so this observer does not keep it alive. Once the Context is
     * collected, register and unregister do nothing.
     */
    public WeakReference<Context> contextRef;

    public NetWorkReceiver receiver;


    public NetWorkReceiverLifeObserve(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void register() {
        // Creates the receiver only on the first ON_CREATE, so a later register call reuses the
        // same instance that unregister will remove.
        if (receiver == null) {
            receiver = new NetWorkReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (contextRef.get() != null)
            contextRef.get().registerReceiver(receiver, filter);

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregister() {
        // Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. So ON_DESTROY must follow a register call that reached a live Context.
        if (contextRef.get() != null && receiver != null) {
            contextRef.get().unregisterReceiver(receiver);
        }

    }


}
