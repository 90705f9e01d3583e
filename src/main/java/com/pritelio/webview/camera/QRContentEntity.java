/*
 * A serializable bean with one text property, read and written through its getter and setter.
 */
package com.pritelio.webview.camera;

import java.io.Serializable;

/**
 * A scanned QR code's text.
 */
public class QRContentEntity implements Serializable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
