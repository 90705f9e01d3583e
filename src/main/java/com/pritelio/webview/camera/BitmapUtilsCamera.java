package com.pritelio.webview.camera;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class BitmapUtilsCamera {
    /**
     * The picture file as base64, as the camera wrote it; "" when it cannot be read.
     */
    public static String bitmapToBase64Myself(String path) {
        try {
            // The file's bytes as they are, with no decoding or re-compressing; NO_WRAP keeps it
            // on one line.
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
