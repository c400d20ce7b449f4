package app.theme;

import android.content.Context;

import app.graphics.DarkModeChecker;

/** Theme queries of the security screens. */
public final class ThemeUtils {

    public static boolean isDarkMode(Context context) {
        return DarkModeChecker.isDarkMode(context);
    }
}
