/*
 * Builds toasts on the application context rather than the one passed, so a null context throws.
 */
package com.platform.usercenter.common.lib.utils;

import android.content.Context;
import android.widget.Toast;

public class CustomToast extends com.platform.usercenter.tools.ui.CustomToast {

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context.getApplicationContext(), resId, duration);
    }
}
