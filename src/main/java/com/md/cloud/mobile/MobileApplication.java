/*
 * Sets up process-wide helpers when the app process starts. It also implements AppNavigator, which
 * login code calls to move between screens. onCreate hands the Application to ContextUtils before
 * the other helpers and starts IMService last. After a successful login it tells the IM side first
 * and then opens MainActivity.
 */
package com.md.cloud.mobile;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.im.lib.manager.IMLoginManager;
import com.im.lib.service.IMService;
import com.md.cloud.mobile.login.LoginActivity;
import com.md.cloud.mobile.main.MainActivity;
import com.md.libbaseui.common.util.ContextUtils;
import com.md.libbaseui.common.util.TtsUtils;
import com.tencent.mmkv.MMKV;

import app.AppNavigator;
import app.imageloader.ImageLoaderSetup;

public class MobileApplication extends Application implements AppNavigator {

    @Override
    public void onCreate() {
        super.onCreate();
        // Comes first because ToastUtils and KeyboardUtils read the Application back through
        // ContextUtils.getApp.
        ContextUtils.init(this);
        MMKV.initialize(this);
        TtsUtils.init(this);
        ImageLoaderSetup.init(this);
        startService(new Intent(this, IMService.class));
    }

    @Override
    public void onLoginSuccess(Context context) {
        // Posts LOGIN_OK on the event bus before the main screen opens.
        IMLoginManager.instance().login();
        openPageOne(context);
    }

    @Override
    public void openPageOne(Context context) {
        start(context, MainActivity.class);
    }

    @Override
    public void openPageTwo(Context context) {
        start(context, LoginActivity.class);
    }

    private void start(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        // NEW_TASK lets a non-Activity context start the page. CLEAR_TOP drops any activities
        // sitting above an existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
