/*
 * Tablet-side variant of the logged-in user with PascalCase JSON keys. Where LoginUser has
 * hospital fields, this class has orgCode, orgName and token instead. Its Parcel constructor and
 * writeToParcel share one field order that differs from LoginUser's, so parcel bytes from one
 * class cannot be read as the other. It has no getters, so every field is read directly.
 */
package com.md.cloud.business.datasource.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginUserPad implements Parcelable {

    @SerializedName("Id")
    public String id;
    @SerializedName("Name")
    public String name;
    @SerializedName("LoginName")
    public String loginName;
    @SerializedName("LoginPassword")
    public String loginPassword;
    /**
     * Maps the JSON key "IsValid"; it is false if the key is missing.
     */
    @SerializedName("IsValid")
    public boolean valid;
    @SerializedName("Memo")
    public String memo;
    @SerializedName("DepartmentId")
    public String departmentId;
    @SerializedName("DepartmentName")
    public String departmentName;
    @SerializedName("OrgCode")
    public String orgCode;
    @SerializedName("OrgName")
    public String orgName;
    /**
     * Token string carried as-is through both JSON and the parcel.
     */
    @SerializedName("Token")
    public String token;
    @SerializedName("CreateDate")
    public String createDate;
    @SerializedName("AppIdList")
    public List<String> appIdList;
    @SerializedName("IMUserId")
    public int imUserId;

    public LoginUserPad() {
    }

    /**
     * Read order: id, name, loginName, loginPassword, the valid byte, memo, departmentId,
     * departmentName, orgCode, orgName, token, createDate, the app id list, then imUserId. It must
     * stay aligned with writeToParcel.
     */
    public LoginUserPad(Parcel in) {
        id = in.readString();
        name = in.readString();
        loginName = in.readString();
        loginPassword = in.readString();
        // Any nonzero byte means valid; writeToParcel writes only 1 or 0.
        valid = in.readByte() != 0;
        memo = in.readString();
        departmentId = in.readString();
        departmentName = in.readString();
        orgCode = in.readString();
        orgName = in.readString();
        token = in.readString();
        createDate = in.readString();
        // Null if a null list was written, not an empty list.
        appIdList = in.createStringArrayList();
        imUserId = in.readInt();
    }

    /**
     * Looked up by name during unparcelling; renaming or making it non-static breaks reading.
     */
    public static final Creator<LoginUserPad> CREATOR = new Creator<LoginUserPad>() {
        @Override
        public LoginUserPad createFromParcel(Parcel in) {
            return new LoginUserPad(in);
        }

        @Override
        public LoginUserPad[] newArray(int size) {
            return new LoginUserPad[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the constructor exactly. Here imUserId is the final value, unlike
     * LoginUser, where orgName comes last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(loginName);
        dest.writeString(loginPassword);
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeString(memo);
        dest.writeString(departmentId);
        dest.writeString(departmentName);
        dest.writeString(orgCode);
        dest.writeString(orgName);
        dest.writeString(token);
        dest.writeString(createDate);
        dest.writeStringList(appIdList);
        dest.writeInt(imUserId);
    }
}
