package com.ixlalor.account.verifycode;

import android.app.Activity;
import android.text.TextUtils;

import com.ixlalor.account.login.AccountLoginHandler;
import com.ixlalor.account.util.ToastUtils;

/**
 * The code screen's side of a finished sign-in: answers OK to the sign-in screen and closes, or shows why
 * the sign-in failed.
 */
class LoginResultCallback implements AccountLoginHandler.Callback {

    final VerifyCodeActivity activity;

    LoginResultCallback(VerifyCodeActivity activity) {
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
