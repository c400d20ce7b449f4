/*
 * String helpers: join an array with a separator, build a quoted, comma-separated list, encode to
 * UTF-8 bytes, test for null or empty, keep only printable ASCII, and parse a UTF-8 byte array
 * into a JSONObject.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public final class StringUtils {

    /**
     * 数组转成用splitStr分隔的字符串
     * @param strArray 需要转换的数组
     * @param splitStr 拼接的分隔符
     * @return 转换后的字符串
     */
    public static String join(String[] strArray, String splitStr) {
        if (strArray == null) {
            return null;
        }
        int arraySize = strArray.length;
        // The separator length is only used to size the builder ahead of time.
        int splitStrLength = (splitStr == null || splitStr.equals("")) ? 0 : splitStr.length();
        int totalSize = 0;
        if (arraySize == 0) {
            totalSize = 0;
        } else {
            // The capacity is a guess from the first element: for ["ab","cde"] with "," it is
            // (2+1)*2 = 6, and the result is "ab,cde". A null element adds nothing, but its
            // separator is kept, so [null,"x"] gives ",x".
            totalSize = (strArray[0] == null ? 16 : strArray[0].length()) + splitStrLength;
            totalSize *= arraySize;
        }
        StringBuilder builder = new StringBuilder(totalSize);
        for (int index = 0; index < arraySize; index++) {
            if (index > 0) {
                builder.append(splitStr);
            }
            if (strArray[index] != null) {
                builder.append(strArray[index]);
            }
        }
        return builder.toString();
    }

    /**
     * @param strArray 数组转换为json字符串数组
     * @return json
     */
    public static String jsonJoin(String[] strArray) {
        // Each element is wrapped in double quotes and the elements are joined by commas, with no
        // enclosing brackets or escaping. ["a","b"] gives "a","b". The builder is sized using the
        // first element's length.
        int arraySize = strArray.length;
        int take = (3 + strArray[0].length()) * arraySize;
        StringBuilder builder = new StringBuilder(take);
        for (int index = 0; index < arraySize; index++) {
            if (index > 0) {
                builder.append(',');
            }
            builder.append('"');
            builder.append(strArray[index]);
            builder.append('"');
        }
        return builder.toString();
    }

    /**
     * 字符串转utf byte 数组
     *
     * @param string 需要转换的字符串
     * @return utf8 字节数组
     */
    public static byte[] utf8Bytes(String string) {
        try {
            return string.getBytes(OCConstants.UTF_8);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is treated as
            // unreachable.
            throw new AssertionError(e);
        }
    }

    public static boolean isNullOrEmpty(String s) {
        return (s == null || "".equals(s));
    }

    /**
     * 只保留可打印的ASCII字符
     */
    public static String strip(String value) {
        StringBuilder toReturn = new StringBuilder();
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char codePoint = value.charAt(i);
            // Keeps characters 32 to 126, which are space through '~'. Tabs, newlines and all
            // non-ASCII characters are dropped, so "a\tb" becomes "ab".
            if (codePoint > 31 && codePoint < 127) {
                toReturn.append(codePoint);
            }
        }
        return toReturn.toString();
    }

    public static JSONObject buildJsonResp(byte[] src) throws Exception {
        String result = new String(src, OCConstants.UTF_8);
        // Empty input gives an empty JSONObject. Text that is not valid JSON makes the JSONObject
        // constructor throw JSONException.
        if (StringUtils.isNullOrEmpty(result)) {
            return new JSONObject();
        }
        return new JSONObject(result);
    }

}
