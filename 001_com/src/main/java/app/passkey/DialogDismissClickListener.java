/*
 * Stateless click handler that dismisses the dialog on any button press. Because it keeps no
 * state, the single shared INSTANCE can serve every dialog.
 */
package app.passkey;

import android.content.DialogInterface;

public final class DialogDismissClickListener implements android.content.DialogInterface.OnClickListener {
    public static final DialogDismissClickListener INSTANCE = new DialogDismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int idx) {
        dialog.dismiss();
    }
}
