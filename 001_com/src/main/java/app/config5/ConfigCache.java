/*
 * Keeps per-host config maps and the user region in memory, in one shared instance reached through
 * ConfigHolder.instance. saveConfig also writes the fetch time, the host's config as JSON, and the
 * region to NetRequestPrefs. containConfig and setConfig touch only the in-memory map.
 */
package app.config5;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import intercept.TimestampInterceptor;
import app.net.JsonStringMap;
import netrequest.NetRequestPrefs;

public class ConfigCache {

    /**
     * ConcurrentHashMap rejects null keys and values, so a null host or config throws
     * NullPointerException here and in containConfig.
     */
    public ConcurrentHashMap<String, JsonStringMap> hostConfigs = new ConcurrentHashMap<>();
    public String region;

    public static class ConfigHolder {
        public static ConfigCache instance = new ConfigCache();
    }

    private ConfigCache() {
    }

    public boolean containConfig(String host) {
        return this.hostConfigs.containsKey(host);
    }

    public void setConfig(String host, JsonStringMap hostConfig) {
        this.hostConfigs.put(host, hostConfig);
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Copies the entries of configs into a new JsonStringMap. It then commits three separate
     * writes: the current time under the fetch-time key, the configs as JSON under
     * "key_host_config" plus the host (host "a.com" gives key "key_host_configa.com"), and the
     * region.
     */
    public void saveConfig(Context ctx, String host, String region, Map<String, String> configs) {
        JsonStringMap hostConfig = new JsonStringMap();
        hostConfig.params.putAll(configs);
        this.hostConfigs.put(host, hostConfig);

        this.region = region;
        NetRequestPrefs timeStore = NetRequestPrefs.getInstance(ctx);
        long milis = TimestampInterceptor.currentTime();
        timeStore.editor.putLong("key_last_fetch_config_time", milis);
        timeStore.editor.commit();
        String val = new Gson().toJson(configs);
        NetRequestPrefs configStore = NetRequestPrefs.getInstance(ctx);
        configStore.editor.putString("key_host_config" + host, val);
        configStore.editor.commit();
        NetRequestPrefs regionStore = NetRequestPrefs.getInstance(ctx);
        regionStore.editor.putString("key_user_region", this.region);
        regionStore.editor.commit();
    }
}
