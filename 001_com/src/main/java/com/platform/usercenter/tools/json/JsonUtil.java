/*
 * Converts objects to and from JSON with one shared Gson instance and reads fields of org.json
 * objects with fallback values. Parse failures give null rather than exceptions.
 */
package com.platform.usercenter.tools.json;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.Type;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        // A null object gives an empty string rather than Gson's text null.
        if (object == null) {
            return "";
        }
        return GSON.toJson(object);
    }

    public static <T> T stringToClass(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T stringToClass(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getjsonString(JSONObject json, String key) {
        // Empty for a null object, a missing key or a JSON null, which optString would otherwise
        // render as the text null.
        if (json == null || !json.has(key) || json.isNull(key)) {
            return "";
        }
        return json.optString(key);
    }

    public static int getjsonInt(JSONObject json, String key) {
        if (json == null) {
            return -1;
        }
        // -1 stands for a missing object, a missing key or a value that can't be read as a number.
        return json.optInt(key, -1);
    }
}
