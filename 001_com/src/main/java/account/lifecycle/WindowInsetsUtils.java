/*
 * Window and system bar helpers: usable screen size net of system bars, status bar height,
 * multi-window and gesture navigation checks, the secure window flag, and status bar icon tint.
 * The tint helpers all add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and then set or clear only the light
 * status bar bit, leaving other visibility bits intact.
 */
package account.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.fragment.app.Fragment;
import androidx.window.embedding.SplitController;

import account.nearlog.LogUtil2;
import app.common.ui.DeviceUtils;
import app.env.PackageUtils;
import debug.AcDebugFlags;

public class WindowInsetsUtils {
    public static void applyStatusBarStyle(Fragment fragment) {
        // requireActivity throws when the fragment is not attached, so this must run after
        // attachment.
        Activity activity = fragment.requireActivity();
        if (activity.getWindow() != null) {
            Window window = activity.getWindow();
            boolean logOpen = LogUtil2.systemLogOpen;
            boolean debugFlag = AcDebugFlags.debugFlag;
            // The observer is added only when PackageUtils.shouldSkipSecureFlag returns false for
            // the window's context.
            if (!PackageUtils.shouldSkipSecureFlag(window.getContext())) {
                fragment.getLifecycle().addObserver(new StateObserver(window, 0));
            }
        }
    }

    /**
     * Subtracts the system bar insets, counted even when the bars are hidden, from the current
     * window height. Bounds of 2400 with insets of 100 on top and 50 on the bottom give 2250.
     */
    public static int getUsableHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
        Insets insetsIgnoringVisibility = currentWindowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
        return (currentWindowMetrics.getBounds().height() - insetsIgnoringVisibility.top) - insetsIgnoringVisibility.bottom;
    }

    /**
     * Same as the height calculation but uses the width with the left and right insets.
     */
    public static int getUsableWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
        Insets insetsIgnoringVisibility = currentWindowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
        return (currentWindowMetrics.getBounds().width() - insetsIgnoringVisibility.left) - insetsIgnoringVisibility.right;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework dimension by name; getIdentifier returns 0 when it does not
        // exist, and then this method returns 0.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * True when either the split check or the configuration-string check passes.
     */
    public static boolean isInMultiWindow(Activity activity) {
        return isSplitActivity(activity) || isMagicWindow(activity);
    }

    public static boolean isGestureNavigation(Context context) {
        // Only a stored value of 2 counts; an absent setting reads as 0 and gives false.
        if (Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2) {
            return true;
        }
        return false;
    }

    public static boolean isGestureNavigationEnabled(Context context) {
        return isGestureNavigation(context);
    }

    public static boolean isMagicWindow(Context context) {
        // Matches a marker substring anywhere in the configuration's text form rather than reading
        // a field.
        return context.getResources().getConfiguration().toString().contains("oplus-magic-windows");
    }

    public static boolean isInMagicOrSplit(Context context) {
        // The context must be an Activity, since the cast throws otherwise.
        return isSplitActivity((Activity) context) || isMagicWindow(context);
    }

    public static boolean isSplitActivity(Activity activity) {
        try {
            // Any exception from the check is turned into false.
            return com.platform.usercenter.utils.FoldScreenUtils.isMagicWindowsOS13(activity);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Despite its name, this clears the secure flag from the activity's window.
     */
    @Deprecated
    public static void clearFullScreenFlag(Activity activity) {
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Despite its name, this adds the secure flag to the activity's window unless
     * PackageUtils.shouldSkipSecureFlag returns true.
     */
    @Deprecated
    public static void setFullScreenFlag(Activity activity) {
        boolean logOpen = LogUtil2.systemLogOpen;
        boolean debugFlag = AcDebugFlags.debugFlag;
        // A debuggable build never gets the secure flag.
        if (PackageUtils.shouldSkipSecureFlag(activity)) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * A true value sets the light status bar flag, which gives dark icons; false clears it.
     */
    public static void setStatusBarIconTint(Window window, boolean lightStatusBar) {
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // The icon tint and bar color need this flag in order to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // ~SYSTEM_UI_FLAG_LIGHT_STATUS_BAR clears only that bit and keeps the others.
        int visibility = lightStatusBar ? systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * Same effect as setStatusBarIconTint with true.
     */
    public static void setLightStatusBar(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Same effect as setStatusBarIconTint with false.
     */
    public static void setDarkStatusBar(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void applyStatusBarTheme(Window window, Context context) {
        // Follows DeviceUtils.isLightMode, so the light mode gets the light status bar flag.
        setStatusBarIconTint(window, DeviceUtils.isLightMode(context));
    }
}
