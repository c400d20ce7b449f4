/*
 * Adapts MbaDialog.Listener to MbaCallback, forwarding the confirm event and the error code and
 * message unchanged to the wrapped callback.
 */
package app.usercenter2;

import dialog.MbaDialog;

public class DialogListener implements MbaDialog.Listener {
    public final MbaCallback callback;

    public DialogListener(MbaDialogHelper helper, MbaCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        callback.onConfirm();
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
