package com.platform.usercenter.support.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * Builds the app's plain alert dialogs: title, message, up to two buttons, optional icon.
 */
public final class AlertDialogs {

    private AlertDialogs() {
    }

    public static AlertDialog createDialog(Context context, boolean cancelable, boolean cancelOnTouchOutside,
                                           Drawable icon, String title, String message,
                                           String positiveText, DialogInterface.OnClickListener positiveListener,
                                           String negativeText, DialogInterface.OnClickListener negativeListener,
                                           DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message);
        if (icon != null) {
            builder.setIcon(icon);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }
}
