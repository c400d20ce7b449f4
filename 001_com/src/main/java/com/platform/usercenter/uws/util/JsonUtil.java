package com.platform.usercenter.uws.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Maps to JSON objects for the answers of the uws executors. */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static JSONObject mapToJson(Map<String, Object> map) {
        return map == null ? new JSONObject() : new JSONObject(map);
    }

    public static JSONObject toJsonObject(Map<String, String> map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        return json;
    }
}
