package com.ixlalor.account.ui.password;

import android.content.DialogInterface;

/**
 * "OK" of the timeout notice: the step has run out, so the screen closes.
 */
class TimeoutDialogClickListener implements DialogInterface.OnClickListener {

    final ResetPasswordActivity activity;

    TimeoutDialogClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
