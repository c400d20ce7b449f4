package com.heytap.cloud.sdk.cloudstorage.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA digests of text.
 */
public final class ShaUtils {

    private ShaUtils() {
    }

    /** The SHA-256 of the text's UTF-8 bytes in lower-case hex; "" for null text. */
    public static String Sha256(String text) throws NoSuchAlgorithmException {
        if (text == null) {
            return "";
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
