/*
 * Reports true only when the device runs API 34 or later and the vendor OS SDK version reads at
 * least 30; any Throwable while reading that version yields false.
 */
package com.platform.usercenter.utils;

import android.os.Build;

import com.oplus.os.OplusBuild;

public class CompatUtils {


    public static boolean osdkCompatCheck() {
        // 需要 Android 14 及以上
        if (Build.VERSION.SDK_INT < 34) {
            return false;
        }

        // 同时要求 OSDK 版本 >= 30
        boolean result = false;
        try {
            if (OplusBuild.VERSION.SDK_VERSION >= 30) {
                result = true;
            }
        } catch (Throwable ignore) {
            // 读取失败时视为不满足
        }
        return result;
    }
}
