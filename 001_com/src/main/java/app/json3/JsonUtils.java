/*
 * Helpers that write values and lists into org.json objects and read a JSON array back as a list
 * of strings.
 */
package app.json3;

import java.util.ArrayList;
import java.util.List;

import json.JsonSerializable;

import json.Nameable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static <T> void putJsonField(JSONObject object, String key, T value) throws JSONException {
        // A null value leaves the key untouched. A JsonSerializable is stored as its toJson()
        // result, and a Nameable as its lowercased name, so a name() of PLATFORM becomes
        // "platform".
        if (value != null) {
            if (value instanceof JsonSerializable) {
                object.put(key, ((JsonSerializable) value).toJson());
            } else if (value instanceof Nameable) {
                object.put(key, ((Nameable) value).name().toLowerCase());
            } else {
                object.put(key, value);
            }
        }
    }

    public static <T> void putJsonList(JSONObject object, String key, List<T> list) throws JSONException {
        // A null list adds no key, while an empty list adds an empty array. Only JsonSerializable
        // elements are converted; every other element is put as it is.
        if (list != null) {
            JSONArray array = new JSONArray();
            for (T t : list) {
                if (t instanceof JsonSerializable) {
                    array.put(((JsonSerializable) t).toJson());
                } else {
                    array.put(t);
                }
            }
            object.put(key, array);
        }
    }

    public static List<String> parseStringList(JSONArray list) throws JSONException {
        // Returns null rather than an empty list for a null array, keeping absent and empty
        // distinguishable.
        if (list == null) {
            return null;
        }
        ArrayList<String> stringList = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            stringList.add(list.getString(i));
        }
        return stringList;
    }
}
