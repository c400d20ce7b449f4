package com.ixlalor.account;

import android.text.TextUtils;

import com.ixlalor.account.login.AccountLoginHandler;
import com.ixlalor.account.util.ToastUtils;

/**
 * The sign-in screen's side of a finished sign-in: closes the screen, or shows why the sign-in failed.
 */
class LoginResultCallback implements AccountLoginHandler.Callback {

    final AccountLoginEntrance activity;

    LoginResultCallback(AccountLoginEntrance activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        activity.dismissLoadingDialog();
        activity.finish();
    }

    @Override
    public void onLoginFailed(String message) {
        activity.dismissLoadingDialog();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(activity, message);
        }
    }
}
