package json;

import com.google.gson.Gson;

import org.json.JSONObject;

/** JSON conversion of beans through Gson, and field reads of a JSONObject. */
public class JsonFieldUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /** The field's text, or "" when the field is missing. */
    public static String getString(JSONObject object, String key) {
        return object.optString(key);
    }
}
