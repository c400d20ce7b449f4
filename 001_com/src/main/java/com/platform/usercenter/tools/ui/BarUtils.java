/*
 * Status and navigation bar heights come from the system resource table by name, with 0 when the
 * name is absent.
 */
package com.platform.usercenter.tools.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.view.WindowManager;

/**
 * Sizes and colour of the system bars, read from the framework's own dimensions.
 */
public class BarUtils {

    public static int getStatusBarHeight() {
        return getSystemDimen("status_bar_height");
    }

    public static int getNavBarHeight() {
        return getSystemDimen("navigation_bar_height");
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        // A status bar colour takes effect only while the window draws the bar backgrounds, so
        // this flag is added first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    private static int getSystemDimen(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so a result of 0 px means the dimension was
        // not found.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
