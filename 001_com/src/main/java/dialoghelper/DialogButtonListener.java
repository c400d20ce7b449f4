package dialoghelper;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import updateaction.UpdateClickAction;

/** Runs the update action of the upgrade dialog when its button is clicked. */
public final class DialogButtonListener implements View.OnClickListener {
    public final UpdateClickAction action;
    public final AlertDialog dialog;

    public DialogButtonListener(UpdateClickAction action, AlertDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        action.onUpgradeConfirm(dialog);
    }
}
