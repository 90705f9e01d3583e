package com.im.lib.manager;

/**
 * The IM account's login state.
 */
public class IMLoginManager extends IMManager {
    private static final IMLoginManager INSTANCE = new IMLoginManager();

    private int loginId;
    private boolean kickedOut;

    public static IMLoginManager instance() {
        return INSTANCE;
    }

    public int getLoginId() {
        return loginId;
    }

    public void setKickedOut(boolean kickedOut) {
        this.kickedOut = kickedOut;
    }

    public void logOut() {
        loginId = 0;
    }

    @Override
    public void reset() {
        loginId = 0;
        kickedOut = false;
    }

    @Override
    public void doOnStart() {
    }
}
