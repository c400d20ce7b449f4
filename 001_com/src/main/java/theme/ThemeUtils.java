/*
 * Reads the night bits of the context's current configuration; isDarkMode and isDarkTheme give the
 * same answer as isNightMode, and isLightTheme gives its opposite.
 */
package theme;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells whether the context's configuration is in night (dark) mode.
 */
public class ThemeUtils {

    public static boolean isNightMode(Context context) {
        // The mask drops the other uiMode bits; an undefined night mode counts as not night.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode(Context context) {
        return isNightMode(context);
    }

    public static boolean isDarkTheme(Context context) {
        return isNightMode(context);
    }

    public static boolean isLightTheme(Context context) {
        return !isNightMode(context);
    }
}
