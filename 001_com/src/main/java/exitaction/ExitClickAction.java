package exitaction;

import androidx.appcompat.app.AlertDialog;

/** The "exit" button of the upgrade dialog. */
public interface ExitClickAction {
    void onUpgradeDone(AlertDialog dialog);
}
