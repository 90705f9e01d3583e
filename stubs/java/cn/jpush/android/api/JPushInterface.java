package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush push SDK (a push service that cannot be had here): removing the
 * device's alias only logs the request.
 */
public class JPushInterface {
    /**
     * Nothing is sent and no result comes back, unlike JPush, which reports the outcome to a
     * JPushMessageReceiver.
     */
    public static void deleteAlias(Context context, int sequence) {
        Log.i("JPushInterface", "deleteAlias sequence=" + sequence);
    }
}
