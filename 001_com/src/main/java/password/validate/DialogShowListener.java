/*
 * Show hook for the password dialog that hands the positive button to the controller and syncs its
 * enabled state.
 */
package password.validate;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public class DialogShowListener implements DialogInterface.OnShowListener {
    public final ValidatePwdController presenter;
    public final AlertDialog dialog;

    public DialogShowListener(ValidatePwdController presenter, AlertDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Dialog buttons exist only after show. The
        // initial enabled state matches the current input.
        presenter.confirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        presenter.confirmButton.setEnabled(!TextUtils.isEmpty(presenter.passwordInput.getInputContent()));
    }
}
