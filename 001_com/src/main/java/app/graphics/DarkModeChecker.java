/*
 * Reads the night bits of the current configuration; an undefined or "no" night mode counts as
 * light.
 */
package app.graphics;

import android.content.Context;
import android.content.res.Configuration;

/** Whether the UI runs in night mode. */
public final class DarkModeChecker {

    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
