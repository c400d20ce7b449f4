package com.heytap.webpro.utils;

import android.content.Context;
import android.provider.Settings;

/** The system navigation bar of the device. */
public final class NavigationBarUtil {
    private NavigationBarUtil() {
    }

    /** Settings.Secure "navigation_mode": 0 three buttons, 1 two buttons, 2 gestures. */
    public static int getNavBarType(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0);
    }
}
