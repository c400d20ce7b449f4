package com.ixlalor.account.verifycode;

import android.app.Activity;

import com.ixlalor.account.ResultListener;

/**
 * The verification code step of one account action (sign-in, registration, binding, password reset):
 * sends the code, checks it, and opens the screen that follows.
 */
public interface VerifyCodeRequest {

    void sendVerifyCode(String account, ResultListener listener);

    void verifyCode(String code, String extra, ResultListener listener);

    void goNext(Activity activity, String account, int actionType, int accountType);
}
