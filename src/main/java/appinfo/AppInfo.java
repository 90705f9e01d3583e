package appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * This install as the package manager knows it.
 */
public class AppInfo {
    public final long firstInstallTime;
    public final long lastUpdateTime;

    public AppInfo(long firstInstallTime, long lastUpdateTime) {
        this.firstInstallTime = firstInstallTime;
        this.lastUpdateTime = lastUpdateTime;
    }

    public static AppInfo get(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new AppInfo(info.firstInstallTime, info.lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            return new AppInfo(0, 0);
        }
    }

    /**
     * True for an install that was never updated.
     */
    public boolean isNew() {
        return firstInstallTime == lastUpdateTime;
    }
}
