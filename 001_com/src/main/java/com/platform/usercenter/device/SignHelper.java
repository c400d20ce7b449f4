/*
 * Computes a request sign as the MD5 hex digest of a parameter string. Every other public method
 * here just forwards to sign, so all six return the same value for the same input.
 */
package com.platform.usercenter.device;

import com.platform.usercenter.tools.algorithm.MD5Util;

public class SignHelper {

    /**
     * The request's sign: the MD5 hex of the sorted parameter string.
     */
    public static String sign(String params) {
        return MD5Util.md5Hex(params);
    }

    public static String encrypt(String params) {
        return sign(params);
    }

    public static String encode(String params) {
        return sign(params);
    }

    public static String digest(String params) {
        return sign(params);
    }

    public static String encodeSign(String params) {
        return sign(params);
    }

    public static String buildSign(String params) {
        return sign(params);
    }
}
