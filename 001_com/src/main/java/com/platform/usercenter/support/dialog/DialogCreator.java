/*
 * Builds the loading dialogs of the usercenter screens as an indeterminate spinner that a touch
 * outside cannot dismiss; the caller sets any message and shows it.
 */
package com.platform.usercenter.support.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialogs of the usercenter screens: an indeterminate progress spinner.
 */
public class DialogCreator {

    public static Dialog createProgessingDialog(Context context, int id) {
        return createDialog(context, id);
    }

    public static Dialog createDialog(Context context, int id) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
