// Stand-in for the vendor UI library's panel width helper (library not served): a panel takes the whole screen width.
package com.jalrovik.panel;

import android.content.Context;

public final class PanelWidthUtils {

    private PanelWidthUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPreferWidth(Context context, int screenWidth) {
        return screenWidth;
    }
}
