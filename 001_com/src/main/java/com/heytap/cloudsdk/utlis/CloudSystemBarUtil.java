/*
 * Reads the navigation-mode system setting and styles an activity's system bars. The status bar
 * becomes transparent, with content laid out beneath it, and the navigation bar takes the given
 * colour. Bar icons are set light or dark according to the dark-mode argument, night mode and the
 * API level.
 */
package com.heytap.cloudsdk.utlis;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import com.jalrovik.theme.NightModeUtil;

public class CloudSystemBarUtil {

    /**
     * Stands in for SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on releases below Android 6.0.
     */
    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    private static final String KEY_NAV_STATE = "hide_navigationbar_enable";

    private static final int NAV_STATE_VIRTUAL_KEY = 0;

    /**
     * 判断是否开启虚拟导航键
     *
     * @param mContext
     * @return
     */
    public static boolean isVirtualKeyOpen(Context mContext) {
        try {
            // A missing setting defaults to 0, which counts as virtual keys being on; if reading
            // the setting throws, the result is false.
            if (Settings.Secure.getInt(mContext.getContentResolver(), KEY_NAV_STATE, 0) == NAV_STATE_VIRTUAL_KEY) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static void setStatusBarTransparentAndBlackFont(Activity activity, @ColorInt int bottomColor,
                                                           boolean isDarkMode) {
        // setStatusBarColor and setNavigationBarColor need API 21, so older releases are left
        // unchanged.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        // Replaces all existing UI visibility flags with LAYOUT_FULLSCREEN, so content draws under
        // the status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        window.setStatusBarColor(Color.TRANSPARENT);

        if (bottomColor != Color.WHITE) {
            window.setNavigationBarColor(bottomColor);
        } else {
            window.setNavigationBarColor(Color.WHITE);
        }

        View decorView = window.getDecorView();
        // The window must draw its own bar backgrounds for the colours set above to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = decorView.getSystemUiVisibility();

        if (isDarkMode) {
            //Android 10: 导航条按钮
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.setNavigationBarContrastEnforced(false);
            }
            // In dark mode, content also lays out under the navigation bar, and on Q and later the
            // system contrast scrim is turned off.
            flags = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && NightModeUtil.isNightMode(activity)) {
            // In night mode on Q and later, both light-bar flags are cleared so icons turn light;
            // otherwise the status bar gets dark icons.
            flags = flags & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) & (~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // for android 6.0+
            flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // for < android 6.0
            flags = flags | SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
        }
        decorView.setSystemUiVisibility(flags);
    }

}
