package com.im.lib.manager;

/**
 * A manager of the logged-in account's data, told how the login went: a normal login (data
 * synced from the server), a local login (data from this device), or the network coming up after
 * a local login.
 */
public abstract class IMAccountDataManager extends IMManager {
    public enum LoginState {
        NONE, NORMAL_LOGIN, LOCAL_LOGIN, LOCAL_NET_OK
    }

    /**
     * volatile, so a state set on one thread is seen by readers on other threads without locking.
     */
    private volatile LoginState loginState = LoginState.NONE;

    public LoginState getLoginState() {
        return loginState;
    }

    public void onNormalLoginOk() {
        loginState = LoginState.NORMAL_LOGIN;
    }

    public void onLocalLoginOk() {
        loginState = LoginState.LOCAL_LOGIN;
    }

    public void onLocalNetOk() {
        loginState = LoginState.LOCAL_NET_OK;
    }

    @Override
    public void reset() {
        // Back to NONE, as before any login; a subclass overriding reset must call super.reset(),
        // as IMUnreadMsgManager does.
        loginState = LoginState.NONE;
    }

    @Override
    public void doOnStart() {
    }
}
