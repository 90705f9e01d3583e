/*
 * Login reply for the Pad variant, filled by Gson. Its keys are capitalized, it holds a
 * LoginUserPad, and the token is a plain string rather than an AccessToken object.
 */
package com.md.cloud.business.datasource.api.bean;

import com.google.gson.annotations.SerializedName;
import com.md.cloud.business.datasource.entity.LoginUserPad;

import java.io.Serializable;

/**
 * 登陆返回参数
 */
public class LoginRespBodyPad implements Serializable {

    @SerializedName("User")
    private LoginUserPad user;

    @SerializedName("Token")
    private String token;

    @SerializedName("Message")
    private String message;

    /**
     * A primitive, so a reply that lacks IsSuccess reads as failed (false).
     */
    @SerializedName("IsSuccess")
    private boolean isSuccess;

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }

    public LoginUserPad getUser() {
        return user;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Lets callers replace the token after parsing.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
