/*
 * Wraps a chat message whose content is a JSON attachment tagged by a "Type" key, giving typed
 * access to it and an encrypted form for sending. Reading an attachment takes two passes: the JSON
 * is first read as the base Attachment just to get the type, then read again as the matching
 * subclass, and the result is cached in the attachment field. setAttachment writes the cache and
 * the JSON content together. create builds outgoing messages, and parse rebuilds stored or
 * forwarded ones; both set display type 7.
 */
package com.im.lib.entity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.im.lib.Security;
import com.im.lib.db.entity.MessageEntity;
import com.im.lib.db.entity.UserEntity;
import com.im.lib.entity.attachment.AVCallAttachment;
import com.im.lib.entity.attachment.AlarmAttachment;
import com.im.lib.entity.attachment.FileAttachment;
import com.im.lib.entity.attachment.LinkAttachment;
import com.im.lib.entity.attachment.MsgAttachmentType;
import com.im.lib.entity.attachment.VideoAttachment;
import com.im.lib.entity.attachment.ZhuanZhenAttachment;
import com.im.lib.support.SequenceNumberMaker;
import com.im.lib.utils.GsonUtils;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

public class AttachmentMessage extends MessageEntity {

    public AttachmentMessage() {
        // New messages get a locally generated unique id; the private copy constructor keeps the
        // stored entity's id instead.
        this.msgId = SequenceNumberMaker.getInstance().makelocalUniqueMsgId();
    }

    private Attachment attachment;

    private static AttachmentMessage convertByMessage(MessageEntity messageEntity) {
        AttachmentMessage message = new AttachmentMessage(messageEntity);
        // Forces display type 7 after the copy, overriding whatever display type the source entity
        // had.
        message.setDisplayType(7);
        return message;
    }

    private AttachmentMessage(MessageEntity messageEntity) {
        this.id = messageEntity.getId();
        this.msgId = messageEntity.getMsgId();
        this.fromId = messageEntity.getFromId();
        this.toId = messageEntity.getToId();
        this.sessionKey = messageEntity.getSessionKey();
        this.content = messageEntity.getContent();
        this.msgType = messageEntity.getMsgType();
        this.displayType = messageEntity.getDisplayType();
        this.status = messageEntity.getStatus();
        this.created = messageEntity.getCreated();
        this.updated = messageEntity.getUpdated();
        // The cache is still null here, so this parses the copied content; unknown or unparseable
        // types leave it null.
        this.attachment = getAttachment();
    }

    public static class Attachment implements Serializable {

        /**
         * Subclasses serialise their own fields next to this key in the same JSON object, which is
         * why one content string can be read both as the base class and as a subclass.
         */
        @SerializedName("Type")
        private String typeValue;

        public Attachment(MsgAttachmentType messageType) {
            this.typeValue = messageType.typeValue;
        }

        public MsgAttachmentType getMsgAttachmentType() {
            return MsgAttachmentType.valueOfType(typeValue);
        }

        public final String toJson() {
            return GsonUtils.toJson(this);
        }
    }


    public static AttachmentMessage create(Attachment attachment, UserEntity login) {
        AttachmentMessage messageEntity = new AttachmentMessage();
        // Seconds since the epoch, cast to int, used for both created and updated so they start
        // equal.
        int timestamps = (int) (System.currentTimeMillis() / 1000);

        messageEntity.setFromId(login.getPeerId());
        messageEntity.setUpdated(timestamps);
        messageEntity.setCreated(timestamps);

        messageEntity.setDisplayType(7);

        messageEntity.setGifEmo(false);

        messageEntity.setStatus(1);

        // Only content is set, not the cached field, so the first getAttachment call re-parses
        // this JSON into the concrete subclass.
        messageEntity.setContent(attachment.toJson());
        return messageEntity;
    }


