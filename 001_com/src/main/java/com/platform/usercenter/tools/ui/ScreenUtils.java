/*
 * Turns the window's secure flag on or off. The flag blocks screenshots and screen recording and
 * hides the content in the recents preview. Null activities are ignored.
 */
package com.platform.usercenter.tools.ui;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtils {

    public static void setDisableScreenShot(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void setAllowScreenShot(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
