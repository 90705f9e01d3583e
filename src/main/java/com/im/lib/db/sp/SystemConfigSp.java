package com.im.lib.db.sp;

import android.content.Context;
import android.content.SharedPreferences;

import network.AccountApiClient;

/**
 * Settings of the IM system itself, such as where message files go.
 */
public class SystemConfigSp {
    private static final SystemConfigSp INSTANCE = new SystemConfigSp();
    private SharedPreferences prefs;

    public static SystemConfigSp instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("im_system_config", Context.MODE_PRIVATE);
    }

    /**
     * A stored value, or the dimension's default: for MSFSSERVER, the file server's upload
     * address on the server of the "server.url" setting.
     */
    public String getStrConfig(SysCfgDimension dimension) {
        String fallback = dimension == SysCfgDimension.MSFSSERVER ? AccountApiClient.getServerUrl() + "files/upload" : "";
        return prefs == null ? fallback : prefs.getString(dimension.name(), fallback);
    }

    public enum SysCfgDimension {
        MSFSSERVER
    }
}
