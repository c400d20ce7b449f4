package com.platform.usercenter.tools.ui;

import android.content.res.Resources;

/**
 * Size conversions that need no Context: they use the system display metrics.
 */
public class SizeUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
