/*
 * Shows toasts from text or from string resources, either short or with a given length. Null
 * contexts and empty messages are skipped. Every overload ends at the three-argument text method.
 */
package com.platform.usercenter.tools.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class CustomToast {

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context keeps the toast from holding the caller, such as an activity,
        // alive.
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId), duration);
    }

    public static void showHttpErrorToast(Context context, String message, String code) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // A message "Failed" with code "500" shows "Failed(500)"; an empty code shows the message
        // alone.
        showToast(context, TextUtils.isEmpty(code) ? message : message + "(" + code + ")");
    }
}
