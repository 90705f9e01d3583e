/*
 * Maps the notice response that Gson parses. It holds a list of short title-and-link items, a link
 * string and one detailed notice. Both nested classes are static and Serializable, so the whole
 * tree can be serialized together with the outer object.
 */
package com.md.cloud.business.datasource.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The rotating notice titles, the link to all of them, and the announcement shown once.
 */
public class NoticeEntity implements Serializable {

    /**
     * Null rather than empty when the JSON has no "notices" key, so check before iterating.
     */
    @SerializedName("notices")
    private List<Notice> notices;
    @SerializedName("link")
    private String link;
    /**
     * Singular key, distinct from "notices": one full announcement with an id, a title and
     * content.
     */
    @SerializedName("notice")
    private NoticeDetail notice;

    public List<Notice> getNotices() {
        return notices;
    }

    public String getLink() {
        return link;
    }

    public NoticeDetail getNotice() {
        return notice;
    }

    /**
     * One item of the rotating list, with its own link separate from the outer one.
     */
    public static class Notice implements Serializable {
        @SerializedName("title")
        private String title;
        @SerializedName("link")
        private String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * The announcement body; its id tells one announcement from another.
     */
    public static class NoticeDetail implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
