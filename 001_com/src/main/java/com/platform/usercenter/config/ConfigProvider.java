package com.platform.usercenter.config;

/**
 * The app's configuration, handed to the older user centre's account manager at start.
 */
public final class ConfigProvider {

    private static final ConfigProvider INSTANCE = new ConfigProvider();

    private ConfigProvider() {
    }

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }
}
