package com.ixlalor.account;

import android.content.DialogInterface;

/**
 * "Reject" of the network access dialog: the login screen closes.
 */
class PermissionRejectListener implements DialogInterface.OnClickListener {

    final AccountLoginEntrance activity;

    PermissionRejectListener(AccountLoginEntrance activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
