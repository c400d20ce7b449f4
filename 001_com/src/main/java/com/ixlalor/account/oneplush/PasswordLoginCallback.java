package com.ixlalor.account.oneplush;

import com.ixlalor.account.AuthorizationCallback;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.nearme.aidl.UserEntity;

/**
 * The end of the authorization that OnePlusHPasswordActivity asks for once the account to merge is
 * signed in with its password (AuthorizationCallback.finishScreen): the asking app gets the result.
 */
public class PasswordLoginCallback extends AuthorizationCallback {
    private final OnePlusHPasswordActivity activity;

    public PasswordLoginCallback(OnePlusHPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResult(UserEntity entity) {
        finishScreen(activity, activity.loadingDialog, AccountConfigManager.getInstance().getPackageName(), entity);
    }
}
