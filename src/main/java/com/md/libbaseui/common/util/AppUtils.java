/*
 * Static helpers that read app-level information through the application context returned by
 * ContextUtils.getApp(). They report the current package's version name and whether a process
 * named after this package is in the foreground. exitApp runs CommonUtils.cleanUp before ending
 * the VM.
 */
package com.md.libbaseui.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 获取各种与APP相关的信息
 */
public final class AppUtils {

    public static Context getContext() {
        return ContextUtils.getApp();
    }

    public static void exitApp() {
        cleanUp();
        // Cleanup runs first because System.exit ends the process and nothing after it executes.
        System.exit(0);
    }

    public static void cleanUp() {
        CommonUtils.cleanUp();
    }

    /**
     * 获取app当前版本号
     */
    public static String getAppVersionName() {
        return getVersionName(ContextUtils.getApp().getPackageName());
    }

    /**
     * 获取包的版本名
     *
     * @param pkName 包名
     * @return 包名对应的版本名
     */
    public static String getVersionName(String pkName) {
        // Blank package names return an empty string without querying the package manager.
        if (CommonUtils.isBlank(pkName)) {
            return "";
        }
        try {
            PackageManager pm = ContextUtils.getApp().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkName, 0);
            // Flag 0 requests no extra package data, since only versionName is read.
            return packageInfo == null ? null : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package is not found; the exception is printed and an empty string
        // is returned.
        return "";
    }


    /**
     * 判断 App 是否处于前台
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) ContextUtils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() == 0) return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Matching is by process name, so only a process named exactly after the package
            // counts; a foreground process with a suffixed name is not matched.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(ContextUtils.getApp().getPackageName())) {
                return true;
            }
        }
        return false;
    }

}
