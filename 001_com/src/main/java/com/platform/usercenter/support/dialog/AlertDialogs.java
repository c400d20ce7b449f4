/*
 * Three static factories build dialogs and return them created but not shown. createDialog uses
 * the platform AlertDialog and adds the icon, each button and the cancel listener only when given.
 * The other two use the UI kit's AlertDialog with resource ids. createDialog and
 * createCustomViewDialog set outside-touch cancelling on the built dialog.
 */
package com.platform.usercenter.support.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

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
        // Title and message are set in every case; only the parts below are guarded.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message);
        if (icon != null) {
            builder.setIcon(icon);
        }
        // A null or empty text leaves that button out, so passing neither text gives a dialog
        // without buttons.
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
        // Set on the dialog, not the builder; on the platform Dialog, passing true also makes the
        // dialog cancelable, even when cancelable was false.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    /** A dialog of the kit around the view, with a title, a message when messageId is not 0, and two buttons. */
    public static com.heytap.nearx.uikit.widget.dialog.AlertDialog createCustomViewDialog(Context context, int titleId, View view, int messageId,
            boolean cancelable, boolean cancelOnTouchOutside, int positiveTextId, int gravity, DialogInterface.OnClickListener positiveListener,
            int negativeTextId, DialogInterface.OnClickListener negativeListener) {
        // Both buttons are added in every case, with no check for a 0 text id, and gravity places
        // the dialog's window.
        com.heytap.nearx.uikit.widget.dialog.AlertDialog.Builder builder = new com.heytap.nearx.uikit.widget.dialog.AlertDialog.Builder(context)
                .setTitle(titleId).setView(view).setCancelable(cancelable).setWindowGravity(gravity)
                .setPositiveButton(positiveTextId, positiveListener).setNegativeButton(negativeTextId, negativeListener);
        if (messageId != 0) {
            builder.setMessage(messageId);
        }
        com.heytap.nearx.uikit.widget.dialog.AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    /** A dialog of the kit asking the message: its confirm button is the neutral (delete) one, drawn red; both buttons go to the listener. */
    public static com.heytap.nearx.uikit.widget.dialog.AlertDialog createConfirmDialog(Context context, String message,
            DialogInterface.OnClickListener listener) {
        // The one listener gets both the OK (neutral) and the cancel (negative) clicks and must
        // tell them apart by its which argument, BUTTON_NEUTRAL or BUTTON_NEGATIVE; cancelable and
        // outside-touch keep the kit's defaults.
        return new com.heytap.nearx.uikit.widget.dialog.AlertDialog.Builder(context).setMessage(message)
                .setDeleteDialogOption(com.heytap.nearx.uikit.widget.dialog.AlertDialog.DELETE_OPTION_NEUTRAL)
                .setNeutralButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create();
    }
}
