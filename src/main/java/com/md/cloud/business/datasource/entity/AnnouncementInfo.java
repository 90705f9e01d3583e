/*
 * Gson-mapped announcement block: a list of Announcement items plus a flag telling whether
 * announcements are switched on.
 */
package com.md.cloud.business.datasource.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnnouncementInfo implements Serializable {
    @SerializedName("announcementList")
    private List<Announcement> announcementList;
    /**
     * A missing "openAnnouncement" key leaves this false, the Java default.
     */
    @SerializedName("openAnnouncement")
    private boolean openAnnouncement;

    /**
     * Null when the JSON has no "announcementList" key; an empty JSON array gives an empty list.
     */
    public List<Announcement> getAnnouncementList() {
        return announcementList;
    }

    public boolean isOpenAnnouncement() {
        return openAnnouncement;
    }

    public void setAnnouncementList(List<Announcement> announcementList) {
        this.announcementList = announcementList;
    }

    public void setOpenAnnouncement(boolean openAnnouncement) {
        this.openAnnouncement = openAnnouncement;
    }
}
