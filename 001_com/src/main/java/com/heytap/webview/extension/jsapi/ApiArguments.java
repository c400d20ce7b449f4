/*
 * Wraps the JSON parameters of one JS api call and reads typed values from them, using the given
 * default when a key is missing or can't be converted.
 */
package com.heytap.webview.extension.jsapi;

import org.json.JSONObject;

/** The arguments of one JS api call. */
public class ApiArguments {
    public final JSONObject params;

    public ApiArguments(JSONObject params) {
        // A null object becomes an empty one, so every getter works on a call that has no
        // parameters.
        this.params = params == null ? new JSONObject() : params;
    }

    public JSONObject getParams() {
        return params;
    }

    public String getString(String key) {
        return params.optString(key);
    }

    public String getString(String key, String defaultValue) {
        return params.optString(key, defaultValue);
    }

    public String optString(String key, String defaultValue) {
        return params.optString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return params.optInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return params.optBoolean(key, defaultValue);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
