package com.platform.usercenter.util;

import android.content.Context;

import com.platform.usercenter.tools.ui.DisplayUtil;

/**
 * Layout sizes that follow the responsive grid: under 600dp wide a screen has 4 columns, from
 * 600dp 8, from 840dp 12.
 */
public final class ScreenAdapterUtil {

    private static final int GRID_8_MIN_WIDTH_DP = 600;
    private static final int GRID_12_MIN_WIDTH_DP = 840;

    private ScreenAdapterUtil() {
    }

    /** Whether the window is wide enough for at least 8 grid columns. */
    public static boolean isGridLeast8(Context context) {
        return context != null && DisplayUtil.getScreenWidthDp(context) >= GRID_8_MIN_WIDTH_DP;
    }

    /**
     * The margin in pixels between the screen edge and the content. On 4 columns it is 16dp when
     * the page asks for a phone margin and 0 when its items space themselves; on 8 columns 40dp;
     * on 12 columns the content keeps the middle 8 columns, so a sixth of the width on each side.
     */
    public static int getScreenEdgeDistance(Context context, boolean phoneMargin) {
        if (context == null) {
            return 0;
        }
        int widthDp = DisplayUtil.getScreenWidthDp(context);
        if (widthDp >= GRID_12_MIN_WIDTH_DP) {
            return DisplayUtil.dp2px(context, widthDp / 6f);
        }
        if (widthDp >= GRID_8_MIN_WIDTH_DP) {
            return DisplayUtil.dp2px(context, 40f);
        }
        return phoneMargin ? DisplayUtil.dp2px(context, 16f) : 0;
    }
}
