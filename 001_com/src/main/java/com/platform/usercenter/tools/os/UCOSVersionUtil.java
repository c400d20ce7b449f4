/*
 * Reads the ROM version code held in UCRuntimeEnvironment and compares it with a fixed threshold.
 */
package com.platform.usercenter.tools.os;

public class UCOSVersionUtil {

    public static int getOSVersionCode() {
        return UCRuntimeEnvironment.mRomVersionCode;
    }

    public static boolean isOnOs12() {
        return getOSVersionCode() >= 23;
    }
}
