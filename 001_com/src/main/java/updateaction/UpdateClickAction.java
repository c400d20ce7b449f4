package updateaction;

import androidx.appcompat.app.AlertDialog;

/** The "update" button of the upgrade dialog: starts the download shown in the dialog. */
public interface UpdateClickAction {
    void onUpgradeConfirm(AlertDialog alertDialog);
}
