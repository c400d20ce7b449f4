package com.ixlalor.account;

import android.view.View;

/**
 * The answer to the password check of AccountConfirmCredentials, on the main thread: a right
 * password ends the prompt with success; a wrong one shows the hint under the field.
 */
public class ErrorTask implements Runnable {
    private final AccountConfirmCredentials activity;
    private final int code;

    public ErrorTask(AccountConfirmCredentials activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 0) {
            activity.finishWithResult(true);
            return;
        }
        activity.errorHint.setText(R.string.account_password_wrong);
        activity.errorHint.setVisibility(View.VISIBLE);
    }
}
