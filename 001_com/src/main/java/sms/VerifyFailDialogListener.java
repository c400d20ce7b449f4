package sms;

import android.content.DialogInterface;

/**
 * The "I know" button of the verify-fail dialog: closes the dialog.
 */
public final class VerifyFailDialogListener implements DialogInterface.OnClickListener {
    public static final VerifyFailDialogListener INSTANCE = new VerifyFailDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
