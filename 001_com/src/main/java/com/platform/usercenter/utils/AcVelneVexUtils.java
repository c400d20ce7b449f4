/*
 * Helpers for the boot-setup flow. They tell whether the device is still in setup, decide from the
 * OS version and the export flag whether to hide the navigation bar or the return button, and
 * apply immersive flags to one window or to every activity until a chosen one is destroyed.
 * hideNavigationBarOnAllActivity reuses hideNavigationBar through an application-wide lifecycle
 * callback that removes itself.
 */
package com.platform.usercenter.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.os.OplusBuild;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

/**
 * 描述：开机引导工具类
 */
public class AcVelneVexUtils {
    private static final String TAG = "AcVelneVexUtils";
    private static final int IS_BOOT_REG_NO = 1;
    public static final String PARAM_IS_BOOT_GUIDE = "isVelneVex";

    /**
     * 隐藏导航栏
     */
    public static void hideNavigationBar(@Nullable Window window) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // ORs the immersive flags into the current ones, so flags the window already set are kept.
        int visibility = systemUiVisibility
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Skips the call when every flag was already present, which avoids a redundant visibility
        // update.
        if (visibility != systemUiVisibility) {
            decorView.setSystemUiVisibility(visibility);
        }
    }

    /**
     * 每个Activity都隐藏导航栏，直到targetActivity销毁
     */
    public static void hideNavigationBarOnAllActivity(@NonNull Activity targetActivity) {
        if (targetActivity.getWindow() == null || targetActivity.getApplication() == null) {
            return;
        }
        Application application = targetActivity.getApplication();
        // Registered on the application, so the callback sees every activity of the application,
        // not only the target.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                if (activity.getWindow() != null) {
                    // Runs after the activity's own onCreate, so flags the activity set itself are
                    // extended rather than overwritten.
                    hideNavigationBar(activity.getWindow());
                }
            }

            @Override
            public void onActivityPostResumed(@NonNull Activity activity) {
                if (activity.getWindow() != null) {
                    // Re-applied after every resume, including a return to an existing activity
                    // that the post-create callback never sees again.
                    hideNavigationBar(activity.getWindow());
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Unregisters only when the target itself is destroyed; other activities finishing
                // keep the callback active.
                if (targetActivity == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /**
     * 是否从开机引导注册
     */
    public static boolean isFromVelneVex(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        // Reads DEVICE_PROVISIONED with 1 as the default, so a missing setting counts as not from
        // boot setup; any other value, such as 0, returns true.
        int result = Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, IS_BOOT_REG_NO);
        return result != IS_BOOT_REG_NO;

    }

    /**
     * 是否需要隐藏导航栏
     */
    public static boolean needHideNavigationBar(@Nullable Context context) {
        try {
            // True only with an OS version above 30, a non-export build and boot setup; any
            // exception is logged and gives false.
            return OplusBuild.getOplusOSVERSION() > 30
                    && !UCRuntimeEnvironment.sIsExp && isFromVelneVex(context);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "needHideNavigationBar e:" + e.getMessage());
            return false;
        }
    }

    /**
     * 外销开机引导时是否需要隐藏返回键
     */
    public static boolean needHideReturnButton(@Nullable Context context) {
        try {
            // Mirror of needHideNavigationBar for export builds: when the other two conditions are
            // equal, at most one of the two methods returns true.
            return OplusBuild.getOplusOSVERSION() > 30
                    && UCRuntimeEnvironment.sIsExp && isFromVelneVex(context);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "needHideReturnButton e:" + e.getMessage());
            return false;
        }
    }
}
