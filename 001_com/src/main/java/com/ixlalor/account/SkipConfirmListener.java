package com.ixlalor.account;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Skip" of the skip-login dialog: goes on to the next setup step without signing in.
 */
class SkipConfirmListener implements DialogInterface.OnClickListener {

    final AccountLoginEntrance activity;

    SkipConfirmListener(AccountLoginEntrance activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = activity.application.getPendingIntent();
        if (intent != null) {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
}
