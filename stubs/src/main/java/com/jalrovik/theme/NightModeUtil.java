// Stand-in for the vendor UI library's dark-mode helper (library not served).
package com.jalrovik.theme;

import android.content.Context;
import android.content.res.Configuration;

public final class NightModeUtil {

    private NightModeUtil() {
    }

    public static boolean isNightMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
