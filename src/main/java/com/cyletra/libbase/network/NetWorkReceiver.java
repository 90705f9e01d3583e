/*
 * Handles each broadcast it receives the same way: it ignores the intent and posts the current
 * network type from NetworkTypeUtil to the LiveDataBus key "KEY_NETWORKCHANGE".
 */
package com.cyletra.libbase.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import util.NetworkTypeUtil;

import bus.LiveDataBus;

/**
 * 网络监听
 */
public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        LiveDataBus.get().with("KEY_NETWORKCHANGE", int.class).postValue(NetworkTypeUtil.getNetworkType(context));
    }


}
