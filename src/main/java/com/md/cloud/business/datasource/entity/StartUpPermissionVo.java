/*
 * Gson-mapped flag telling whether auto-login is permitted at startup.
 */
package com.md.cloud.business.datasource.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StartUpPermissionVo implements Serializable {


    @SerializedName("hasAutoLoginPermission")
    private boolean hasAutoLoginPermission;

    public boolean isHasAutoLoginPermission() {
        return hasAutoLoginPermission;
    }

    public void setHasAutoLoginPermission(boolean hasAutoLoginPermission) {
        this.hasAutoLoginPermission = hasAutoLoginPermission;
    }
}
