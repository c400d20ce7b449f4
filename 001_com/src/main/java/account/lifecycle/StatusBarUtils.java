/*
 * Sets the status bar's color and icon tint for an activity, and picks the requested screen
 * orientation from the real screen size. Icon tint comes from an integer theme resource, applied
 * before the bar color.
 */
package account.lifecycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Window;

import com.ixlalor.account.R;

import account.nearlog.LogUtil2;
import display.DisplayUtils;
import screen.ScreenUtils;

public class StatusBarUtils {

    public static final int DEFAULT_COLOR;

    static {
        DEFAULT_COLOR = 0;
    }

    @SuppressLint({"ResourceType"})
    public static void setStatusBarColor(Activity activity, int colorRes) {
        try {
            Window window = activity.getWindow();
            applyStatusBarIconTint(activity, window);
            // A positive value is resolved as a color resource; zero or a negative value sets
            // color 0, which is fully transparent.
            if (colorRes > 0) {
                window.setStatusBarColor(activity.getResources().getColor(colorRes));
            } else {
                window.setStatusBarColor(0);
            }
        } catch (Exception e) {
        }
    }

    public static void applyStatusBarIconTint(Activity activity, Window window) {
        // The theme integer equal to 1 asks for the light status bar flag; any other value clears
        // it.
        WindowInsetsUtils.setStatusBarIconTint(window, activity.getResources().getInteger(R.integer.uc_theme_statusbar_icon_tint_boolean) == 1);
    }

    public static void updateScreenOrientation(Activity activity) {
        LogUtil2.logInfoTagged("a", "getRealScreenSize,0=" + DisplayUtils.getRealScreenSize(activity)[0] + ",1=" + DisplayUtils.getRealScreenSize(activity)[1]);
        int[] screenSize = DisplayUtils.getRealScreenSize(activity);
        // The smaller side is passed, so a 1080 by 2400 screen is judged by 1080 in either
        // rotation.
        if (ScreenUtils.shouldLockPortrait(activity, Math.min(screenSize[0], screenSize[1]))) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }
}
