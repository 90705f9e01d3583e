package com.im.lib.db.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings of one IM account.
 */
public class ConfigurationSp {
    private static ConfigurationSp instance;
    private final SharedPreferences prefs;

    private ConfigurationSp(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Opens the settings of the account logging in; the last one opened is the current one.
     */
    public static synchronized void init(Context context, int loginId) {
        instance = new ConfigurationSp(context.getSharedPreferences("im_config_" + loginId, Context.MODE_PRIVATE));
    }

    public static synchronized ConfigurationSp getInstance() {
        return instance;
    }
}
