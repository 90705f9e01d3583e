/*
 * Serializable holder for content, upload time, id, operator and version, all as strings. With no
 * annotations, a field-name mapper expects the keys Content, UploadTime, Id, Operator and Version
 * exactly.
 */
package com.md.cloud.business.datasource.entity;

import java.io.Serializable;

public class ContentEntity implements Serializable {

    private String Content;
    private String UploadTime;
    private String Id;
    private String Operator;
    private String Version;

    public String getContent() {
        return Content;
    }

    public String getId() {
        return Id;
    }

    public String getOperator() {
        return Operator;
    }

    public String getUploadTime() {
        return UploadTime;
    }

    public String getVersion() {
        return Version;
    }

    /**
     * The field starts with a capital letter, so the bare assignment targets the field and needs
     * no this.
     */
    public void setContent(String content) {
        Content = content;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public void setUploadTime(String uploadTime) {
        UploadTime = uploadTime;
    }

    public void setVersion(String version) {
        Version = version;
    }

}
