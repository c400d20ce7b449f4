/*
 * Builds, without showing, the alert dialogs used by the family-share screens through the imported
 * dialog builder; callers must call show() on the result. Notice dialogs carry a single
 * acknowledge button that only dismisses. Quit and switch dialogs put a caller-supplied confirm
 * action on the neutral button and pair it with a cancel button that dismisses.
 */
package com.platform.usercenter.setting.familyshare;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.account.userinfo.R;

public class FamilyShareDialogHelper {

    /**
     * 创建Dialog
     */
    public static AlertDialog createNoticeDialog(Context context, String title) {
        // Title only; the neutral button labelled ac_ui_know closes the dialog and does nothing
        // else.
        AlertDialog alertDialog = new COUIAlertDialogBuilder(context)
                .setTitle(title)
                .setNeutralButton(R.string.ac_ui_know, (dialog, which) -> dialog.dismiss())
                .create();
        return alertDialog;
    }

    /**
     * TargetApi only silences the lint API check; nothing here stops a call on older releases.
     */
    @TargetApi(Build.VERSION_CODES.O_MR1)
    public static AlertDialog createQuitDialog(Context context, String message, String button, DialogInterface.OnClickListener confirmListener) {
        // The caller's listener runs on the neutral button, and the negative cancel button only
        // dismisses.
        AlertDialog alertDialog = new COUIAlertDialogBuilder(context)
                .setWindowGravity(Gravity.BOTTOM)
                .setMessage(message)
                .setNeutralButton(button, confirmListener)
                .setNegativeButton(R.string.ac_ui_cancel, (dialog, which) -> dialog.dismiss())
                .create();
        return alertDialog;

    }

    @TargetApi(Build.VERSION_CODES.O_MR1)
    public static AlertDialog createQuitDialogWithoutMessage(Context context, String button, DialogInterface.OnClickListener confirmListener) {
        // Same as createQuitDialog but without a message body, leaving just the two buttons.
        AlertDialog alertDialog = new COUIAlertDialogBuilder(context)
                .setWindowGravity(Gravity.BOTTOM)
                .setNeutralButton(button, confirmListener)
                .setNegativeButton(R.string.ac_ui_cancel, (dialog, which) -> dialog.dismiss())
                .create();
        return alertDialog;

    }

    public static AlertDialog createSwitchDialog(Context context, String title, String message, String button, DialogInterface.OnClickListener confirmListener) {
        AlertDialog alertDialog = new COUIAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(button, confirmListener)
                .setNegativeButton(R.string.ac_ui_cancel, (dialog, which) -> dialog.dismiss())
                .create();
        return alertDialog;
    }

    /**
     * Overload of the title-only notice dialog that adds a message under the title.
     */
    public static AlertDialog createNoticeDialog(Context context, String title, String message) {
        AlertDialog alertDialog = new COUIAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(R.string.ac_ui_know, (dialog, which) -> dialog.dismiss())
                .create();
        return alertDialog;
    }
}
