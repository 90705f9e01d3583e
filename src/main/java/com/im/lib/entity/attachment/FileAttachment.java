package com.im.lib.entity.attachment;

import com.google.gson.annotations.SerializedName;
import com.im.lib.entity.AttachmentMessage;

/**
 * A file sent in a message: where it is here, where it is on the file server, and how its
 * transfer stands (20 downloading, 21 downloaded, 22 download failed).
 */
public class FileAttachment extends AttachmentMessage.Attachment {

    public FileAttachment() {
        super(MsgAttachmentType.FILE);
    }

    @SerializedName("Path")
    private String path;
    @SerializedName("ThumbPath")
    private String thumbPath;
    @SerializedName("Url")
    private String url;
    @SerializedName("ThumbUrl")
    private String thumbUrl;
    @SerializedName("Status")
    private int status;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
