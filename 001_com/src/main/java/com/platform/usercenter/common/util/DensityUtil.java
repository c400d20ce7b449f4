/*
 * Screen width and height in pixels, read from the inherited getDisplayMetrics for the given
 * context.
 */
package com.platform.usercenter.common.util;

import android.content.Context;

import com.platform.usercenter.tools.ui.DisplayUtil;

public class DensityUtil extends DisplayUtil {

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }
}
