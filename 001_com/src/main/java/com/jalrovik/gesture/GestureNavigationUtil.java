package com.jalrovik.gesture;

import android.content.Context;
import android.provider.Settings;

/**
 * Tells whether the system navigation is the gesture mode (navigation_mode 2).
 */
public final class GestureNavigationUtil {

    private GestureNavigationUtil() {
    }

    public static boolean isGestureNavigation(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }
}
