/*
 * Compares the running device's SDK level with fixed API levels, one method per release. Each
 * method is true on its level and on every later one.
 */
package com.platform.usercenter.tools.os;

import android.os.Build;

public class Version {

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean hasL() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean hasL_MR1() {
        return Build.VERSION.SDK_INT >= 22;
    }

    public static boolean hasM() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean hasO() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean hasQ() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean hasR() {
        return Build.VERSION.SDK_INT >= 30;
    }

    /**
     * API 32 has no method of its own, so hasS is true there and hasT is not.
     */
    public static boolean hasS() {
        return Build.VERSION.SDK_INT >= 31;
    }

    public static boolean hasT() {
        return Build.VERSION.SDK_INT >= 33;
    }

    public static boolean hasU() {
        return Build.VERSION.SDK_INT >= 34;
    }
}
