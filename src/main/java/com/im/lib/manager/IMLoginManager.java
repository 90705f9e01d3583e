package com.im.lib.manager;

import com.im.lib.event.LoginEvent;
import com.md.cloud.business.bean.LoginInfo;

import app.registry.DataSources;
import de.greenrobot.event.EventBus;

/**
 * The IM account's login: the IM id of the user logged in to the app.
 */
public class IMLoginManager extends IMManager {
    private static final IMLoginManager INSTANCE = new IMLoginManager();

    private boolean kickedOut;

    public static IMLoginManager instance() {
        return INSTANCE;
    }

    /**
     * The IM user id of the stored login, or 0 when no login info is stored.
     */
    public int getLoginId() {
        LoginInfo loginInfo = DataSources.getMmkvSource().getLoginInfo();
        return loginInfo == null ? 0 : loginInfo.getLoginUser().imUserId;
    }

    public void setKickedOut(boolean kickedOut) {
        this.kickedOut = kickedOut;
    }

    /**
     * The app's login succeeded: the IM side logs the same account in.
     */
    public void login() {
        // This only posts LOGIN_OK; the work is done by whoever subscribes to LoginEvent.
        EventBus.getDefault().post(LoginEvent.LOGIN_OK);
    }

    public void logOut() {
        EventBus.getDefault().post(LoginEvent.LOGIN_OUT);
    }

    @Override
    public void reset() {
        // Clears the kick-out flag so it does not carry over to the next login.
        kickedOut = false;
    }

    @Override
    public void doOnStart() {
    }
}
