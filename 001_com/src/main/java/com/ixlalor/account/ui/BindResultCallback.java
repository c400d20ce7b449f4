package com.ixlalor.account.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.ixlalor.account.login.AccountLoginHandler;
import com.ixlalor.account.util.ToastUtils;

/**
 * The password screen's side of a finished binding: answers OK and closes, or shows why it failed.
 */
class BindResultCallback implements AccountLoginHandler.Callback {

    final EnterPasswordActivity activity;

    BindResultCallback(EnterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onLoginFailed(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(activity, message);
        }
    }
}
