/*
 * Attachment of type ZHUANZHEN, code "19", whose registId and summary Gson reads from the JSON
 * keys RegistId and Summary; it has the same shape as the alarm attachment without the title.
 */
package com.im.lib.entity.attachment;

import com.google.gson.annotations.SerializedName;
import com.im.lib.entity.AttachmentMessage;

public class ZhuanZhenAttachment extends AttachmentMessage.Attachment {

    public ZhuanZhenAttachment() {
        super(MsgAttachmentType.ZHUANZHEN);
    }

    @SerializedName(value = "RegistId")
    private String registId;

    @SerializedName(value = "Summary")
    private String summary;

    public String getRegistId() {
        return registId;
    }

    public String getSummary() {
        return summary;
    }

    public void setRegistId(String registId) {
        this.registId = registId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
