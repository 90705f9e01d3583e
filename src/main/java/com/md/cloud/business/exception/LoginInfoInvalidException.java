package com.md.cloud.business.exception;

/**
 * No usable login info is stored.
 */
public class LoginInfoInvalidException extends RuntimeException {
    public LoginInfoInvalidException() {
        // Fixed message; callers cannot pass their own.
        super("登录信息已失效，请重新登录");
    }
}
