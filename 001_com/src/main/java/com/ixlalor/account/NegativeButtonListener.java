package com.ixlalor.account;

import android.content.DialogInterface;

/**
 * The dialog's own Cancel handling of AccountConfirmCredentials: the credentials are not confirmed.
 */
public class NegativeButtonListener implements DialogInterface.OnClickListener {
    private final AccountConfirmCredentials activity;

    public NegativeButtonListener(AccountConfirmCredentials activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithResult(false);
    }
}
