package com.ixlalor.account;

import android.content.DialogInterface;

/**
 * "OK" of the version compatibility dialog: this version can't sign in here, so the screen closes.
 */
class CompatCancelListener implements DialogInterface.OnClickListener {

    final AccountLoginEntrance activity;

    CompatCancelListener(AccountLoginEntrance activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
