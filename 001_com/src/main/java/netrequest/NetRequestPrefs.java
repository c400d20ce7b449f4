/*
 * Process-wide wrapper over the private SharedPreferences file ac_app_net_request. It holds the
 * last config fetch time, the host-config refresh interval, per-host config JSON and the user
 * region, each with a default of 0 or an empty string when absent.
 */
package netrequest;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 网络请求相关的SP文件
 */
public class NetRequestPrefs {

    public static volatile NetRequestPrefs instance = null;

    static final String SP_TAG = "ac_app_net_request";
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public NetRequestPrefs(Context context) {
        prefs = context.getSharedPreferences(SP_TAG, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public long getLastFetchTimestampFromLocal() {
        return prefs.getLong("key_last_fetch_config_time", 0L);
    }

    public long getRefreshHostConfigIntervalFromLocal() {
        return prefs.getLong("key_refresh_config_interval", 0L);
    }

    public void setRefreshHostConfigIntervalToLocal(long refreshInterval) {
        // commit writes synchronously, so this blocks the calling thread until the value is
        // stored.
        editor.putLong("key_refresh_config_interval", refreshInterval);
        editor.commit();
    }

    public app.net.JsonStringMap getHostConfigFromLocal(String host) {
        // Each host has its own key, formed by appending the host to key_host_config; a missing
        // key passes an empty string to fromJson.
        return app.net.JsonStringMap.fromJson(prefs.getString("key_host_config" + host, ""));
    }

    public String getRegionFromLocal() {
        return prefs.getString("key_user_region", "");
    }

    /**
     * Double-checked locking on the volatile field creates one instance. The context from the
     * first call is used, and contexts passed later are ignored.
     */
    public static NetRequestPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (NetRequestPrefs.class) {
                if (instance == null) {
                    instance = new NetRequestPrefs(context);
                }
            }
        }
        return instance;
    }

}
