/*
 * Room link table tb_organization_user that pairs a user id with a department id. The composite
 * primary key (userId, departId) lets each pair occur once, while one user can appear under many
 * departments.
 */
package com.md.cloud.business.datasource.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 组织机构-用户关联关系
 */
@Entity(tableName = "tb_organization_user", primaryKeys = {"userId", "departId"})
public class OrganizationUserEntity implements Serializable {
    @SerializedName("UserId")
    @NonNull
    private String userId;

    @SerializedName("DepartId")
    @NonNull
    private String departId;


    // Room uses this constructor to rebuild rows; both ids are non-null because both are
    // primary-key columns.
    public OrganizationUserEntity(@NonNull String userId,
                                  @NonNull String departId) {
        this.userId = userId;
        this.departId = departId;
    }


    public String getDepartId() {
        return departId;
    }

    public String getUserId() {
        return userId;
    }

}
