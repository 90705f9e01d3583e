/*
 * Request body that carries one user id, which Gson writes under the key UserId.
 */
package com.md.cloud.business.datasource.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddContactReqBody implements Serializable {

    @SerializedName("UserId")
    private String userId;

    public AddContactReqBody(String userId) {
        this.userId = userId;
    }
}
