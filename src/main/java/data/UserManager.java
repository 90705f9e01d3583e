package data;

import com.md.cloud.business.bean.LoginInfo;

import app.registry.DataSources;

/**
 * The logged-in user's info, kept where the login keeps it.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the stored login; AppConfig reads the user id back from this same store.
     */
    public void setLoginInfo(LoginInfo loginInfo) {
        DataSources.getMmkvSource().saveLoginInfo(loginInfo);
    }
}
