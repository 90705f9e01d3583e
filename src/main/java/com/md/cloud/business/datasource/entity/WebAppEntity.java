/*
 * Serves as both the JSON shape Gson fills and a Room row. Room maps each field to a column of
 * tb_webapp, with appId as the primary key. Every field is a String, sort and appType included.
 * The class is also Serializable, so a whole entry can be passed on as one object.
 */
package com.md.cloud.business.datasource.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One app on the worktable; ipAddress is the page it opens.
 */
@Entity(tableName = "tb_webapp")
public class WebAppEntity implements Serializable {

    @SerializedName("appSign")
    private String appSign;
    @SerializedName("appSecret")
    private String appSecret;
    /**
     * Must be non-null for Room to store the row. Two apps with the same appId map to the same row
     * key.
     */
    @SerializedName("appId")
    @NonNull
    @PrimaryKey
    private String appId;
    @SerializedName("appName")
    private String appName;
    @SerializedName("icon")
    private String icon;
    @SerializedName("iconName")
    private String iconName;
    @SerializedName("appType")
    private String appType;
    @SerializedName("equipment")
    private String equipment;
    @SerializedName("ipAddress")
    private String ipAddress;
    @SerializedName("value")
    private String value;
    @SerializedName("label")
    private String label;
    @SerializedName("classifyName")
    private String classifyName;
    /**
     * Stored as text, so sorting on it compares strings: "10" comes before "9".
     */
    @SerializedName("sort")
    private String sort;

    public String getAppSign() {
        return appSign;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconName() {
        return iconName;
    }

    public String getAppType() {
        return appType;
    }

    public String getEquipment() {
        return equipment;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getSort() {
        return sort;
    }
}
