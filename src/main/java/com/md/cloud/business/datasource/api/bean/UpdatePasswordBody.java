/*
 * Request body for changing a password that sends the account, old password and new password.
 */
package com.md.cloud.business.datasource.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdatePasswordBody implements Serializable {
    /**
     * The account value goes out under the JSON key "id", not under "account".
     */
    @SerializedName("id")
    private String account;

    @SerializedName("old")
    private String old;

    @SerializedName("password")
    private String password;

    public UpdatePasswordBody(String account, String old, String password) {
        this.account = account;
        this.old = old;
        this.password = password;
    }
}
