/*
 * Turns an object's instance fields into sorted key/value form for request signing. collect()
 * walks the class and its superclasses, and both toMapString and toFieldMap render the same
 * TreeMap, so keys always come out in alphabetical order. For example, fields b=2 and a=1 become
 * "a=1&b=2".
 */
package signing;

import annotation.SignExclude;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

/** Puts an object's fields into key order as "key=value" pairs joined by '&', for the request's sign. */
public class ObjectFieldMapper {

    public static String toMapString(Object object) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : collect(object).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static Map<String, String> toFieldMap(Object object) {
        Map<String, String> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : collect(object).entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return map;
    }

    /** Non-static fields that are set and not marked {@link SignExclude}, superclass fields included. */
    private static TreeMap<String, Object> collect(Object object) {
        TreeMap<String, Object> params = new TreeMap<>();
        Class<?> clazz = object == null ? null : object.getClass();
        // A null object, or a plain Object, gives an empty map, so toMapString returns "".
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || field.isAnnotationPresent(SignExclude.class)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    // Null fields are left out entirely. When a name is declared again in a
                    // superclass, the subclass value, collected first, is kept.
                    if (value != null && !params.containsKey(field.getName())) {
                        params.put(field.getName(), value);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
            clazz = clazz.getSuperclass();
        }
        return params;
    }
}
