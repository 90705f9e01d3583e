/*
 * Serializable permission record holding an app id, a permission key, a name, a description and a
 * permission id, all strings. A field-name mapper reads the capitalised names as they are.
 */
package com.md.cloud.business.datasource.entity;

import java.io.Serializable;

public class PermissionEntity implements Serializable {

    private String AppId;
    private String PermissionKey;
    private String Name;
    private String Description;
    private String PermissionId;

    public String getAppId() {
        return AppId;
    }

    public String getDescription() {
        return Description;
    }

    public String getName() {
        return Name;
    }

    public String getPermissionId() {
        return PermissionId;
    }

    public String getPermissionKey() {
        return PermissionKey;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPermissionId(String permissionId) {
        PermissionId = permissionId;
    }

    /**
     * Assigns the capitalised field; no this. is needed because the parameter name differs.
     */
    public void setPermissionKey(String permissionKey) {
        PermissionKey = permissionKey;
    }
}
