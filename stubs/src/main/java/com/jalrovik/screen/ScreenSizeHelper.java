// Stand-in for the vendor UI library's screen size helper (library not served): sizes from the display metrics.
package com.jalrovik.screen;

import android.content.Context;

public final class ScreenSizeHelper {

    private ScreenSizeHelper() {
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
