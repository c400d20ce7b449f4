/*
 * Handles a dialog's positive button: it passes the helper's context and target to
 * PackageUtils.handleConfirm, reports -5 with an empty string to the helper's callback, and only
 * then dismisses the dialog.
 */
package account.lifecycle;

import android.content.DialogInterface;

import app.env.PackageUtils;

public class PositiveClickListener implements DialogInterface.OnClickListener {

    public final ConfirmDialogHelper dialogHelper;

    public PositiveClickListener(ConfirmDialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ConfirmDialogHelper helper = this.dialogHelper;
        PackageUtils.handleConfirm(helper.context, helper.target);
        this.dialogHelper.callback.onResult(-5, "");
        dialogInterface.dismiss();
    }
}