    @Override
    public byte[] getSendContent() {
        try {
            // Encrypts the plaintext JSON content; any exception is printed and null is returned,
            // so callers must handle a null payload.
            return new String(Security.getInstance().EncryptMsg(content)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
        // Keeping content in step means getSendContent sends the new attachment; a null argument
        // throws here.
        this.content = attachment.toJson();
    }

    @Nullable
    public Attachment getAttachment() {

        // Once cached, later changes made to content through other setters are not reflected in
        // the returned attachment.
        if(this.attachment!=null) return attachment;

        Attachment baseAttachment = GsonUtils.fromJson(content, Attachment.class);
        if (baseAttachment == null) {
            return null;
        }
        MsgAttachmentType messageType = baseAttachment.getMsgAttachmentType();
        switch (messageType) {
            case LINK:
                this.attachment =  GsonUtils.fromJson(content, LinkAttachment.class);
                return this.attachment ;
            case VIDEO:
                this.attachment =   GsonUtils.fromJson(content, VideoAttachment.class);
                return this.attachment ;
            case FILE:
                this.attachment = GsonUtils.fromJson(content, FileAttachment.class);
                return this.attachment ;
            case AV_CALL:
                this.attachment = GsonUtils.fromJson(content, AVCallAttachment.class);
                return this.attachment ;
            case ALARM:
                this.attachment = GsonUtils.fromJson(content, AlarmAttachment.class);
                return this.attachment ;
            case ZHUANZHEN:
                this.attachment = GsonUtils.fromJson(content, ZhuanZhenAttachment.class);
                return this.attachment ;
            case UNKNOWN:
            default:
                // Unknown types return null without caching, so every call on such a message
                // parses the content again.
                return null;
        }
    }


    public MsgAttachmentType getMsgAttachmentType() {
        Attachment baseAttachment = getAttachment();
        if (baseAttachment != null) {
            return baseAttachment.getMsgAttachmentType();
        }
        return MsgAttachmentType.UNKNOWN;
    }


    public static AttachmentMessage parse(MessageEntity msg, boolean forwardFile) {
        AttachmentMessage attachmentMessage = convertByMessage(msg);
        Attachment attachment = attachmentMessage.getAttachment();
        if (attachment instanceof FileAttachment) {
            FileAttachment fileAttachment = (FileAttachment) attachment;
            if (forwardFile) {
                // A forwarded copy must not reference the sender's local files, so paths are
                // cleared and the file status reset to 0 before the JSON is rewritten.
                fileAttachment.setPath("");
                fileAttachment.setThumbPath("");
                fileAttachment.setStatus(0);
            } else {
                // a transfer left in progress (10 or 20) is reset
                if (fileAttachment.getStatus() == 10 || fileAttachment.getStatus() == 20) {
                    fileAttachment.setStatus(0);
                }
                // A message at status 1 whose file has no local path is moved to status 2.
                if (attachmentMessage.getStatus() == 1 && TextUtils.isEmpty(fileAttachment.getPath())) {
                    attachmentMessage.setStatus(2);
                }
            }
            // Writing back through setAttachment persists the status and path changes into the
            // content JSON.
            attachmentMessage.setAttachment(fileAttachment);
        }
        if (forwardFile) {
            // Applies to forwarded messages of every attachment type, not just files.
            attachmentMessage.setStatus(3);
        }
        return attachmentMessage;
    }


    public static boolean isAttachmentMessage(MessageEntity messageEntity) {
        return isAttachmentMessage(messageEntity.getContent());
    }

    /**
     * True only when the content parses and its type is not UNKNOWN; empty content or any parse
     * exception yields false.
     */
    public static boolean isAttachmentMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        boolean isAttachment = false;
        try {
            Attachment baseAttachment = GsonUtils.fromJson(content, Attachment.class);
            if (baseAttachment != null) {
                MsgAttachmentType messageType = baseAttachment.getMsgAttachmentType();
                isAttachment = messageType != MsgAttachmentType.UNKNOWN;
            }
        } catch (Exception e) {

        }
        return isAttachment;
    }


    public static MsgAttachmentType getMsgAttachmentTypeByContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return MsgAttachmentType.UNKNOWN;
        }
        MsgAttachmentType messageType = MsgAttachmentType.UNKNOWN;
        try {
            Attachment baseAttachment = GsonUtils.fromJson(content, Attachment.class);
            // A null parse result throws a NullPointerException here, which the catch swallows, so
            // the method returns UNKNOWN.
            messageType = baseAttachment.getMsgAttachmentType();
        } catch (Exception e) {

        }
        return messageType;
    }
}
