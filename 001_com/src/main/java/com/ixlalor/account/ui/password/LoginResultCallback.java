package com.ixlalor.account.ui.password;

import android.app.Activity;
import android.text.TextUtils;

import com.ixlalor.account.login.AccountLoginHandler;
import com.ixlalor.account.util.ToastUtils;

/**
 * The password screen's side of the sign-in that follows a registration: closes the screen, or shows why
 * the sign-in failed.
 */
class LoginResultCallback implements AccountLoginHandler.Callback {

    final ResetPasswordActivity activity;

    LoginResultCallback(ResetPasswordActivity activity) {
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
