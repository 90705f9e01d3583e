/*
 * Carries an alert attachment of type ALARM whose fields Gson fills from the JSON keys RegistId,
 * Title and Summary.
 */
package com.im.lib.entity.attachment;

import com.google.gson.annotations.SerializedName;
import com.im.lib.entity.AttachmentMessage;

public class AlarmAttachment extends AttachmentMessage.Attachment {

    public AlarmAttachment() {
        super(MsgAttachmentType.ALARM);
    }

    @SerializedName(value = "RegistId")
    private String registId;

    /**
     * Has a getter but no setter; Gson assigns it by reflection when deserializing.
     */
    @SerializedName(value = "Title")
    private String title;

    @SerializedName(value = "Summary")
    private String summary;

    public String getRegistId() {
        return registId;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setRegistId(String registId) {
        this.registId = registId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
