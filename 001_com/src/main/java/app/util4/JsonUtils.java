/*
 * Helpers around org.json and Gson that turn JSON text into maps, typed objects or lists and back.
 * Most of them answer a parse failure with a log entry and an empty or null value instead of an
 * exception.
 */
package app.util4;

import android.text.TextUtils;
import android.util.ArrayMap;

import account.nearlog.LogUtil2;
import app.json2.TypeToken;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * True for a null object, an empty key, an absent key or an explicit JSON null. isNull is
     * checked first, so get never sees a missing key.
     */
    public static boolean isJsonNull(JSONObject object, String key) throws JSONException {
        return object == null || TextUtils.isEmpty(key) || object.isNull(key) || object.get(key) == JSONObject.NULL;
    }


    /**
     * Flattens one level of a JSON object into strings. {"a":1,"b":{"c":true},"x":null} gives
     * a="1", b="{"c":true}" and x="null", because opt returns JSONObject.NULL, whose text is
     * "null". Empty input or a parse error gives an empty map.
     */
    public static Map<String, String> parseStringMap(String jsonString) {
        Map<String, String> map = new ArrayMap<>(0);
        if (TextUtils.isEmpty(jsonString)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            Map<String, String> result = new ArrayMap<>();
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key == null) {
                    continue;
                }
                Object value = json.opt(key);
                if (value != null) {
                    if (value instanceof String) {
                        result.put(key, (String) value);
                    } else {
                        result.put(key, value.toString());
                    }
                }
            }
            return result;
        } catch (JSONException e) {
            LogUtil2.logException(e);
            return map;
        }
    }

    /**
     * An absent or null key gives 0. Otherwise getInt also accepts numeric text such as "12", and
     * it throws JSONException for text such as "abc".
     */
    public static int optInt(JSONObject object, String key) throws JSONException {
        if (isJsonNull(object, key)) {
            return 0;
        }
        return object.getInt(key);
    }


    public static String optString(JSONObject object, String key) throws JSONException {
        if (isJsonNull(object, key)) {
            return "";
        }
        return object.getString(key);
    }


    /**
     * The parameterized List<clazz> type tells Gson the element class; without it, objects would
     * come back as maps. Unlike stringToClass, this method does not catch parse errors.
     */
    public static <T> List<T> stringToList(String json, Class<T> clazz) {
        Gson gson = new Gson();
        Type type = $Gson$Types.newParameterizedTypeWithOwner(null, List.class, new Type[]{clazz});
        return gson.fromJson(json, new TypeToken<List<T>>(type).type);
    }


    /**
     * Null input and any Throwable during parsing both yield null, so callers must check the
     * result.
     */
    public static <T> T stringToClass(String json, Class<T> clazz) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, clazz);
        } catch (Throwable e) {
            LogUtil2.logWarningTagged("JsonUtils", "stringToClass error: " + e);
            return null;
        }
    }


    public static <T> T stringToType(String json, Type type) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, type);
        } catch (Throwable e) {
            LogUtil2.logWarningTagged("JsonUtils", "stringToClass error: " + e);
            return null;
        }
    }

    /**
     * A null object or a failed serialization gives "" rather than the text "null".
     */
    public static String toJson(Object object) {
        if (object == null) {
            return "";
        }
        try {
            return new Gson().toJson(object);
        } catch (Exception e) {
            LogUtil2.logExceptionTagged("JsonUtils", e);
            return "";
        }
    }
}
