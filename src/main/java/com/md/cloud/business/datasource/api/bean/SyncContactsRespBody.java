/*
 * Contact-sync reply that holds users, departments and the department-to-user link records. Its
 * fields have no SerializedName, so Gson matches the JSON keys to the Java field names. Each list
 * is null when its key is absent.
 */
package com.md.cloud.business.datasource.api.bean;

import com.md.cloud.business.datasource.entity.OrganizationEntity;
import com.md.cloud.business.datasource.entity.OrganizationUserEntity;
import com.md.cloud.business.datasource.entity.UserEntity;

import java.io.Serializable;
import java.util.List;

public class SyncContactsRespBody implements Serializable {

    /**
     * 用户
     */
    private List<UserEntity> contacts;
    /**
     * 部门
     */
    private List<OrganizationEntity> organizations;
    /**
     * 部门与用户关系表
     */
    private List<OrganizationUserEntity> organizationUsers;

    public List<UserEntity> getContacts() {
        return contacts;
    }

    public List<OrganizationUserEntity> getOrganizationUsers() {
        return organizationUsers;
    }

    public List<OrganizationEntity> getOrganizations() {
        return organizations;
    }
}
