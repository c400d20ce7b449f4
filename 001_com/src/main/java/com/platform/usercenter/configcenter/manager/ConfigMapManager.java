/*
 * Reads and refreshes the key-value configs by merging the account map with the per-country map on
 * every read. A refresh runs the two fetches one after the other. It answers once with the merged
 * result and then repeats that answer to every registered update callback.
 */
package com.platform.usercenter.configcenter.manager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.platform.usercenter.account.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.data.ConfigCenterConstant;
import com.platform.usercenter.account.configcenter.im.map.AccountCountryKvConfigIm;
import com.platform.usercenter.account.configcenter.im.map.AccountKvConfigIm;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The key-value configs: the account constants and the per-country constants (the latter win for
 * the same key). Both are kept in SharedPreferences by their config classes.
 */
public class ConfigMapManager {

    private final AccountKvConfigIm kvConfig;
    private final AccountCountryKvConfigIm countryKvConfig;
    /**
     * Copy-on-write list, so a callback can be added while a refresh is looping over the list on
     * another thread.
     */
    private final List<ConfigCallback<Map<String, String>>> updateCallbacks = new CopyOnWriteArrayList<>();

    public ConfigMapManager(CloudConfigCtrlWrapper wrapper) {
        kvConfig = new AccountKvConfigIm(wrapper);
        countryKvConfig = new AccountCountryKvConfigIm(wrapper);
    }

    public void addConfigUpdateCallback(ConfigCallback<Map<String, String>> callback) {
        if (callback != null) {
            updateCallbacks.add(callback);
        }
    }

    /**
     * Builds a new map on every call, so callers never hold the stored maps. Example: account
     * {a=1, b=2} and country {b=3} give {a=1, b=3}.
     */
    private Map<String, String> mergedConfig() {
        Map<String, String> map = new HashMap<>(kvConfig.getConfig());
        map.putAll(countryKvConfig.getConfig());
        return map;
    }

    /**
     * Looks the key up in the merged map and returns the default for a missing or empty value.
     * Strings are returned as stored. Any other class is parsed from the text as JSON, so "true"
     * with Boolean.class gives true. A null parse result or a parse error also gives the default,
     * and an error is logged.
     */
    public <T> T getValue(String key, T defaultValue, Class<T> cls) {
        String value = mergedConfig().get(key);
        if (StringUtil.isEmpty(value)) {
            return defaultValue;
        }
        if (cls == String.class) {
            return cls.cast(value);
        }
        try {
            T result = new Gson().fromJson(value, cls);
            return result == null ? defaultValue : result;
        } catch (Exception e) {
            UCLogUtil.e(ConfigCenterConstant.LOG_TAG, "getValue " + key + " " + e.getMessage());
            return defaultValue;
        }
    }

    public ConfigCommonResponse<Map<String, String>> getMapConfig() {
        Map<String, String> map = mergedConfig();
        // An empty merged map means neither config has any entries stored.
        if (map.isEmpty()) {
            return ConfigCommonResponse.error("config is empty");
        }
        return ConfigCommonResponse.success(map);
    }

    public LiveData<ConfigCommonResponse<Map<String, String>>> updateMapConfig() {
        MutableLiveData<ConfigCommonResponse<Map<String, String>>> result = new MutableLiveData<>();
        // postValue lets the refresh answer from a background thread.
        updateMapConfig(result::postValue);
        return result;
    }

    /**
     * Fetches both key-value configs, then answers once with the merged map (or the error when
     * neither came back) and tells the update callbacks.
     */
    public void updateMapConfig(ConfigCallback<Map<String, String>> callback) {
        // The country fetch starts only after the account fetch has answered, so the merge below
        // sees both stores updated.
        kvConfig.updateConfig(kvResponse -> countryKvConfig.updateConfig(countryResponse -> {
            // One success is enough: the merged map then includes whatever is stored for the side
            // that failed. When both fail, the account error is the one passed on and the country
            // error is dropped.
            ConfigCommonResponse<Map<String, String>> response = kvResponse.isSuccess() || countryResponse.isSuccess()
                    ? ConfigCommonResponse.success(mergedConfig()) : kvResponse;
            if (callback != null) {
                callback.onResponse(response);
            }
            for (ConfigCallback<Map<String, String>> updateCallback : updateCallbacks) {
                updateCallback.onResponse(response);
            }
        }));
    }
}
