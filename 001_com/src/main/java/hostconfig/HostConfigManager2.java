package hostconfig;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.support.newnet.bean.AcHostUrlConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import netrequest.NetRequestPrefs;

/**
 * Holds the regions of the host config: region is the one the requests were set to, userRegion the
 * one saved for the signed-in user. hostUrlMap keeps, per scheme+host of a request, the host urls by
 * region; hostUrl is the scheme+host of the request being sent.
 */
public class HostConfigManager2 {
    public String region;
    public String userRegion;
    public String hostUrl;
    public final Map<String, AcHostUrlConfig> hostUrlMap = new ConcurrentHashMap<>();

    public static HostConfigManager2 getInstance() {
        return Holder.INSTANCE;
    }

    public String getUserRegion() {
        return userRegion;
    }

    public void setHostUrl(String url) {
        hostUrl = url;
    }

    /** The host url for the current request's host and region; null when none is configured. */
    public String getGlobalDomain() {
        AcHostUrlConfig config = hostUrl == null ? null : hostUrlMap.get(hostUrl);
        if (config == null) {
            return null;
        }
        String currentRegion = !TextUtils.isEmpty(userRegion) ? userRegion : region;
        return TextUtils.isEmpty(currentRegion) ? config.getDefaultHostUrl() : config.getHostUrlByRegion(currentRegion);
    }

    public String getHost() {
        String globalDomain = getGlobalDomain();
        return globalDomain == null ? "" : globalDomain;
    }

    /** Keeps the url map of hostUrlKey in memory and in the prefs; a non-empty region becomes the user's. */
    public void updateHostConfig(Context context, String hostUrlKey, String newRegion, Map<String, String> urlMap) {
        AcHostUrlConfig config = new AcHostUrlConfig();
        config.setHostUrlMap(urlMap);
        hostUrlMap.put(hostUrlKey, config);
        NetRequestPrefs prefs = NetRequestPrefs.getInstance(context);
        prefs.editor.putString("key_host_config" + hostUrlKey, AcHostUrlConfig.parseMap2Str(urlMap));
        prefs.editor.putLong("key_last_fetch_config_time", System.currentTimeMillis());
        if (!TextUtils.isEmpty(newRegion)) {
            userRegion = newRegion;
            prefs.editor.putString("key_user_region", newRegion);
        }
        prefs.editor.commit();
    }

    /** A 301 answer moves the user to region, whose domains are given for originUrl. */
    public void updateDomainConfig(Context context, String originUrl, String newRegion, Map<String, String> domainConfigMap) {
        updateHostConfig(context, originUrl, newRegion, domainConfigMap);
    }

    public static class Holder {
        public static final HostConfigManager2 INSTANCE = new HostConfigManager2();
    }

    public static class HostConfigManagerSingleton {
        public static final HostConfigManager2 INSTANCE = Holder.INSTANCE;
        public static final HostConfigManager2 instance = Holder.INSTANCE;
    }
}
