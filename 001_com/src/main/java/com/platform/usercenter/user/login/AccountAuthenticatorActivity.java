package com.platform.usercenter.user.login;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

import com.platform.usercenter.support.ui.BaseCommonActivity;

/**
 * Reports a result back to the AccountManager caller that started this screen, if there was one.
 */
public class AccountAuthenticatorActivity extends BaseCommonActivity {

    private AccountAuthenticatorResponse authenticatorResponse = null;
    private Bundle resultBundle = null;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        authenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (authenticatorResponse != null) {
            // Tells the caller the request is still in progress while this screen is open.
            authenticatorResponse.onRequestContinued();
        }

    }

    /**
     * Sets the result that is to be sent as the result of the request that caused this screen to be launched.
     */
    public final void setAccountAuthenticatorResult(Bundle result) {
        resultBundle = result;
    }

    @Override
    public void finish() {
        if (authenticatorResponse != null) {
            // send the result bundle back if set, otherwise send an error.
            if (resultBundle != null) {
                authenticatorResponse.onResult(resultBundle);
            } else {
                authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            // Cleared so that repeated finish calls answer the caller only once.
            authenticatorResponse = null;
        }
        super.finish();
    }
}
