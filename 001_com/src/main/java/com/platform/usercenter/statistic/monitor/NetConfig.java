package com.platform.usercenter.statistic.monitor;

import client.ClientProvider;

/**
 * Where the statistics uploads go: the server's base address and the provider of the HTTP
 * clients, set once by init.
 */
public final class NetConfig {

    private static final NetConfig INSTANCE = new NetConfig();

    private volatile ClientProvider provider;
    private volatile String baseUrl;

    private NetConfig() {
    }

    public static NetConfig instance() {
        return INSTANCE;
    }

    public void init(ClientProvider provider, String baseUrl) {
        this.provider = provider;
        this.baseUrl = baseUrl;
    }

    public ClientProvider getProvider() {
        return provider;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
