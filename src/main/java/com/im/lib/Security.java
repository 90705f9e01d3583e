package com.im.lib;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Message encryption: AES-128/CBC of the UTF-8 text, as Base64 text, so that the result stays
 * the same through a String and back to bytes.
 */
public class Security {
    private static final Security INSTANCE = new Security();
    private static final byte[] KEY = "md.im.message.k1".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "md.im.message.iv".getBytes(StandardCharsets.US_ASCII);

    public static Security getInstance() {
        return INSTANCE;
    }

    public byte[] EncryptMsg(String message) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        byte[] encrypted = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
        return Base64.encode(encrypted, Base64.NO_WRAP);
    }
}
