package com.ixlalor.account.verifycode;

import android.content.DialogInterface;

/**
 * "OK" of the timeout notice: the code step has run out, so the screen closes.
 */
class DialogClickListener implements DialogInterface.OnClickListener {

    final VerifyCodeActivity activity;

    DialogClickListener(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
