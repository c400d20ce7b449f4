package com.heytap.nearx.dynamicui.utils;

import com.heytap.nearx.dynamicui.data.Var;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns a flat JSON object into a map of its keys to their values.
 */
public final class Json2Map {

    private Json2Map() {
    }

    /** The keys of the JSON object and their values; empty when the text is no JSON object. */
    public static Map<String, Var> translateVarMap(String json) {
        Map<String, Var> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, new Var(object.opt(key)));
            }
        } catch (JSONException e) {
            XLog.d("Json2Map", "not a json object", e);
        }
        return map;
    }
}
