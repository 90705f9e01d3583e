/*
 * Maps the string type codes of message attachments to enum constants, each paired with a tip
 * text, which is empty for TEXT.
 */
package com.im.lib.entity.attachment;

import android.text.TextUtils;

public enum  MsgAttachmentType
{
    UNKNOWN("-1", "Unknown"),
    TEXT("10", ""),
    LINK("11", "链接"),
    ALARM("12", "预警消息"),
    AV_CALL("9000", "音视频通话"),
    VIDEO("9100", "视频"),
    FILE("9200", "文件"),
    ZHUANZHEN("19", "停止播报");

    public final String typeValue;
    public final String messageTip;

    MsgAttachmentType(String value, String messageTip){
        this.typeValue = value;
        this.messageTip = messageTip;
    }

    /**
     * Linear scan with an exact string match: "9000" gives AV_CALL, while null, empty or an
     * unlisted code such as "13" gives UNKNOWN.
     */
    public static MsgAttachmentType valueOfType(String typeValue){

        if(TextUtils.isEmpty(typeValue)){
            return UNKNOWN;
        }

        for(MsgAttachmentType tmp : MsgAttachmentType.values()){
            if(tmp.typeValue.equals(typeValue)){
                return tmp;
            }
        }
        return UNKNOWN;
    }
}
