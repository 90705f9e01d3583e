package com.im.lib.db.entity;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * A message as it is stored: who from and to, its session, content and state.
 */
public class MessageEntity implements Serializable {
    protected Long id;
    protected int msgId;
    protected int fromId;
    protected int toId;
    protected String sessionKey;
    protected String content;
    protected int msgType;
    protected int displayType;
    protected int status;
    protected int created;
    protected int updated;
    protected boolean gifEmo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public int getUpdated() {
        return updated;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    public void setGifEmo(boolean gifEmo) {
        this.gifEmo = gifEmo;
    }

    /**
     * The session is the other party: the receiver of a sent message, the sender of a received
     * one; "2_" marks a group (message type 17), "1_" a user.
     */
    public void buildSessionKey(boolean isSend) {
        int peerId = isSend ? toId : fromId;
        sessionKey = (msgType == 17 ? 2 : 1) + "_" + peerId;
    }

    public byte[] getSendContent() {
        return content.getBytes(StandardCharsets.UTF_8);
    }
}
