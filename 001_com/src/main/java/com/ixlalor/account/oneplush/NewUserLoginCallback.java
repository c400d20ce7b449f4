package com.ixlalor.account.oneplush;

import com.ixlalor.account.AuthorizationCallback;
import com.ixlalor.account.util.LoginLogUtils;
import com.nearme.aidl.UserEntity;

/**
 * The end of the authorization started on OnePlusHNewUserAuthActivity: the loading dialog closes, the asking app gets
 * the result, and the screen closes.
 */
public class NewUserLoginCallback extends AuthorizationCallback {
    private final OnePlusHNewUserAuthActivity activity;

    public NewUserLoginCallback(OnePlusHNewUserAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResult(UserEntity entity) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        LoginLogUtils.sendResult(activity, entity, activity.packageName);
        activity.finish();
    }
}
