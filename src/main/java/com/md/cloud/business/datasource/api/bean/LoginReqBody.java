package com.md.cloud.business.datasource.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登陆请求参数
 */
public class LoginReqBody implements Serializable {

	/**
	 * Gson sends these exact keys. Each field keeps its initial value unless it is set elsewhere.
	 */
	@SerializedName("grant_type")
    private String grantType = "password";
	@SerializedName("username")
    private String userName = "admin";
	@SerializedName("password")
    private String Password = "admin";
	@SerializedName("client_id")
    private String clientId = "cloud-rbac";
	@SerializedName("client_secret")
    private String clientSecret = "YOUR_CLIENT_SECRET";

    public LoginReqBody(String username, String clientSecret) {

    }

}
