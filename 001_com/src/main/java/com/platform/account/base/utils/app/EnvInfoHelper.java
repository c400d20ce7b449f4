package com.platform.account.base.utils.app;

/**
 * Environment information of the account web pages: the gray-release scope they run in, set at
 * start-up from the configuration.
 */
public class EnvInfoHelper {

    private static volatile String grayConfigValue = "";

    public static void setGrayConfigValue(String value) {
        grayConfigValue = value;
    }
}
