package com.im.lib.event;

/**
 * An event the IM service hears before anyone else, with what it is about.
 */
public class PriorityEvent {
    /**
     * object is untyped: readers cast it according to event.
     */
    public final Event event;
    public final Object object;

    public PriorityEvent(Event event, Object object) {
        this.event = event;
        this.object = object;
    }

    public enum Event {
        MSG_RECEIVED_MESSAGE
    }
}
