package com.platform.usercenter.configcenter.util;

import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ConfigConvertHelper {

    private ConfigConvertHelper() {
    }

    /**
     * Turns a JSON object into a map of its top-level keys to their values as text. Returns null
     * when the text is not a JSON object.
     */
    public static Map<String, String> convertJSON2Map(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
            return map;
        } catch (JSONException e) {
            UCLogUtil.e("ConfigConvertHelper", e.getMessage());
            return null;
        }
    }
}
