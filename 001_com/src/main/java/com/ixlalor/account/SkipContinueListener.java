package com.ixlalor.account;

import android.content.DialogInterface;

/**
 * "Continue" of the skip-login dialog: the user stays on the login screen.
 */
class SkipContinueListener implements DialogInterface.OnClickListener {

    final AccountLoginEntrance activity;

    SkipContinueListener(AccountLoginEntrance activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
