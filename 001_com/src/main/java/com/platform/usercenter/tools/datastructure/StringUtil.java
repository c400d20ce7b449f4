/*
 * Null-aware string checks and truncation.
 */
package com.platform.usercenter.tools.datastructure;

public class StringUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyOrNull(String value) {
        // Blank text and the word null in any case count as empty after trimming, e.g. " NULL ".
        return value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim());
    }

    public static String subString(String value, int length) {
        // Returns the value itself when it is null or already no longer than length; for a
        // non-null value, a negative length reaches substring and throws.
        if (value == null || value.length() <= length) {
            return value;
        }
        return value.substring(0, length);
    }

    public static String truncate(String value, int length) {
        return subString(value, length);
    }
}
