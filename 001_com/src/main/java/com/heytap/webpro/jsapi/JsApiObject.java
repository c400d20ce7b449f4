/*
 * Wraps a call's JSON arguments behind opt-based getters that never throw; a missing or mistyped
 * key gives the default instead.
 */
package com.heytap.webpro.jsapi;

import org.json.JSONObject;

/** The arguments of one JS api call. */
public class JsApiObject {
    private final JSONObject object;

    public JsApiObject(JSONObject object) {
        // A null argument object becomes an empty one, so the getters need no null checks.
        this.object = object == null ? new JSONObject() : object;
    }

    public JSONObject asObject() {
        return object;
    }

    public String getString(String key) {
        // A missing key gives an empty string.
        return object.optString(key);
    }

    public String getString(String key, String defaultValue) {
        return object.optString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        // Numeric strings are coerced, e.g. "7" gives 7; any other value gives defaultValue.
        return object.optInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return object.optBoolean(key, defaultValue);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
