package com.platform.usercenter.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Day/night theme of the screens.
 */
public class DayNightThemeUtils {

    /**
     * Whether the status bar wants dark icons: true in the day theme, false at night.
     */
    public static boolean getDarkLightStatus(Context context) {
        return context == null || (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
    }
}
