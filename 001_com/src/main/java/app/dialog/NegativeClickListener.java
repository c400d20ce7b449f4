package app.dialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * 用于接管取消按钮监听
 */
public final class NegativeClickListener implements View.OnClickListener {
    public final ConfirmDialogBuilder owner;
    public final AlertDialog dialog;

    public NegativeClickListener(ConfirmDialogBuilder owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ConfirmDialogBuilder confirmDialogBuilder = this.owner;
        AlertDialog dialog = this.dialog;
        // The dialog is not dismissed here, so closing it
        // is up to the listener.
        confirmDialogBuilder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
