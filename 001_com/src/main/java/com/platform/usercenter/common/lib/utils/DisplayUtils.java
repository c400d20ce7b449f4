package com.platform.usercenter.common.lib.utils;

import android.content.Context;

import com.platform.usercenter.tools.ui.DisplayUtil;

/**
 * Density conversions of the user centre's views.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** dp to whole pixels, rounded to the nearest. */
    public static int dip2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }

    /** The pixel size of a dp value (same rounding as dip2px). */
    public static int getDp(Context context, float dp) {
        return dip2px(context, dp);
    }
}
