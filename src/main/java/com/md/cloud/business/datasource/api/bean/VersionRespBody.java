/*
 * Holds a version-check response that Gson fills from the JSON keys named in the annotations. It
 * has getters only and is Serializable.
 */
package com.md.cloud.business.datasource.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionRespBody implements Serializable {

    /**
     * Kept as text, so parse it before comparing versions as numbers.
     */
    @SerializedName("versionCode")
    private String versionCode;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("url")
    private String url;
    @SerializedName("forceUpdate")
    private boolean forceUpdate;

    public String getVersionCode() {
        return versionCode;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    /**
     * false when the key is missing from the JSON, the default Gson leaves in place.
     */
    public boolean getForceUpdate() {
        return forceUpdate;
    }
}
