/*
 * Gson-mapped terminal group with an id, a name and member ids. It has no setters, so its fields
 * are only filled from the JSON keys GroupId, GroupName and Ids.
 */
package com.md.cloud.business.datasource.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TerminalGroup implements Serializable {
    @SerializedName("GroupId")
    private String id;
    @SerializedName("GroupName")
    private String name;
    /**
     * The list of member ids comes from "Ids"; it is null if that key is missing.
     */
    @SerializedName("Ids")
    private List<String> terminalMemberIds;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getTerminalMemberIds() {
        return terminalMemberIds;
    }
}
