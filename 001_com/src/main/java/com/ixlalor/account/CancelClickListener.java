package com.ixlalor.account;

import android.view.View;

/**
 * Cancel of the password prompt of AccountConfirmCredentials: the credentials are not confirmed.
 */
public class CancelClickListener implements View.OnClickListener {
    private final AccountConfirmCredentials activity;

    public CancelClickListener(AccountConfirmCredentials activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithResult(false);
    }
}
