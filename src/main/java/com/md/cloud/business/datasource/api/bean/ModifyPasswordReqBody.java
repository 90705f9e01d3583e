/*
 * Request body that carries the old and new password under the keys OldPassword and NewPassword,
 * both set once in the constructor.
 */
package com.md.cloud.business.datasource.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModifyPasswordReqBody implements Serializable {

    @SerializedName("OldPassword")
    private String oldPassword;

    @SerializedName("NewPassword")
    private String newPassword;

    public ModifyPasswordReqBody(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
