package com.im.lib.db.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IM login kept across launches.
 */
public class LoginSp {
    private static final LoginSp INSTANCE = new LoginSp();
    private SharedPreferences prefs;

    public static LoginSp instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("im_login", Context.MODE_PRIVATE);
    }
}
