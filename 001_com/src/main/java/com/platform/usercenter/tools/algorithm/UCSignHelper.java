/*
 * Turns an object's fields into one canonical string of key=value pairs joined by '&'. Fields of
 * the class and all its superclasses are gathered by reflection into a TreeMap, so keys come out
 * in ascending order whatever the declaration order.
 */
package com.platform.usercenter.tools.algorithm;

import com.platform.usercenter.basic.annotation.NoSign;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class UCSignHelper {

    private static TreeMap<String, Object> collect(Object object) {
        TreeMap<String, Object> params = new TreeMap<>();
        Class<?> clazz = object.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || field.isAnnotationPresent(NoSign.class) || "sign".equals(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (!params.containsKey(field.getName())) {
                        params.put(field.getName(), field.get(object));
                    }
                } catch (Exception ignored) {
                }
            }
            clazz = clazz.getSuperclass();
        }
        return params;
    }

    /**
     * Null values are dropped unless their key is in allowNull, where they appear as the text
     * null. Example: {a=1, b=null, c=x} with allowNull [b] gives a=1&b=null&c=x, and with an empty
     * list gives a=1&c=x.
     */
    private static String join(TreeMap<String, Object> params, List<String> allowNull) {
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value == null && !allowNull.contains(key)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(value);
        }
        return sb.toString();
    }

    public static String signWithAnnotation(Object object) {
        if (object == null) {
            return "";
        }
        return join(collect(object), Collections.emptyList());
    }

    public static String signStrOrderByString(Object object, List<String> allowNullList) {
        if (object == null) {
            return "";
        }
        return join(collect(object), allowNullList == null ? new ArrayList<>() : allowNullList);
    }
}
