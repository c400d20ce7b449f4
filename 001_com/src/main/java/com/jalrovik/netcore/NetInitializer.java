package com.jalrovik.netcore;

import com.oplus.modularkit.request.app.AppConfig;

/**
 * Runs after the config is set: installs a host provider that answers the configured base url
 * for every region.
 */
public final class NetInitializer {

    private NetInitializer() {
    }

    public static void initialize() {
        RequestContext.setHostProvider(new RequestContext.HostProvider() {
            @Override
            public String getHostByRegion(String action, String region) {
                return getDefaultHost();
            }

            @Override
            public String getHostByRegion(String region) {
                return getDefaultHost();
            }

            @Override
            public String getDefaultHost() {
                AppConfig config = RequestContext.getAppConfig();
                return config == null ? null : config.getBaseUrl();
            }
        });
    }
}
