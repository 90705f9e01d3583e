/*
 * Serializable holder for a type string and a QRContentEntity; the content accessors read and
 * write the field words_result despite their different name.
 */
package com.pritelio.webview.camera;

import java.io.Serializable;

public class QRCodeEntity implements Serializable {
    private String type;
    private QRContentEntity words_result;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public QRContentEntity getQrContentEntity() {
        return words_result;
    }

    public void setQrContentEntity(QRContentEntity qrContentEntity) {
        this.words_result = qrContentEntity;
    }
}
