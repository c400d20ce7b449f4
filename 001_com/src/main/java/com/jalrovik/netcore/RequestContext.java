package com.jalrovik.netcore;

import com.oplus.modularkit.request.app.AppConfig;

/**
 * The network kit's current configuration and the host provider that NetInitializer installs.
 */
public final class RequestContext {

    /** Answers the server host for a region, or for an action and a region. */
    public interface HostProvider {
        String getHostByRegion(String action, String region);

        String getHostByRegion(String region);

        String getDefaultHost();
    }

    private static volatile AppConfig sAppConfig;
    private static volatile HostProvider sHostProvider;

    private RequestContext() {
    }

    public static AppConfig getAppConfig() {
        return sAppConfig;
    }

    public static void setAppConfig(AppConfig appConfig) {
        sAppConfig = appConfig;
    }

    public static HostProvider getHostProvider() {
        return sHostProvider;
    }

    public static void setHostProvider(HostProvider hostProvider) {
        sHostProvider = hostProvider;
    }
}
