/*
 * Static builders for the family sharing alert dialogs, all made with COUIAlertDialogBuilder and
 * returned as AlertDialog for the caller to show. The notice dialogs have a single acknowledge
 * button that only dismisses. The quit and switch dialogs put the caller's listener on the neutral
 * button and add a cancel button that only dismisses.
 */
package com.platform.usercenter.family.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.family.R;

/**
 * @Description 共享设置
 */
public class FamilyShareDialogHelper {

    /**
     * Title-only notice. The neutral button takes its label from ac_ui_know and just dismisses the
     * dialog, so no caller code runs when it is pressed.
     */
    public static AlertDialog createNoticeDialog(Context context, String title) {
        return new COUIAlertDialogBuilder(context)
                .setTitle(title)
                .setNeutralButton(R.string.ac_ui_know,
                        (dialogInterface, i) -> dialogInterface.dismiss())
                .create();
    }

    /**
     * The COUIAlertDialog_Bottom style plus Gravity.BOTTOM anchor this dialog to the bottom of the
     * window. The title argument is the label of the neutral action button, not a dialog title,
     * and listener runs on that button; quitStr becomes the message.
     */
    @TargetApi(Build.VERSION_CODES.O_MR1)
    public static AlertDialog createQuitDialog(Context context, String quitStr, String title, DialogInterface.OnClickListener
            listener) {
        return new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Bottom)
                .setWindowGravity(Gravity.BOTTOM)
                .setMessage(quitStr)
                .setNeutralButton(title, listener)
                .setNegativeButton(R.string.ac_ui_cancel, (dialog, which) -> dialog.dismiss()).create();
    }

    /**
     * Same bottom sheet as createQuitDialog but with no message, so only the action button and the
     * cancel button appear.
     */
    @TargetApi(Build.VERSION_CODES.O_MR1)
    public static AlertDialog createQuitDialogWithoutMessage(Context context, String title, DialogInterface.OnClickListener
            listener) {
        return new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Bottom)
                .setWindowGravity(Gravity.BOTTOM)
                .setNeutralButton(title, listener)
                .setNegativeButton(R.string.ac_ui_cancel, (dialog, which) -> dialog.dismiss()).create();
    }

    /**
     * Centered dialog with a title and message; button labels the neutral action that runs
     * listener, and cancel only dismisses.
     */
    public static AlertDialog createSwitchDialog(Context context, String title, String
            message, String button, int theme, DialogInterface.OnClickListener listener) {
        return new COUIAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(button, listener)
                .setNegativeButton(R.string.ac_ui_cancel, (dialog, which) -> dialog.dismiss()).create();
    }

    /**
     * Overload of the title-only notice that also shows messeage as the body text.
     */
    public static AlertDialog createNoticeDialog(Context context, String title, String messeage) {
        return new COUIAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(messeage)
            .setNeutralButton(R.string.ac_ui_know,
                (dialogInterface, i) -> dialogInterface.dismiss())
            .create();
    }
}
