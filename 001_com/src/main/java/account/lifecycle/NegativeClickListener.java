/*
 * Handles a dialog's negative button: it dismisses the dialog first and then reports -3 with an
 * empty string to the helper's callback.
 */
package account.lifecycle;

import android.content.DialogInterface;

public class NegativeClickListener implements DialogInterface.OnClickListener {

    public final ConfirmDialogHelper dialogHelper;

    public NegativeClickListener(ConfirmDialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.dialogHelper.callback.onResult(-3, "");
    }
}
