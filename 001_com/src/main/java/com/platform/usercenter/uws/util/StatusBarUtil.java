package com.platform.usercenter.uws.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import account.lifecycle.WindowInsetsUtils;
import app.graphics.WindowStatusBarHelper;

/**
 * The status bar of the uws web pages. A "light" status bar has dark icons (for a light bar); a
 * "tinted" one (the deep style) has light icons, and so has light text.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** Dark icons. */
    public static void setLightStatusBar(Window window) {
        WindowInsetsUtils.setLightStatusBar(window);
    }

    /** Light icons. */
    public static void setDarkStatusBar(Window window) {
        WindowInsetsUtils.setDarkStatusBar(window);
    }

    public static void setStatusBarTinted(Window window, boolean tinted) {
        if (tinted) {
            setDarkStatusBar(window);
        } else {
            setLightStatusBar(window);
        }
    }

    public static boolean isStatusBarTinted(Window window) {
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0;
    }

    public static void setStatusBarTextLight(Window window, boolean light) {
        setStatusBarTinted(window, light);
    }

    public static boolean isStatusBarTextLight(Window window) {
        return isStatusBarTinted(window);
    }

    /** A transparent status bar with the page laid out under it; the icon colour is kept. */
    public static void applyTranslucentStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowStatusBarHelper.setupStatusBar(activity);
    }

    public static int getStatusBarHeight(Context context) {
        return WindowInsetsUtils.getStatusBarHeight(context);
    }
}
