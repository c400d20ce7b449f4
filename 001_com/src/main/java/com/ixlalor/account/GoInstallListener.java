package com.ixlalor.account;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Go to installation" of the version compatibility dialog: opens the app store page of this app.
 */
class GoInstallListener implements DialogInterface.OnClickListener {

    final AccountLoginEntrance activity;

    GoInstallListener(AccountLoginEntrance activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // no app store on the device
        }
        activity.finish();
    }
}
