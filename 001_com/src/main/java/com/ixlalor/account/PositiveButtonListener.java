package com.ixlalor.account;

import android.content.DialogInterface;

/**
 * The dialog's own OK handling of AccountConfirmCredentials (replaced by ConfirmClickListener once
 * the dialog shows): checks the password as ConfirmClickListener does.
 */
public class PositiveButtonListener implements DialogInterface.OnClickListener {
    private final AccountConfirmCredentials activity;

    public PositiveButtonListener(AccountConfirmCredentials activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ConfirmClickListener(activity).onClick(null);
    }
}
