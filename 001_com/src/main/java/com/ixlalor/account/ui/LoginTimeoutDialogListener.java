package com.ixlalor.account.ui;

import android.content.DialogInterface;

/**
 * "OK" of the timeout notice of the password screen: the step has run out, so the screen closes.
 */
class LoginTimeoutDialogListener implements DialogInterface.OnClickListener {

    final EnterPasswordActivity activity;

    LoginTimeoutDialogListener(EnterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
