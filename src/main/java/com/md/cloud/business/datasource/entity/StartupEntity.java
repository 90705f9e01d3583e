/*
 * Gson-mapped startup response combining the app list, the announcement block and the startup
 * permission flag. Any part missing from the JSON stays null. A caller must therefore check
 * getStartUpPermissionVo() before calling isHasAutoLoginPermission() on it.
 */
package com.md.cloud.business.datasource.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StartupEntity implements Serializable {

    /**
     * Null when "appList" is absent; an empty array gives an empty list.
     */
    @SerializedName("appList")
    private List<WebAppEntity> appList;
    @SerializedName("announcementInfo")
    private AnnouncementInfo announcementInfo;
    @SerializedName("startUpPermissionVo")
    private StartUpPermissionVo startUpPermissionVo;

    public AnnouncementInfo getAnnouncementInfo() {
        return announcementInfo;
    }

    public List<WebAppEntity> getAppList() {
        return appList;
    }

    public StartUpPermissionVo getStartUpPermissionVo() {
        return startUpPermissionVo;
    }

    public void setAnnouncementInfo(AnnouncementInfo announcementInfo) {
        this.announcementInfo = announcementInfo;
    }

    public void setAppList(List<WebAppEntity> appList) {
        this.appList = appList;
    }

    public void setStartUpPermissionVo(StartUpPermissionVo startUpPermissionVo) {
        this.startUpPermissionVo = startUpPermissionVo;
    }
}
