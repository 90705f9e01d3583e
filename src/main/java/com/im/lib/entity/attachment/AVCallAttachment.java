/*
 * Holds the data of an audio/video call attachment, tagged AV_CALL through the base Attachment
 * constructor: an int status, a map from Integer to Integer and a connect parameter string, each
 * with a plain getter and setter.
 */
package com.im.lib.entity.attachment;

import com.im.lib.entity.AttachmentMessage;

import java.util.Map;

public class AVCallAttachment extends AttachmentMessage.Attachment {

    public AVCallAttachment() {
        super(MsgAttachmentType.AV_CALL);
    }

    private int status;
    private Map<Integer, Integer> callerMap;
    private String connectParam;

    public Map<Integer, Integer> getCallerMap() {
        return callerMap;
    }

    public String getConnectParam() {
        return connectParam;
    }

    public int getStatus() {
        return status;
    }

    public void setCallerMap(Map<Integer, Integer> callerMap) {
        this.callerMap = callerMap;
    }

    public void setConnectParam(String connectParam) {
        this.connectParam = connectParam;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Status values for a call; status is a plain int, so nothing ties it to these constants or to
     * the CALL_ action codes below, and 1 appears in both sets.
     */
    public @interface CallStatus {
        int WAITING = 1;
        int CALLING = 2;
        int END = 0;
    }

    public static final int CALL_CONNECT = 1; // 呼叫
    public static final int CALL_CANCEL = 2; // 取消
    public static final int CALL_REFUSE = 3; // 拒绝
    public static final int CALL_ANSWER = 4; // 接听
    public static final int CALL_END = 5; // 通话结束

}
