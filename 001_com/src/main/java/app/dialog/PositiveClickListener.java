package app.dialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * 用于接管确定按钮监听
 */
public final class PositiveClickListener implements View.OnClickListener {
    public final ConfirmDialogBuilder owner;
    public final AlertDialog dialog;

    public PositiveClickListener(ConfirmDialogBuilder owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ConfirmDialogBuilder confirmDialogBuilder = this.owner;
        AlertDialog dialog = this.dialog;
        // The dialog is not dismissed here, so closing it
        // is up to the listener.
        confirmDialogBuilder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
