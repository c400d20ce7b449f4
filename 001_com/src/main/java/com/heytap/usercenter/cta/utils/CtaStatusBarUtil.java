/*
 * Sets how the status bar and navigation bar look for dialogs and activities by changing window
 * flags, bar colors and the decor view's system UI visibility bits. For dialogs,
 * setLollipopFullScreen first makes the status bar transparent and the navigation bar white. A
 * flag helper then adjusts the icon bits: getQFlag clears the dark-icon bits under gesture
 * navigation on API 29+, and otherwise getMFlag adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on API 23+ or
 * the custom tint bit below that. setStatusBar and setStatusBarWhiteFont do the same kind of work
 * for activities.
 */
package com.heytap.usercenter.cta.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalrovik.gesture.GestureNavigationUtil;
import com.heytap.usercenter.cta.common.R;

/**
 * 状态栏工具
 */
public class CtaStatusBarUtil {
    /**
     * This bit is set in place of SYSTEM_UI_FLAG_LIGHT_STATUS_BAR below API 23, where that
     * constant is not available; getQFlag clears it as well.
     */
    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;
    /**
     * Adds one bit to the existing flags and clears nothing. For example, on API 23+ the flags
     * 0x400 become 0x400 | 0x2000 = 0x2400.
     */
    private static int getMFlag(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
        }
        return flags;
    }

    /**
     * 设置全屏沉浸
     */
    public static void setDialogStatusBarTransparentAndBlackFont(Context context, Dialog dialog, boolean isLolipopFullScree) {
        Window window = dialog.getWindow();
        // A dialog that has no window yet is left unchanged.
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        setLollipopFullScreen(isLolipopFullScree, decorView, window, context);
        // The flags are read back from the decor view after setLollipopFullScreen, so a
        // full-screen layout bit set there is kept. With gesture navigation on API 29+, the
        // dark-icon bits are removed instead of added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && GestureNavigationUtil.isGestureNavigation(context)) {
            decorView.setSystemUiVisibility(getQFlag(decorView.getSystemUiVisibility()));
        } else {
            decorView.setSystemUiVisibility(getMFlag(decorView.getSystemUiVisibility()));
        }
    }

    private static void setLollipopFullScreen(boolean isLolipopFullScree, View decorView, Window window, Context context) {
        if (isLolipopFullScree) {
            // This replaces the whole visibility value instead of adding to it, so earlier bits
            // are dropped before the flag helpers run.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(context.getResources().getColor(R.color.cta_color_ffffffff));
        // The window only paints the bar colors set above when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * @param lollopaStatusBarColorResId 状态栏颜色(用于6.0以下)
     * @param statusBarColorResId        状态栏颜色(用于6.0以上)
     * @param isWhiteFont                状态栏字体颜色(用于API 23+-6.0)
     */
    public static void setStatusBar(Activity activity, int lollopaStatusBarColorResId, int statusBarColorResId, boolean isWhiteFont) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The status bar color set below has no effect while FLAG_TRANSLUCENT_STATUS is set, so it
        // is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Only API 23+ uses statusBarColorResId and changes the icon color; older versions just
        // get lollopaStatusBarColorResId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(statusBarColorResId);
            setStatusBarWhiteFont(activity, isWhiteFont);
        } else {
            window.setStatusBarColor(lollopaStatusBarColorResId);
        }

    }

    public static void setStatusBarWhiteFont(Activity activity, boolean isWhiteFont) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int vis = decorView.getSystemUiVisibility();
        // White font clears the light-status-bar bit, and black font sets it. All other visibility
        // bits stay as they were.
        if (isWhiteFont) {
            vis = vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis = vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);

    }
    /**
     * Clears both dark-icon bits and keeps the rest; for example, 0x2410 becomes 0x0400.
     */
    private static int getQFlag(int flags) {
        flags = flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        flags = flags & ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
        return flags;
    }
}
