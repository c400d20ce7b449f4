/*
 * Hashes text or a byte range with MD5 and returns 32 lowercase hex characters, or an empty string
 * for null text or any failure.
 */
package com.platform.usercenter.tools.algorithm;

import java.security.MessageDigest;

public class MD5Util {

    public static String md5Hex(String source) {
        if (source == null) {
            return "";
        }
        // getBytes uses the platform default charset, so the text is hashed as that charset's
        // bytes; it is encoded a second time just to get the length.
        return md5Hex(source.getBytes(), 0, source.getBytes().length);
    }

    public static String md5Hex(byte[] bytes, int offset, int length) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes, offset, length);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
