package com.im.lib.entity.attachment;

import com.google.gson.annotations.SerializedName;
import com.im.lib.entity.AttachmentMessage;

/**
 * A link message's attachment; Gson fills title and url from the "Title" and "Url" fields.
 */
public class LinkAttachment extends AttachmentMessage.Attachment {

    public LinkAttachment() {
        super(MsgAttachmentType.LINK);
    }

    @SerializedName("Title")
    private String title;
    @SerializedName("Url")
    private String url;
}
