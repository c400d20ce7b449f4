package com.ixlalor.account;

import android.text.TextUtils;
import android.view.View;

/**
 * OK of the password prompt of AccountConfirmCredentials: an empty field shows the hint, else the
 * password is checked with the server while the loading dialog shows (the dialog stays open).
 */
public class ConfirmClickListener implements View.OnClickListener {
    private final AccountConfirmCredentials activity;

    public ConfirmClickListener(AccountConfirmCredentials activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String password = activity.passwordInput.getText() != null ? activity.passwordInput.getText().toString() : "";
        if (TextUtils.isEmpty(password)) {
            activity.errorHint.setText(R.string.account_input_password);
            activity.errorHint.setVisibility(View.VISIBLE);
            return;
        }
        activity.uiDispatcher.showLoading();
        activity.accountHelper.verifyPassword(activity.accountName, password, activity);
    }
}
