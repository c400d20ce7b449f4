package com.heytap.upgrade.util;

/** Settings of the upgrade SDK. */
public final class UpgradeSdkSettings {
    /** Whether the upgrade SDK writes its debug log. */
    public static boolean debugLog;
}
