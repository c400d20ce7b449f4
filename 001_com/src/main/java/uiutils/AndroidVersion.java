package uiutils;

import android.app.Activity;
import android.view.View;

/**
 * System bar helpers that depend on the Android version.
 */
public class AndroidVersion {

    /**
     * Dark navigation bar: its buttons are drawn light.
     */
    public static void setDarkNavigationBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }
}
