/*
 * Decides whether a screen layout may change width: only when the configuration is landscape, not
 * in magic windows, and the device is a pad.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.platform.usercenter.tools.device.UCDeviceTypeFactory;

public class AcThirdFoldScreenUtils {

    /**
     * 横屏、非 magic windows 且为 pad 时可以改变布局宽度
     */
    public static boolean isChangeLayoutWidth(Context context) {
        final int orientation = context.getResources().getConfiguration().orientation;
        // For example, a pad in landscape inside magic windows gives false, because the middle
        // check fails.
        return orientation == Configuration.ORIENTATION_LANDSCAPE && !isMagicWindows(context)
                && isPad(context);
    }

    /**
     * 判断是否是 magic windows
     */
    public static boolean isMagicWindows(Context context) {
        // Detection is a substring search over the configuration's whole string form.
        return context.getResources().getConfiguration().toString()
                .contains("oplus-magic-windows");
    }

    /**
     * @return true 表示 pad, false 表示 phone
     */
    public static boolean isPad(Context context) {
        return UCDeviceTypeFactory.isPad(context);
    }
}
