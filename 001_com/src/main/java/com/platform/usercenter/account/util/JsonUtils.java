package com.platform.usercenter.account.util;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson helpers. A parse failure is logged and gives null; a null object gives "".
 */
public class JsonUtils {
    private static final String TAG = "JsonUtils";

    public static String toJson(Object object) {
        if (object == null) {
            return "";
        }
        try {
            return new Gson().toJson(object);
        } catch (Exception e) {
            Log.e(TAG, "toJson error: " + e);
            return "";
        }
    }

    public static <T> T stringToClass(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            Log.e(TAG, "stringToClass error: " + e);
            return null;
        }
    }

    /** A JSON array read into a list; null when the text is no such array. */
    public static <T> List<T> stringToArray(String json, Class<T[]> clazz) {
        try {
            T[] array = new Gson().fromJson(json, clazz);
            return array == null ? null : new ArrayList<>(Arrays.asList(array));
        } catch (Exception e) {
            Log.e(TAG, "stringToArray error: " + e);
            return null;
        }
    }

    public static <T> String arrayToString(List<T> list) {
        return toJson(list);
    }
}
