/*
 * Carries a signed-in session between Android components as a Parcelable: the user, the access
 * token, a separate token string, role and code lists, and permission entries. Each of the three
 * constructors fills a different subset of these fields and leaves the rest null. getLoginUser and
 * getAccessToken create empty objects on demand, so callers never get null from them.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.md.cloud.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.md.cloud.business.datasource.entity.AccessToken;
import com.md.cloud.business.datasource.entity.LoginUser;
import com.md.cloud.business.datasource.entity.PermissionEntity;

import java.util.ArrayList;

public class LoginInfo implements Parcelable {


    public LoginUser loginUser;

    public AccessToken accessToken;

    public String token;

    public ArrayList<String> roles;
    public ArrayList<String> codes;
    //每个权限的具体信息
    public ArrayList<PermissionEntity> permissions;

    /**
     * Leaves loginUser, permissions and token null, so callers must null-check getToken's result
     * and the permissions field.
     */
    public LoginInfo(ArrayList<String> roles, ArrayList<String> codes, AccessToken accessToken) {
        this.roles = roles;
        this.codes = codes;
        this.accessToken = accessToken;
    }

    /**
     * Leaves roles, codes and token null, so getRoles and getCodes return null for an object built
     * this way.
     */
    public LoginInfo(LoginUser loginUser, AccessToken accessToken, ArrayList<PermissionEntity> permissions) {
        this.permissions = permissions;
        this.loginUser = loginUser;
        this.accessToken = accessToken;
    }

    public LoginInfo(LoginUser loginUser, AccessToken accessToken) {
        this.loginUser = loginUser;
        this.accessToken = accessToken;
    }

    public ArrayList<String> getRoles() {
        return roles;
    }

    @NonNull
    public AccessToken getAccessToken() {
        // The new empty token is stored in the field, so later calls and writeToParcel all see
        // this same object instead of null.
        if (accessToken == null) {
            accessToken = new AccessToken();
        }
        return accessToken;
    }

    /**
     * 返回登录用户的信息，如果loginUser为null则返回一个空的LoginUser
     * */
    @NonNull
    public LoginUser getLoginUser() {
        // Stored back like the access token, so one empty LoginUser is shared by all later
        // callers.
        if (loginUser == null) {
            loginUser = new LoginUser();
        }
        return loginUser;
    }


    public ArrayList<String> getCodes() {
        return codes;
    }

    public String getToken() {
        return token;
    }

    /**
     * Reads the field directly, so it never creates an empty token. The check is case-sensitive:
     * only "y" gives true, while "Y", null or a missing token give false.
     */
    public boolean isAuthorized(){
        if(accessToken != null && accessToken.getAuthorized() != null){
            return accessToken.getAuthorized().equals("y");
        }
        return false;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            return new LoginInfo(in);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either one
     * without the other misaligns every field that follows.
     */
    public LoginInfo(Parcel in) {
        loginUser = in.readParcelable(LoginUser.class.getClassLoader());
        accessToken = in.readParcelable(AccessToken.class.getClassLoader());
        token = in.readString();
        // The list reads use the class loader that is passed in to rebuild elements, including the
        // PermissionEntity objects.
        roles = in.readArrayList(String.class.getClassLoader());
        codes = in.readArrayList(String.class.getClassLoader());
        permissions = in.readArrayList(PermissionEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null user or token values are written as null and come back as null through the Parcel
        // constructor.
        dest.writeParcelable(loginUser, flags);
        dest.writeParcelable(accessToken, flags);
        dest.writeString(token);
        dest.writeList(roles);
        dest.writeList(codes);
        dest.writeList(permissions);
    }
}
