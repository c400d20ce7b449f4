/*
 * Keeps a concurrent map of host URLs keyed by region, with the key "default" as fallback, and
 * converts such maps to and from JSON. parseHostConfig builds one from a JSON object string.
 * Lookups by region match keys loosely and fall back to the default entry.
 */
package com.platform.account.support.newnet.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import app.json2.TypeToken;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hos Url Config.
 */
@Keep
public class AcHostUrlConfig {
    private static final String KEY_DEFAULT = "default";
    public Map<String, String> hostUrlMap = new ConcurrentHashMap<>();

    public String getDefaultHostUrl() {
        return hostUrlMap.get(KEY_DEFAULT);
    }

    public String getHostUrlByRegion(String region) {
        return getHostUrlByRegion(region, KEY_DEFAULT);
    }

    public void setHostUrlMap(Map<String, String> map) {
        // Merges rather than replaces, so earlier entries survive unless overwritten; a null key
        // or value makes ConcurrentHashMap throw.
        hostUrlMap.putAll(map);
    }

    private String getHostUrlByRegion(String region, String defaultKey) {
        for (Map.Entry<String, String> entry : hostUrlMap.entrySet()) {
            // Case-insensitive substring test that skips the default key. Region "cn" matches a
            // key "CN,IN", and if several keys match, map iteration order decides which one wins.
            // A null region throws.
            if (!entry.getKey().toUpperCase(Locale.ROOT).equals(KEY_DEFAULT.toUpperCase(Locale.ROOT))
                    && entry.getKey().toUpperCase(Locale.ROOT).contains(region.toUpperCase(
                    Locale.ROOT))) {
                return entry.getValue();
            }
        }
        return hostUrlMap.get(defaultKey);
    }

    public static AcHostUrlConfig parseHostConfig(String hostUrlJson) {
        AcHostUrlConfig hostUrlConfig = new AcHostUrlConfig();
        if (TextUtils.isEmpty(hostUrlJson)) {
            // Empty input yields an empty config, whose getDefaultHostUrl returns null.
            return hostUrlConfig;
        }
        Gson gson = new Gson();
        Type mapType = new TypeToken<Map<String, String>>() {
        }.getType();

        Map<String, String> hostUrlMap = gson.fromJson(hostUrlJson, mapType);
        hostUrlConfig.setHostUrlMap(hostUrlMap);
        return hostUrlConfig;
    }

    public static String parseMap2Str(Map<String, String> urlMap) {
        return new Gson().toJson(urlMap);
    }
}
