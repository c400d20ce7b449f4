/*
 * Computes an HMAC-SHA256 of the data under the key, both encoded as UTF-8, and returns it as 64
 * lowercase hex characters; a null or empty key, null data or any failure gives an empty string.
 */
package com.platform.usercenter.tools.algorithm;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacHelper {

    public static String hmacSign(String data, String key) {
        if (key == null || key.isEmpty() || data == null) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
