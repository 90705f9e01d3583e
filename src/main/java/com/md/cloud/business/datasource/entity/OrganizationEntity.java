/*
 * Room entity for table tb_organization that Gson also fills from JSON. Its primary key is the
 * non-null string id. There are no setters, so Room builds rows through the all-fields constructor
 * and reads them back through the getters. Gson finds no no-arg constructor, so it creates
 * instances without running any constructor and sets the fields directly.
 */
package com.md.cloud.business.datasource.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 组织机构实体类
 */
@Entity(tableName = "tb_organization")
public class OrganizationEntity implements Serializable {

    /**
     * Room requires a non-null primary key, so every row must carry an id.
     */
    @SerializedName("Id")
    @NonNull
    @PrimaryKey
    private String id;

    @SerializedName("DepartName")
    private String departName;

    /**
     * An int, so a missing "Priority" key gives 0.
     */
    @SerializedName("Priority")
    private int priority;

    @SerializedName("ParentId")
    private String parentId;

    @SerializedName("HospitalId")
    private String hospitalId;

    @SerializedName("InputCode")
    private String inputCode;

    @SerializedName("DeptCode")
    private String deptCode;

    /**
     * Unlike the PascalCase keys above, "value" and "label" map from lowercase JSON keys.
     */
    @SerializedName("value")
    private String value;

    @SerializedName("label")
    private String label;

    /**
     * Room matches each parameter to a column by name, so a parameter must keep its field's name.
     * Renaming one breaks how rows are built.
     */
    public OrganizationEntity(@NonNull String id,
                              String departName, int priority,
                              String parentId, String hospitalId,
                              String inputCode, String deptCode,
                              String value, String label) {
        this.id = id;
        this.departName = departName;
        this.priority = priority;
        this.parentId = parentId;
        this.hospitalId = hospitalId;
        this.inputCode = inputCode;
        this.deptCode = deptCode;
        this.value = value;
        this.label = label;
    }

    public String getDepartName() {
        return departName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getInputCode() {
        return inputCode;
    }

    public String getLabel() {
        return label;
    }

    public String getParentId() {
        return parentId;
    }

    public int getPriority() {
        return priority;
    }

    public String getValue() {
        return value;
    }

}
