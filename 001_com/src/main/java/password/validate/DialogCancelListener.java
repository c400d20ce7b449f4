/*
 * Dialog cancel hook that reports cancellation to the shared controller.
 */
package password.validate;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final ValidatePwdController presenter;

    public DialogCancelListener(ValidatePwdController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Posts a fail event whose reason is the cancel result code string, not a user-facing
        // message.
        presenter.postFailEvent("VERIFY_RESULT_CODE_CANCEL");
    }
}
