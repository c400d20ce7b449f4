/*
 * Parses a JSON object of string values into a concurrent string map; null or empty input gives an
 * empty map.
 */
package app.net;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.json2.GenericType;

public class JsonStringMap {
    public Map<String, String> params = new ConcurrentHashMap<String, String>();

    public static JsonStringMap fromJson(String json) {
        JsonStringMap jsonStringMap = new JsonStringMap();
        if (TextUtils.isEmpty(json)) {
            return jsonStringMap;
        }
        // The anonymous GenericType subclass passes the full Map<String, String> type to Gson.
        Map<String, String> map = new Gson().fromJson(json, new GenericType<Map<String, String>>() {
        }.type);
        // ConcurrentHashMap rejects null values, so a JSON null value makes putAll throw.
        jsonStringMap.params.putAll(map);
        return jsonStringMap;
    }
}
