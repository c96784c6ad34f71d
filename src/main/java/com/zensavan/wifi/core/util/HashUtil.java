/*
 * Hex-encodes the MD5 digest of a string.
 */
package com.zensavan.wifi.core.util;

import java.security.MessageDigest;

public final class HashUtil {
    private HashUtil() {
    }

    /** The MD5 of the text's UTF-8 bytes, in lower-case hex. */
    public static String hash(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff turns a negative byte into 0 to 255, so byte -1 prints "ff". The
            // 16 digest bytes give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
