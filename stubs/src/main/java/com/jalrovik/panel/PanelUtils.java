// Stand-in for the vendor UI library's panel height helper (library not served): a panel may take the window height less the system bars.
package com.jalrovik.panel;

import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowInsets;

public final class PanelUtils {

    private PanelUtils() {
    }

    public static int getPanelMaxHeight(Context context, Configuration configuration, WindowInsets insets) {
        int height = context.getResources().getDisplayMetrics().heightPixels;
        if (insets != null) {
            height -= insets.getSystemWindowInsetTop() + insets.getSystemWindowInsetBottom();
        }
        return Math.max(height, 0);
    }
}
