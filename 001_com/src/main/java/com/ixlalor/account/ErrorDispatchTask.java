package com.ixlalor.account;

import android.text.TextUtils;
import android.view.View;

/**
 * A password check of AccountConfirmCredentials that didn't reach the server: the reason shows
 * under the field, so the user can try again.
 */
public class ErrorDispatchTask implements Runnable {
    private final AccountConfirmCredentials activity;
    private final String message;

    public ErrorDispatchTask(AccountConfirmCredentials activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(message)) {
            activity.errorHint.setText(R.string.account_connect_exception);
        } else {
            activity.errorHint.setText(message);
        }
        activity.errorHint.setVisibility(View.VISIBLE);
    }
}
