/*
 * Static version checks. hasM and hasQ compare the running API level with 23 (Android 6.0) and 29
 * (Android 10). The ROM version code and the interval test are handed to other helpers.
 */
package com.platform.account.base.utils.os;

import android.os.Build;

import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.utils.IntervalUtil;

/**
 * Android and ROM versions.
 */
public class OSVersionUtil {

    private OSVersionUtil() {
    }

    public static boolean hasM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static int getOSVersionCode() {
        return UCOSVersionUtil.getOSVersionCode();
    }

    /** Whether the version lies in the interval text, e.g. "[100,200)". */
    public static boolean isInTheInterval(int versionCode, String interval) {
        return IntervalUtil.isInTheInterval(versionCode, interval);
    }
}
