/*
 * Login request body. Grant type and client id start with fixed defaults, and the constructor
 * supplies the user name and the client secret.
 */
package com.md.cloud.business.datasource.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登陆请求参数
 */
public class LoginReqBody implements Serializable {

	/**
	 * Gson sends these exact keys; a field left null is not sent.
	 */
	@SerializedName("grant_type")
    private String grantType = "password";
	@SerializedName("username")
    private String userName;
	@SerializedName("password")
    private String password;
	@SerializedName("client_id")
    private String clientId = "cloud-rbac";
	@SerializedName("client_secret")
    private String clientSecret;

    /**
     * Only the user name and client secret are set here. Every other field keeps its declared
     * initial value.
     */
    public LoginReqBody(String username, String clientSecret) {
        this.userName = username;
        this.clientSecret = clientSecret;
    }

}
