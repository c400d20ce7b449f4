package com.ixlalor.account.verifycode;

import android.app.Activity;

import com.ixlalor.account.AccountApiClient;

/**
 * Picks the verification code step of the code screen's action: signing in with the code (actions 4 and
 * 13), binding the account (a binding), or proving the account for the step that follows.
 */
class VerifyRequestFactory {

    private final Activity activity;
    private final boolean accountBinding;

    VerifyRequestFactory(Activity activity, boolean accountBinding) {
        this.activity = activity;
        this.accountBinding = accountBinding;
    }

    VerifyCodeRequest create(int actionType, int accountType) {
        int step = accountBinding ? CodeVerifyRequest.STEP_BIND
                : actionType == 4 || actionType == 13 ? CodeVerifyRequest.STEP_LOGIN : CodeVerifyRequest.STEP_CHECK;
        return new CodeVerifyRequest(AccountApiClient.getInstance(activity.getApplicationContext()), step, accountType,
                activity.getIntent().getStringExtra("account"));
    }
}
