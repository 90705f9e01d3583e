/*
 * Read-only login reply filled by Gson, with getters only. It holds the user, access token,
 * message, success flag, a to-do address, child users and permissions. The JSON keys use mixed
 * casing, so each one must match the server exactly.
 */
package com.md.cloud.business.datasource.api.bean;

import com.google.gson.annotations.SerializedName;
import com.md.cloud.business.datasource.entity.AccessToken;
import com.md.cloud.business.datasource.entity.LoginUser;
import com.md.cloud.business.datasource.entity.PermissionEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 登陆返回参数
 */
public class LoginRespBody implements Serializable {

    @SerializedName("user")
    private LoginUser user;

    @SerializedName("accessToken")
    private AccessToken accessToken;

    @SerializedName("message")
    private String message;

    /**
     * A primitive boolean, so a reply without this key reads as false rather than null.
     */
    @SerializedName("isSuccess")
    private boolean isSuccess;

    /**
     * Unlike the other keys, this one uses capitals and an underscore, and it must match character
     * for character.
     */
    @SerializedName("Todo_Address")
    private String todoAddress;

    /**
     * Null, not empty, when the reply has no ChildrenUsers key. The same applies to the permission
     * list.
     */
    @SerializedName("ChildrenUsers")
    private ArrayList<LoginUser> childrenUsers;

    @SerializedName("permission")
    private ArrayList<PermissionEntity> permission;

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public ArrayList<LoginUser> getChildrenUsers() {
        return childrenUsers;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<PermissionEntity> getPermission() {
        return permission;
    }

    public String getTodoAddress() {
        return todoAddress;
    }

    public LoginUser getUser() {
        return user;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
