/*
 * Receives the result of the authorization started on the old-user consent screen and ends it
 * through the shared finishScreen step.
 */
package com.ixlalor.account.oneplush;

import com.ixlalor.account.AuthorizationCallback;
import com.nearme.aidl.UserEntity;

/**
 * The end of the authorization started on OnePlusHOldUserAuthActivity (AuthorizationCallback.finishScreen).
 */
public class OldUserLoginCallback extends AuthorizationCallback {
    private final OnePlusHOldUserAuthActivity activity;

    public OldUserLoginCallback(OnePlusHOldUserAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResult(UserEntity entity) {
        // The dialog and package are read from the activity when the result arrives, not when this
        // callback is built.
        finishScreen(activity, activity.loadingDialog, activity.packageName, entity);
    }
}
