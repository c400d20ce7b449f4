/*
 * Reads the night bits of the context's current uiMode configuration. It is true only when they
 * equal night-yes, so undefined or not-night reads as false.
 */
package com.heytap.nearx.uikit.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells whether the context shows the dark theme.
 */
public final class NearDarkModeUtil {

    private NearDarkModeUtil() {
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
