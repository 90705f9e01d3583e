/*
 * Request body that sends the installed package's version code as an Integer under currentVersion.
 * The no-argument constructor leaves it null, and Gson by default then omits the key.
 */
package com.md.cloud.business.datasource.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckVersionReqBody implements Serializable {

    /**
     * 当前安装包versionCode
     */
    @SerializedName("currentVersion")
    private Integer currentVersion;

    public CheckVersionReqBody(Integer currentVersion) {
        this.currentVersion = currentVersion;
    }

    public Integer getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(Integer currentVersion) {
        this.currentVersion = currentVersion;
    }

    public CheckVersionReqBody() {
    }
}
