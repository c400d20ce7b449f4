package com.platform.usercenter.util;

import android.app.Activity;
import android.content.Intent;

import app.common.ui.KeyboardUtils;
import app.env.PackageUtils;

/**
 * What every page does as it finishes: hide the keyboard and, for a page opened from a push that
 * asks for it ("needBackMain"), open the main page again.
 */
public class CommonUiHookHelper {
    private static final String ACTION_FROM_PUSH = "com.veldatia.action.activity.FROM_PUSH";

    private CommonUiHookHelper() {
    }

    public static void hookFinish(Activity activity, Intent intent) {
        KeyboardUtils.hideKeyboard(activity);
        if (intent == null) {
            return;
        }
        boolean fromPush = intent.getBooleanExtra(ACTION_FROM_PUSH, false) || ACTION_FROM_PUSH.equals(intent.getAction());
        if (PackageUtils.getVersionCode(activity, activity.getPackageName()) >= 300 && fromPush
                && intent.getBooleanExtra("needBackMain", false)) {
            Intent mainIntent = new Intent("com.veldatia.action.activity.vip_main");
            mainIntent.putExtra(ACTION_FROM_PUSH, false);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(mainIntent);
        }
    }
}
