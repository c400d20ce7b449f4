/*
 * Adds API-level checks: true when SDK_INT is at least 11 or at least 17.
 */
package com.platform.usercenter.common.lib.utils;

import android.os.Build;

public class Version extends com.platform.usercenter.tools.os.Version {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= 17;
    }
}
