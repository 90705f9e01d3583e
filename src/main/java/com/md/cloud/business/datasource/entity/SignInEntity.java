/*
 * Serializable sign-in payload holding a call number, login name and password, all plain strings.
 * A field-name mapper sees the capitalised names.
 */
package com.md.cloud.business.datasource.entity;

import java.io.Serializable;

public class SignInEntity implements Serializable {

    private String CallNo;
    private String LoginName;
    private String Password;

    public String getCallNo() {
        return CallNo;
    }

    public String getLoginName() {
        return LoginName;
    }

    public String getPassword() {
        return Password;
    }

    public void setCallNo(String callNo) {
        CallNo = callNo;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
