package init;

import android.content.Context;

import theme.ThemeManager;

/**
 * Lays the app theme recorded at start-up (ThemeManager.themeResId) over a screen's or dialog's
 * theme before its views are made.
 */
public class AcInitHelper {
    public static final String TAG = "AcInitHelper";

    public static final class Holder {
        public static final AcInitHelper INSTANCE = new AcInitHelper();
    }

    /** Does nothing while no app theme has been recorded. */
    public void applyTheme(Context context) {
        if (ThemeManager.themeResId != 0) {
            context.getTheme().applyStyle(ThemeManager.themeResId, true);
        }
    }
}
