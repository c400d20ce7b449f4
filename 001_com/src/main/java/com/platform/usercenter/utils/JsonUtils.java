/*
 * Turns JSON text into arrays, lists or objects of a given type. The array and Type variants
 * forward to the inherited stringToClass, while stringToList parses with Gson itself and copies
 * the elements one by one.
 */
package com.platform.usercenter.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JsonUtils extends com.platform.usercenter.tools.json.JsonUtil {

    public static <T> T[] stringToArray(String json, Class<T[]> clazz) {
        return stringToClass(json, clazz);
    }

    public static <T> List<T> stringToList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        // Parse and cast failures are caught and ignored, so the list holds only the elements
        // added before the failure, and unparsable text gives an empty list.
        try {
            Object[] array = new Gson().fromJson(json,
                    TypeToken.getArray(clazz).getType());
            // Gson returns null for null or empty input, which leaves the list empty.
            if (array != null) {
                for (Object o : Arrays.asList(array)) {
                    list.add(clazz.cast(o));
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static <T> T stringToType(String json, Type type) {
        return stringToClass(json, type);
    }
}
