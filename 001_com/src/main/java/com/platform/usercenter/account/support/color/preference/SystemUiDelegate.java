/*
 * Tints the status bar of an activity or a dialog when the status type is 1. Other types, and
 * devices failing either version check, are left unchanged. The activity form hands off to
 * TranslucentBarUtil, while the dialog form sets the window flags itself.
 */
package com.platform.usercenter.account.support.color.preference;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.tools.os.Version;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SystemUiDelegate {

    /**
     * Evaluated once when the class loads and shared by both methods.
     */
    private static boolean sVersionEnable = Version.hasL_MR1();

    public final static int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x000000010;

    public static void setStatusBarTint(Activity activity, int statusType) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (sVersionEnable) {
            if (statusType == 1) {
                TranslucentBarUtil.generateTintBar(activity, 0);
            }
        }
    }

    public static void setStatusBarTint(Dialog dialog, int statusType) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (sVersionEnable) {
            if (statusType == 1) {
                View decorView = dialog.getWindow()
                    .getDecorView();
                dialog.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // ORs the tint bit into the current flags so visibility flags already set on the
                // decor view are kept.
                int uiOptions = decorView.getSystemUiVisibility() | SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }
}
