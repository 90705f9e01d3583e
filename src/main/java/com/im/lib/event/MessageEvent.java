package com.im.lib.event;

import com.im.lib.db.entity.MessageEntity;

/**
 * Something that happened to a message's file.
 */
public class MessageEvent {
    /**
     * Both fields are final, so an event cannot change once built; the constructor does not check
     * message for null.
     */
    private final Event event;
    private final MessageEntity message;

    public MessageEvent(Event event, MessageEntity message) {
        this.event = event;
        this.message = message;
    }

    public Event getEvent() {
        return event;
    }

    public MessageEntity getMessage() {
        return message;
    }

    public enum Event {
        FILE_UPLOAD_SUCCESS,
        FILE_UPLOAD_FAILED,
        FILE_STATUS_CHANGED
    }
}
