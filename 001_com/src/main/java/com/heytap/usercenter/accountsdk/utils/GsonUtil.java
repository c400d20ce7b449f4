/*
 * Turns objects into JSON and back through one shared Gson instance; a failed parse comes back as
 * null.
 */
package com.heytap.usercenter.accountsdk.utils;

import com.google.gson.Gson;

/**
 * JSON of the SDK's parameters, through one shared Gson.
 */
public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            // Any exception, such as malformed JSON or a type mismatch, yields null, so null alone
            // does not say why parsing gave nothing.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
