/*
 * Adjusts activity windows for gesture navigation on Android S and later. The public entry points
 * act only when isNeedAdapterNavigation is true, apart from taskbarAdapter's root padding. When
 * they act, they make the navigation bar immersive, add status bar padding to a header or scroll
 * view, clear fitsSystemWindows on the given views and set the status bar text color from
 * DisplayUtil. unScrollPage tints the navigation area instead of making it immersive.
 */
package com.platform.usercenter.util;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.BarUtils;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.NavigationUtils;

public class NavigationCommonUtils {

    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    private NavigationCommonUtils() {

    }

    /**
     * statusbarView is padded at the top by the status bar height, so content below it clears the
     * bar once the other views stop fitting system windows.
     */
    public static void activityContainMultiFragmentPage(View statusbarView, View... views) {
        if (isNeedAdapterNavigation()) {
            if (statusbarView != null) {
                statusbarView.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
            }
            setFitsSystemWindowsFalse(views);
        }
    }

    /**
     * 直接设置成沉浸式
     *
     * @param activity activity
     */
    private static void immerseNavigation(final Activity activity) {
        NavigationUtils.immerseNavigation(activity);
    }

    /**
     * 判断是否需要更改成沉浸式
     *
     * @return true 需要修改沉浸式 false不需要
     */
    public static boolean isNeedAdapterNavigation() {
        // Both conditions are needed: Android S or later, and gesture navigation mode on the app
        // context. With button navigation or an older version, the methods gated on this do
        // nothing.
        return Version.hasS() && (NavigationUtils.isGestureNavMode(BaseApp.mContext));
    }

    /**
     * 滑部页面用这种，手势导航模式下平移上去
     *
     * @param activity   activity
     * @param scrollView scrollView
     * @param views      views
     */
    public static void scrollPageNeedStatusBarPadding(Activity activity, View scrollView, View... views) {
        if (isNeedAdapterNavigation()) {
            immerseNavigation(activity);
            if (scrollView != null) {
                NavigationUtils.addStatusBarHeightToPage(activity, scrollView);
            }
            setFitsSystemWindowsFalse(views);
            setStatusTextColor(activity); //手势导航模式下沉浸式状态栏
        }
    }

    /**
     * 滑动界面用这种
     *
     * @param views views
     */
    public static void scrollPageNoNeedPadding(Activity activity, View... views) {
        if (isNeedAdapterNavigation()) {
            immerseNavigation(activity);
            setFitsSystemWindowsFalse(views);
            setStatusTextColor(activity);
        }
    }

    /**
     * 将非空的 view 设置为不适配系统窗口
     *
     * @param views views
     */
    private static void setFitsSystemWindowsFalse(View... views) {
        // A null varargs array and null entries are both skipped, so callers may pass optional
        // views straight through.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setFitsSystemWindows(false);
        }
    }

    private static void setStatusBarTextColor(Window window, boolean dark) {
        // Nothing changes below Android 5.1. On M and later the standard light-status-bar flag is
        // set for dark text and cleared otherwise; earlier versions toggle the
        // SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT bit instead. Other visibility bits survive because the
        // new value starts from the current one.
        if (Version.hasL_MR1()) {
            int oldVis = window.getDecorView().getSystemUiVisibility();
            int newVis = oldVis;
            if (Version.hasL()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            if (Version.hasM()) {
                if (dark) {
                    newVis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    newVis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else if (Version.hasKitKat()) {
                if (dark) {
                    newVis |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
                } else {
                    newVis &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
                }
            }
            window.getDecorView().setSystemUiVisibility(newVis);
        }
    }

    private static void setStatusTextColor(Activity activity) {
        // The boolean from DisplayUtil is passed straight through as dark; true selects dark
        // status bar text.
        boolean darkLightStatus = DisplayUtil.getDarkLightStatus(activity);
        setStatusBarTextColor(activity.getWindow(), darkLightStatus);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void taskbarAdapter(Activity activity, Insets navigationBarInsets, int titleBarBgColor, View... views) {

        // The bottom inset is in pixels. For example, a bottom of 120 colors the navigation bar
        // and decor view with titleBarBgColor and pads the root by 120, while 48 or less resets
        // the root padding to 0, undoing an earlier call.
        if (navigationBarInsets.bottom > 48) {
            activity.getWindow().setNavigationBarColor(titleBarBgColor);
            activity.getWindow().getDecorView().setBackgroundColor(titleBarBgColor);
            final View grandfatherView = activity.getWindow().getDecorView().getRootView();
            grandfatherView.setPadding(0, 0, 0, navigationBarInsets.bottom);
        } else {
            final View grandfatherView = activity.getWindow().getDecorView().getRootView();
            grandfatherView.setPadding(0, 0, 0, 0);
        }

        scrollPageNoNeedPadding(activity, views);
    }

    /**
     * 非滑动界面使用如此 如果需要填充颜色使用第二个方法
     */
    public static void unScrollPage(final Activity mActivity) {
        // Delegates with -1 as the color argument passed on to tintNavigationColor.
        unScrollPage(mActivity, -1);
    }

    /**
     * 非滑动界面使用如此
     * <p>
     * applyColorOSNavigationBar  手势区域的染色颜色
     */
    public static void unScrollPage(Activity mActivity, int applyColorOSNavigationBar) {
        if (NavigationCommonUtils.isNeedAdapterNavigation()) {
            NavigationUtils.tintNavigationColor(mActivity, applyColorOSNavigationBar);
        }
    }

}
