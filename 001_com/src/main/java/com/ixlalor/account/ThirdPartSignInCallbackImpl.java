package com.ixlalor.account;

import android.text.TextUtils;
import android.widget.Toast;

import com.ixlalor.common.thirdpart.ThirdPartSignInCallback;

/**
 * A third-party sign-in finished: its token is exchanged for an account sign-in at the account server,
 * whose answer goes to the listener.
 */
class ThirdPartSignInCallbackImpl implements ThirdPartSignInCallback {

    final AccountLoginEntrance activity;
    final ThirdPartLoginListener listener;

    ThirdPartSignInCallbackImpl(AccountLoginEntrance activity, ThirdPartLoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSignInSuccess(String type, String token) {
        activity.loadingDialog.show();
        AccountApiClient.getInstance(activity).loginThirdPart(type, token, listener);
    }

    @Override
    public void onSignInFail(String errorCode, String errorMessage) {
        activity.dismissLoadingDialog();
        if (!"USER_CANCEL_LOGIN".equals(errorCode)) {
            Toast.makeText(activity, TextUtils.isEmpty(errorMessage) ? activity.getString(R.string.account_login_failure_hint) : errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
