package app.graphics;

import android.app.Activity;

/** Gives a screen with a client title bar its status bar: transparent, icons after the dark mode. */
public final class TitleBarHelper {

    public static void apply(Activity activity) {
        WindowStatusBarHelper.setupStatusBar(activity);
        WindowStatusBarHelper.setLightStatusBar(activity.getWindow(), DarkModeChecker.isDarkMode(activity));
    }
}
