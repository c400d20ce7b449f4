package com.heytap.webview.extension.jsapi;

import org.json.JSONObject;

/** The arguments of one JS api call. */
public class ApiArguments {
    private final JSONObject arguments;

    public ApiArguments(JSONObject params) {
        this.arguments = params == null ? new JSONObject() : params;
    }

    public JSONObject getParams() {
        return arguments;
    }

    public String getString(String key) {
        return arguments.optString(key);
    }

    public String getString(String key, String defaultValue) {
        return arguments.optString(key, defaultValue);
    }

    public String optString(String key, String defaultValue) {
        return arguments.optString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return arguments.optInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return arguments.optBoolean(key, defaultValue);
    }

    @Override
    public String toString() {
        return arguments.toString();
    }
}
