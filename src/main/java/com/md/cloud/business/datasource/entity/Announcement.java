/*
 * Gson-mapped announcement holding title, author, publish time and id as strings. The
 * @SerializedName keys equal the field names, so incoming JSON must use exactly these camel-case
 * keys. It is Serializable, so it can be carried whole inside AnnouncementInfo.
 */
package com.md.cloud.business.datasource.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Announcement implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("author")
    private String author;
    @SerializedName("publishDateTime")
    private String publishDateTime;
    @SerializedName("id")
    private String id;


    public String getAuthor() {
        return author;
    }

    public String getId() {
        return id;
    }

    /**
     * Raw string as received; nothing here parses or checks its format.
     */
    public String getPublishDateTime() {
        return publishDateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPublishDateTime(String publishDateTime) {
        this.publishDateTime = publishDateTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
