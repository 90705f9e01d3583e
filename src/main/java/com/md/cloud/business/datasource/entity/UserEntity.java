/*
 * Room entity for table tb_user that Gson also fills from JSON. Its primary key is the non-null
 * id. Most JSON keys are PascalCase, except that parentId has no annotation, so Gson expects the
 * key "parentId". Room builds rows through the full constructor, since added is the only field
 * with a setter.
 */
package com.md.cloud.business.datasource.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 通讯录用户（医护、患者、其他）Entity
 */
@Entity(tableName = "tb_user")
public class UserEntity implements Serializable {

    /**
     * Room needs a non-null primary key, so each stored user must have an id.
     */
    @SerializedName("Id")
    @NonNull
    @PrimaryKey
    private String id;

    @SerializedName("Name")
    private String name;
    @SerializedName("Gender")
    private String gender;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("Email")
    private String email;
    @SerializedName("Nick")
    private String nick;
    @SerializedName("Avatar")
    private String avatar;

    @SerializedName("DepartmentId")
    private String departmentId;
    @SerializedName("DepartmentName")
    private String departmentName;
    @SerializedName("HospitalId")
    private String hospitalId;
    @SerializedName("HospitalName")
    private String hospitalName;

    private String parentId;
    /**
     * Maps "IMUserId"; the int is 0 when the key is missing.
     */
    @SerializedName("IMUserId")
    private int imUserId;
    @SerializedName("Type")
    private String type;

    /**
     * Stored as a string; nothing here restricts its values.
     */
    @SerializedName("Added")
    private String added;


    /**
     * Room matches each parameter to a column by name, so each must keep its field's name. Gson
     * skips this constructor and sets the fields directly.
     */
    public UserEntity(@NonNull String id,
                      String name,
                      String gender,
                      String phone,
                      String email,
                      String nick,
                      String avatar,
                      String departmentId,
                      String departmentName,
                      String hospitalId,
                      String hospitalName,
                      String parentId,
                      int imUserId,
                      String type,
                      String added) {
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.phone = phone;
        this.email = email;
        this.nick = nick;
        this.avatar = avatar;
        this.departmentId = departmentId;
        this.departmentName = departmentName;
        this.hospitalId = hospitalId;
        this.hospitalName = hospitalName;
        this.parentId = parentId;
        this.imUserId = imUserId;
        this.type = type;
        this.added = added;
    }

    public String getAdded() {
        return added;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public int getImUserId() {
        return imUserId;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }


    /**
     * The only field that can change after construction; all the others keep their constructor or
     * JSON values.
     */
    public void setAdded(String added) {
        this.added = added;
    }

}
