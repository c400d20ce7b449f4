/*
 * Static helpers for one activity's window. They read night mode from the configuration, color the
 * system bars, and toggle the light status-bar and navigation-bar flags on the decor view through
 * setUiFlag. Icon tint follows night mode: dark icons by day, light icons at night. The navigation
 * bar height, taken from a framework dimension, pads views at the bottom.
 */
package app.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Night mode and the system bars of a window.
 */
public class DeviceUtils {

    public static boolean isNightMode(Context context) {
        // A null context counts as day; masking the night bits also makes an undefined night mode
        // read as day.
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isLightMode(Context context) {
        return !isNightMode(context);
    }

    public static int getNavigationBarHeight() {
        Resources res = Resources.getSystem();
        // Looked up by name in the framework package; a missing resource gives id 0, and the
        // height is then 0.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Without this flag the window draws no bar background, and the status bar color would not
        // show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        // The light-status-bar flag requests dark icons, so it is set only when dark is false.
        setUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, !dark);
    }

    /** Status bar icons back to the night-mode default: light icons at night, dark by day. */
    public static void resetNightMode(Activity activity) {
        setStatusBarLightMode(activity, isNightMode(activity));
    }

    public static void setNavigationBarIconTint(Activity activity, boolean night) {
        setUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, !night);
    }

    public static boolean isLightNavigationBar(Activity activity) {
        return isLightMode(activity);
    }

    public static void setImmersive(Activity activity) {
        // Color 0 is fully transparent, so the full-screen layout shows beneath the status bar.
        setStatusBarColor(activity, 0);
        setUiFlag(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, true);
        setStatusBarLightMode(activity, isNightMode(activity));
    }

    public static void applySystemBarStyle(Activity activity, int color) {
        setStatusBarColor(activity, color);
        setStatusBarLightMode(activity, isNightMode(activity));
        setNavigationBarIconTint(activity, isNightMode(activity));
    }

    public static boolean shouldApplyImmersiveOnLifecycle(Activity activity) {
        // While the device is still being set up, the boot screens stay immersive.
        return Settings.Global.getInt(activity.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1) == 0;
    }

    public static boolean shouldUseLargeBottomPadding(Context context) {
        // Any zero height, including a missing resource, asks for the larger padding; the context
        // is not read.
        return getNavigationBarHeight() == 0;
    }

    public static boolean isLargeBottomPaddingSuppressed(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void adaptNavigationBar(View view, boolean consume) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                consume ? 0 : view.getPaddingBottom() + getNavigationBarHeight());
    }

    public static void adaptLayout(View view, boolean consume) {
        if (view != null) {
            adaptNavigationBar(view, consume);
        }
    }

    public static void adjustLayout(View view, boolean hidden) {
        if (view != null) {
            view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    private static void setUiFlag(Activity activity, int flag, boolean on) {
        View decor = activity.getWindow().getDecorView();
        int vis = decor.getSystemUiVisibility();
        // Only the given bit changes; the other visibility flags are preserved.
        decor.setSystemUiVisibility(on ? vis | flag : vis & ~flag);
    }
}
