/*
 * Registered dialog key listener, shared through one static instance, that consumes the Back key
 * so a dialog using it cannot be dismissed that way, and logs each interception.
 */
package operate.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import account.nearlog.LogUtil2;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public static final BackKeyListener INSTANCE = new BackKeyListener();

    @Override
    public final boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
        if (android.view.KeyEvent.KEYCODE_BACK == arg1) {
            LogUtil2.logInfoTagged("AcOperaDialogAgent", "ResaleMobileDialog intercept KEYCODE_BACK");
            // Returning true marks the Back event as handled, while any other key returns false
            // and keeps the dialog's default handling.
            return true;
        }
        return false;
    }
}
