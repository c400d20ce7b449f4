// Stand-in for the vendor UI library's screen-mode helper (library not served): reads the windowing mode of a Configuration.
package com.jalrovik.util;

import android.content.res.Configuration;

public final class ScreenModeUtil {
    private ScreenModeUtil() {
    }

    /** True when the configuration's window is in multi-window (split screen) mode. */
    public static boolean isSplitScreen(Configuration configuration) {
        return configuration != null && configuration.toString().contains("mWindowingMode=multi-window");
    }
}
