package com.platform.account.configcenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The account code's remote settings: key/value pairs (JSON text values) and the callbacks to run
 * when the app map or the domain list changes. A key that is not set answers its default.
 */
public class UcConfigManager {

    public interface ConfigCallback {
        void onConfigUpdate();
    }

    private static final UcConfigManager INSTANCE = new UcConfigManager();

    private final Map<String, String> values = new ConcurrentHashMap<>();

    private final List<ConfigCallback> appMapCallbacks = new CopyOnWriteArrayList<>();

    private final List<ConfigCallback> domainListCallbacks = new CopyOnWriteArrayList<>();

    private final Gson gson = new Gson();

    public static <T> UcConfigManager getInstance() {
        return INSTANCE;
    }

    /** Stores new values and tells the callbacks. */
    public void updateConfig(Map<String, String> config) {
        values.putAll(config);
        for (ConfigCallback callback : appMapCallbacks) {
            callback.onConfigUpdate();
        }
        for (ConfigCallback callback : domainListCallbacks) {
            callback.onConfigUpdate();
        }
    }

    public <T> T getKeyValue(String key, T defaultValue, Class<T> cls) {
        String value = values.get(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        if (cls == String.class) {
            return cls.cast(value);
        }
        try {
            T result = gson.fromJson(value, cls);
            return result == null ? defaultValue : result;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public HashSet<String> getDomainUrlSet(String key, HashSet<String> defaultValue) {
        String value = values.get(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            HashSet<String> result = gson.fromJson(value, new TypeToken<HashSet<String>>() {
            }.getType());
            return result == null ? defaultValue : result;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void addAppMapConfigCallback(ConfigCallback callback) {
        appMapCallbacks.add(callback);
    }

    public void addDomainListConfigCallback(ConfigCallback callback) {
        domainListCallbacks.add(callback);
    }
}
