package com.im.lib.event;

/**
 * How the IM login went.
 */
public enum LoginEvent {
    /**
     * IMLoginManager.login() posts LOGIN_OK on the default EventBus, and logOut() posts LOGIN_OUT.
     */
    LOGIN_OK,
    LOCAL_LOGIN_SUCCESS,
    LOCAL_LOGIN_MSG_SERVICE,
    LOGIN_OUT
}
