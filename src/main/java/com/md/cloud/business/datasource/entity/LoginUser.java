/*
 * Profile of the logged-in user, mapped from JSON by Gson and also Parcelable, so it can travel as
 * one binary value. The Parcel constructor and writeToParcel must handle the same fields, in the
 * same order, with the same types. A field added at mismatched positions shifts every later read.
 * Only some fields have getters; the rest are read through the public fields.
 */
package com.md.cloud.business.datasource.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginUser implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("loginName")
    public String loginName;
    @SerializedName("loginPassword")
    public String loginPassword;
    @SerializedName("isValid")
    public boolean valid;
    @SerializedName("memo")
    public String memo;
    @SerializedName("departmentId")
    public String departmentId;
    @SerializedName("departmentName")
    public String departmentName;
    @SerializedName("hospitalId")
    public String hospitalId;
    @SerializedName("hospitalName")
    public String hospitalName;
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("appIdList")
    public List<String> appIdList;
    /**
     * The JSON key is spelled exactly "iMUserId". The int defaults to 0 when the key is absent.
     */
    @SerializedName("iMUserId")
    public int imUserId;
    @SerializedName("orgName")
    public String orgName;

    public LoginUser() {
    }

    /**
     * Reads in the exact order writeToParcel writes: eleven strings with the boolean byte after
     * the fourth, then the string list, the int, and finally orgName.
     */
    public LoginUser(Parcel in) {
        id = in.readString();
        name = in.readString();
        loginName = in.readString();
        loginPassword = in.readString();
        // The boolean travels as one byte. Any nonzero byte reads as true, and writeToParcel only
        // ever writes 1 or 0.
        valid = in.readByte() != 0;
        memo = in.readString();
        departmentId = in.readString();
        departmentName = in.readString();
        hospitalId = in.readString();
        hospitalName = in.readString();
        createDate = in.readString();
        // Pairs with writeStringList. A null list is written as a marker and comes back as null,
        // not as an empty list.
        appIdList = in.createStringArrayList();
        imUserId = in.readInt();
        orgName = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must stay public
     * static final with that name.
     */
    public static final Creator<LoginUser> CREATOR = new Creator<LoginUser>() {
        @Override
        public LoginUser createFromParcel(Parcel in) {
            return new LoginUser(in);
        }

        @Override
        public LoginUser[] newArray(int size) {
            return new LoginUser[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public String getName() {
        return name;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getOrgName() {
        return orgName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(loginName);
        dest.writeString(loginPassword);
        // Mirrors the readByte in the Parcel constructor. Changing the width here without changing
        // it there misaligns every field after it.
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeString(memo);
        dest.writeString(departmentId);
        dest.writeString(departmentName);
        dest.writeString(hospitalId);
        dest.writeString(hospitalName);
        dest.writeString(createDate);
        // Must stay between createDate and imUserId to match the read order.
        dest.writeStringList(appIdList);
        dest.writeInt(imUserId);
        dest.writeString(orgName);
    }
}
