package config;

import com.md.cloud.business.bean.LoginInfo;

import app.registry.DataSources;

/**
 * Settings that follow the logged-in user.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private boolean autoLogin;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    /**
     * Appended to the links the app opens, so the page knows who is asking.
     */
    public String getLinkSuffix() {
        // For user id 42 this gives "?userId=42".
        return "?userId=" + userId();
    }

    /**
     * Prefix of the keys the app keeps per user.
     */
    public String getPrefsPrefix() {
        // For user id 42 keys start with "42_", which keeps each user's values apart.
        return userId() + "_";
    }

    /**
     * Never null: a missing login or a missing id both give an empty id.
     */
    private static String userId() {
        LoginInfo loginInfo = DataSources.getMmkvSource().getLoginInfo();
        return loginInfo == null || loginInfo.getLoginUser().getId() == null ? "" : loginInfo.getLoginUser().getId();
    }
}
