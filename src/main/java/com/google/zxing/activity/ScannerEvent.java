package com.google.zxing.activity;

/**
 * What a scanner page read: a QR code's text, or the picture (and card data) of a card.
 */
public class ScannerEvent {
    public enum Event {
        QRSCANNER, CARDSCANNER, HOSPITALSCANNER, CARDSCANNER2
    }

    private final Event event;
    private final String content;
    private final String data;

    public ScannerEvent(Event event, String content) {
        this(event, content, null);
    }

    public ScannerEvent(Event event, String content, String data) {
        this.event = event;
        this.content = content;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }
}
