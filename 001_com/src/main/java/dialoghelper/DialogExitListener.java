package dialoghelper;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import exitaction.ExitClickAction;

/** Runs the exit action of the upgrade dialog when its button is clicked. */
public final class DialogExitListener implements View.OnClickListener {
    public final ExitClickAction action;
    public final AlertDialog dialog;

    public DialogExitListener(ExitClickAction action, AlertDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        action.onUpgradeDone(dialog);
    }
}
