package com.platform.usercenter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon tint of the usercenter screens. Dark icons are for light
 * backgrounds: the day theme; the night theme gets light icons.
 */
public class TranslucentBarUtil {

    /**
     * @param dark true for dark status bar icons (light background)
     */
    public static void setStatusBarTextColor(Window window, boolean dark) {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void toStatusbarDark(Window window) {
        setStatusBarTextColor(window, true);
    }

    public static void toStatusbarDark(Window window, Context context) {
        setStatusBarTextColor(window, true);
    }

    /**
     * Icons follow the theme: dark by day, light by night.
     */
    public static void toStatusbarLight(Window window) {
        if (window != null) {
            toStatusbarLight(window, window.getContext());
        }
    }

    public static void toStatusbarLight(Window window, Context context) {
        setStatusBarTextColor(window, !isNightMode(context));
    }

    /**
     * @param colorRes the status bar colour resource; 0 or less for a transparent bar
     */
    public static void generateTintBar(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        toStatusbarLight(window, activity);
        window.setStatusBarColor(colorRes > 0 ? activity.getResources().getColor(colorRes, activity.getTheme())
                : Color.TRANSPARENT);
    }

    /**
     * Content drawn under a transparent status bar.
     */
    public static void generateTranslucentBar(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        toStatusbarLight(window, activity);
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarStandardHeight(Context context) {
        return getStatusBarHeight(context);
    }

    private static boolean isNightMode(Context context) {
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
