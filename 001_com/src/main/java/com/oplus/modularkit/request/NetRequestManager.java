/*
 * Wraps the shared RequestContext in one lazily created singleton. init() stores the AppConfig
 * there and starts the context holder, the cloud logger and the network core. The setters then
 * change that stored config, and the host getters ask RequestContext's host provider. Until init()
 * has run with a non-null config, the setters only log a warning, and the host getters return null
 * whenever no host provider is set.
 */
package com.oplus.modularkit.request;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.jalrovik.log.CloudLogger;
import com.jalrovik.netcore.NetInitializer;
import com.jalrovik.netcore.RequestContext;
import com.jalrovik.util.ContextHolder;
import com.oplus.modularkit.request.app.AppConfig;

@Keep
public class NetRequestManager {

    private static final String TAG = "NetRequestManager";

    /**
     * The holder class is loaded only on the first getInstance() call, so class initialization
     * creates exactly one instance, lazily and thread-safely.
     */
    private static class InstanceHolder {
        private static NetRequestManager instance = new NetRequestManager();
    }

    public static NetRequestManager getInstance() {
        return InstanceHolder.instance;
    }

    private NetRequestManager() {
    }

    /**
     * 设置是否使用https
     *
     * @param is 是否使用https
     */
    public void setIsHttps(boolean is) {
        // This writes into the config given to init(), so the change is seen by anyone reading
        // RequestContext's config afterwards.
        if (RequestContext.getAppConfig() != null) {
            RequestContext.getAppConfig().setIsHttps(is);
        } else {
            CloudLogger.warn(TAG, "appConfig is null");
        }
    }

    /**
     * 设置region
     *
     * @param region region
     */
    public void setRegion(String region) {
        if (RequestContext.getAppConfig() != null) {
            RequestContext.getAppConfig().setRegion(region);
        } else {
            CloudLogger.warn(TAG, "appConfig is null");
        }
    }

    /**
     * 通过action和region获取对应的host，action为空时返回默认host，此方法为同步方法
     *
     * @param action action
     * @param region region
     * @return host
     */
    public String getHostByRegion(String action, String region) {
        // The provider check comes before the action check, so with no provider even an empty
        // action gives null rather than the default host.
        if (RequestContext.getHostProvider() == null) {
            return null;
        }
        // A null or empty action skips the provider lookup and falls back to getDefaultHost().
        if (TextUtils.isEmpty(action)) {
            return getDefaultHost();
        }
        return RequestContext.getHostProvider().getHostByRegion(action, region);
    }

    /**
     * 通过region获取实现region对应的host
     *
     * @param region region
     * @return host
     */
    public String getHostByRegion(String region) {
        if (RequestContext.getHostProvider() == null) {
            return null;
        }
        if (TextUtils.isEmpty(region)) {
            return getDefaultHost();
        }
        return RequestContext.getHostProvider().getHostByRegion(region);
    }

    /**
     * 获取默认Host，此方法为同步方法
     *
     * @return host
     */
    public String getDefaultHost() {
        if (RequestContext.getHostProvider() == null) {
            return null;
        }
        return RequestContext.getHostProvider().getDefaultHost();
    }

    /**
     * 获取当前配置的region对应的host，region为空时返回默认host
     *
     * @return host
     */
    public String getHostByCurrentRegion() {
        // For example, region "" or no config gives getDefaultHost(), while a set region goes
        // through getHostByRegion(region), which asks the provider.
        if (RequestContext.getAppConfig() != null
                && !TextUtils.isEmpty(RequestContext.getAppConfig().getRegion())) {
            return getHostByRegion(RequestContext.getAppConfig().getRegion());
        } else {
            return getDefaultHost();
        }
    }

    /**
     * 配置request
     */
    public void init(AppConfig appConfig) {
        // A null config is only logged, and RequestContext keeps whatever config it had before.
        if (appConfig == null) {
            Log.e(TAG, "appConfig is null");
            return;
        }
        // The config is stored before the other initializers run, and from then on the setters and
        // getHostByCurrentRegion() work on this object.
        RequestContext.setAppConfig(appConfig);
        ContextHolder.init(appConfig.getContext());
        CloudLogger.init(appConfig.getContext(), appConfig.getLogLevel(), appConfig.getLogProvider());
        NetInitializer.initialize();
    }

}
