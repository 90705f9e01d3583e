/*
 * Encodes bytes, or a whole file read into memory, as Base64 using the standard alphabet with '='
 * padding. encode turns each 3-byte group into four 6-bit indices into ALPHABET, and it inserts a
 * space after every 15 groups (60 characters). encodeFileToBase64 buffers the file and then
 * delegates to encode.
 */
package com.md.libbaseui.common.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Base64Utils {
    public static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] in) {
        int iLen = in.length;
        // The capacity is only a hint: 4/3 of the input plus the spaces stays under 3/2 for longer
        // inputs.
        StringBuilder out = new StringBuilder(in.length * 3 / 2);
        int ip = 0;
        // iEnd is the last index at which a full 3-byte group still fits. For a 5-byte input it is
        // 2, so one group runs and 2 bytes remain.
        int iEnd = iLen - 3;
        int word = 0;
        while (ip <= iEnd) {
            // Masking with 0xff turns signed bytes into 0..255, so the right shifts bring in no
            // sign bits.
            int i0 = in[ip++] & 0xff;
            int i1 = in[ip++] & 0xff;
            int i2 = in[ip++] & 0xff;
            int o0 = i0 >> 2;
            // Example: bytes 77, 97, 110 give indices 19, 22, 5 and 46, which encode as TWFu.
            int o1 = ((i0 & 3) << 4) | (i1 >> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >> 6);
            int o3 = i2 & 0x3F;
            out.append(ALPHABET[o0]);
            out.append(ALPHABET[o1]);
            out.append(ALPHABET[o2]);
            out.append(ALPHABET[o3]);
            ++word;
            // a space after every 15 groups of 4 characters
            if (word >= 15) {
                out.append(" ");
                word = 0;
            }
        }
        // at most 2 bytes remain after the loop
        int rem = iLen - ip;
        if (rem == 2) {
            int i0 = in[ip++] & 0xff;
            int i1 = in[ip++] & 0xff;
            int o0 = i0 >> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >> 4);
            // The low 4 bits of the second byte fill the third index, followed by two zero bits,
            // and one '=' marks the missing byte.
            int o2 = (i1 & 0xf) << 2;
            out.append(ALPHABET[o0]);
            out.append(ALPHABET[o1]);
            out.append(ALPHABET[o2]);
            out.append("=");
        } else if (rem == 1) {
            int i0 = 0xFF & in[ip++];
            int o0 = i0 >> 2;
            // Example: a single byte 77 gives indices 19 and 16, which produce TQ==.
            int o1 = (i0 & 3) << 4;
            out.append(ALPHABET[o0]);
            out.append(ALPHABET[o1]);
            out.append("==");
        }

        return out.toString();
    }

    public static String encodeFileToBase64(String filePath) {
        InputStream in = null;
        ByteArrayOutputStream bos = null;
        try {
            in = new FileInputStream(new File(filePath));
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length = 0;
            while ((length = in.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            // The whole file is held in memory before encoding.
            return encode(bos.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // On a read failure the exception is printed and an empty string is returned, after both
        // streams are closed in the finally block.
        return "";
    }

}
