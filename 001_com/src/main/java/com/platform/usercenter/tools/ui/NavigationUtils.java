/*
 * Reads the navigation mode from secure settings. It also sets window flags and bar colours so
 * content can draw behind transparent system bars. addStatusBarHeightToPage then pushes a view's
 * content below the status bar by the height from BarUtils.
 */
package com.platform.usercenter.tools.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

/**
 * Gesture navigation: whether it is on, and laying a page out under transparent system bars.
 */
public class NavigationUtils {

    /**
     * Settings.Secure "navigation_mode": 0 three buttons, 1 two buttons, 2 gestures.
     */
    private static final int NAV_MODE_GESTURE = 2;

    public static boolean isGestureNavMode(Context context) {
        // A missing setting reads as 0, three-button navigation, so only the value 2 counts as
        // gestures.
        return context != null
                && Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == NAV_MODE_GESTURE;
    }

    public static void immerseNavigation(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // The flags are ORed into the current ones so earlier visibility settings stay.
        // LAYOUT_STABLE keeps the layout insets steady as the bars show and hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void addStatusBarHeightToPage(Activity activity, View view) {
        if (view == null) {
            return;
        }
        // The height is added to the existing top padding, so calling this twice on the same view
        // adds it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + BarUtils.getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void tintNavigationColor(Activity activity, int color) {
        if (activity != null) {
            activity.getWindow().setNavigationBarColor(color);
        }
    }
}
