/*
 * Groups a list of UserEntity under a group name. The list is an ArrayList, so both the type and
 * its elements are Serializable.
 */
package com.md.cloud.business.datasource.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ExternalUserEntity implements Serializable {

    private String GroupName;
    private ArrayList<UserEntity> UserList;

    public String getGroupName() {
        return GroupName;
    }

    /**
     * The getter's name does not match the field UserList. Getter-based mappers see a property
     * userEntityArrayList, while field-based mappers see UserList.
     */
    public ArrayList<UserEntity> getUserEntityArrayList() {
        return UserList;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public void setUserEntityArrayList(ArrayList<UserEntity> userList) {
        UserList = userList;
    }

}
