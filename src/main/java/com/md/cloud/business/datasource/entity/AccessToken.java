/*
 * Carries a login token in two ways. Gson fills its six String fields from JSON, and Parcelable
 * lets it pass between Android components by writing and reading the same fields in a fixed order.
 * Any field is null when the JSON omits it, and Parcel carries null strings through unchanged.
 */
package com.md.cloud.business.datasource.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The token a login hands out, with the time it stops being valid (yyyy/MM/dd HH:mm:ss).
 */
public class AccessToken implements Parcelable {

    @SerializedName("value")
    private String value;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("loginName")
    private String loginName;
    @SerializedName("expireTime")
    private String expireTime;
    @SerializedName("authorized")
    private String authorized;

    public AccessToken() {
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. Changing one order
     * without the other would make the fields come back swapped.
     */
    public AccessToken(Parcel in) {
        value = in.readString();
        id = in.readString();
        name = in.readString();
        loginName = in.readString();
        expireTime = in.readString();
        authorized = in.readString();
    }

    /**
     * Android rebuilds tokens from a Parcel through this static CREATOR, which every Parcelable
     * class must provide.
     */
    public static final Creator<AccessToken> CREATOR = new Creator<AccessToken>() {
        @Override
        public AccessToken createFromParcel(Parcel in) {
            return new AccessToken(in);
        }

        @Override
        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(loginName);
        dest.writeString(expireTime);
        dest.writeString(authorized);
    }

    @Override
    public int describeContents() {
        // None of the fields are file descriptors, so no special contents flag is reported.
        return 0;
    }

    public String getValue() {
        return value;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getAuthorized() {
        return authorized;
    }
}
