/*
 * Keeps a per-base-URL map of country domains current. loadHostConfig returns true at once while
 * the in-memory entry in HostConfigStore is inside its cache window. Otherwise it fetches a fresh
 * response and builds a FallbackParams with createHostConfig. It persists the raw response and
 * fetch time with saveHostConfig, then caches the params in memory. Any exception ends in false.
 */
package app.hostconfig;

import android.content.Context;
import android.support.v4.media.StringBuilderOutlines;
import android.text.TextUtils;

import androidx.core.content.AccountHelper;

import app.params.FallbackParams;
import com.google.gson.Gson;
import com.platform.account.net.netrequest.bean.DynamicHostResponse;
import log.CloudNetLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HostConfigManager2 {
    private static final String TAG = "HostConfigManager";

    /**
     * Parses the JSON mapping string into a map. An empty string or a parse failure leaves the map
     * empty, and then null is returned instead of params.
     */
    public static FallbackParams createHostConfig(DynamicHostResponse response, long preSuccessTime) {
        String domainMapString = response.getCountryDomainMapping();
        Map<String, String> domainMap = new ConcurrentHashMap<>();
        if (!TextUtils.isEmpty(domainMapString)) {
            try {
                domainMap = new Gson().fromJson(domainMapString, new HostConfigMapType().type);
            } catch (Exception e) {
                CloudNetLog.error(TAG, e.toString());
            }
        }
        CloudNetLog.debug(TAG, "createHostConfig, host config map = " + domainMap);
        return domainMap.isEmpty() ? null : new FallbackParams(domainMap, response.getRefreshInterval(), preSuccessTime);
    }

    public static boolean loadHostConfig(String baseUrl) {
        try {
            FallbackParams hostConfig = HostConfigStore.getHostConfig(baseUrl);
            if (hostConfig != null) {
                CloudNetLog.debug(TAG, "loadHostConfig, host config is in memory");
                // Seconds elapsed since the time stored in expireTime, which is the fetch time
                // passed into FallbackParams.
                long intervalInSecond = (System.currentTimeMillis() - hostConfig.expireTime) / 1000;
                CloudNetLog.debug(TAG, "loadHostConfig, currentTimeMillis is: " + System.currentTimeMillis());
                CloudNetLog.debug(TAG, "loadHostConfig, preSuccessTime is: " + hostConfig.expireTime);
                CloudNetLog.debug(TAG, "loadHostConfig, intervalInSecond is: " + intervalInSecond);
                // cacheTime is treated as minutes. Example: cacheTime 30 gives a window of 1800 s,
                // so an entry stored 1000 s ago is still fresh and no request is made.
                if (intervalInSecond <= hostConfig.cacheTime * 60L) {
                    CloudNetLog.debug(TAG, "loadHostConfig, dynamic host is not expired");
                    return true;
                }
                CloudNetLog.debug(TAG, "loadHostConfig, dynamic host is expired");
            } else {
                CloudNetLog.debug(TAG, "loadHostConfig, host config is not in memory");
            }
            DynamicHostResponse response = AccountHelper.getDynamicHostConfig(baseUrl);
            // An empty or missing mapping returns false and leaves any expired entry in memory as
            // it was.
            if (response == null || TextUtils.isEmpty(response.getCountryDomainMapping())) {
                CloudNetLog.debug(TAG, "loadHostConfig, response is null or country domain content is empty");
                return false;
            }
            // One timestamp is taken so the in-memory params and the stored preference record the
            // same fetch time.
            long preSuccessTime = System.currentTimeMillis();
            CloudNetLog.debug(TAG, "loadHostConfig, preSuccessTimeMillis is: " + preSuccessTime);
            FallbackParams hostConfigNew = createHostConfig(response, preSuccessTime);
            if (hostConfigNew != null) {
                saveHostConfig(baseUrl, response, preSuccessTime);
                // With a null baseUrl the response is still written to preferences and true is
                // returned, but nothing is cached in memory.
                if (baseUrl != null) {
                    HostConfigStore.hostConfigs.put(baseUrl, hostConfigNew);
                } else {
                    CloudNetLog.warn("AppContext", "baseUrl or hostConfig is null");
                }
                return true;
            }
            CloudNetLog.debug(TAG, "loadHostConfig, hostConfig is null");
            return false;
        } catch (Exception e) {
            CloudNetLog.debug(TAG, StringBuilderOutlines.newBuilder("loadHostConfig, exception = ").append(e.getMessage()).toString());
            return false;
        }
    }

    /**
     * Writes two keys, each with baseUrl appended, through separate apply calls, which commit
     * asynchronously. appContext must be set beforehand; inside loadHostConfig a failure here is
     * caught and turned into false.
     */
    public static void saveHostConfig(String baseUrl, DynamicHostResponse hostResponse, long preSuccessTime) {
        Gson gson = new Gson();
        HostConfigStore.appContext.getSharedPreferences("net_request", Context.MODE_PRIVATE).edit().putString(android.support.v4.media.session.BundleLogOutlines.concat("key_host_config_", baseUrl), gson.toJson(hostResponse)).apply();
        HostConfigStore.appContext.getSharedPreferences("net_request", Context.MODE_PRIVATE).edit().putLong(android.support.v4.media.session.BundleLogOutlines.concat("key_pre_success_time_", baseUrl), preSuccessTime).apply();
    }
}
