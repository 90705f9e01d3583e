package com.im.lib.entity.attachment;

import com.google.gson.annotations.SerializedName;
import com.im.lib.entity.AttachmentMessage;

/**
 * A video message's attachment: the video's url and its thumbnail's url, both read from JSON.
 */
public class VideoAttachment extends AttachmentMessage.Attachment {

    public VideoAttachment() {
        super(MsgAttachmentType.VIDEO);
    }

    @SerializedName("Url")
    private String url;
    @SerializedName("ThumbUrl")
    private String thumbUrl;
}
