/*
 * Receives the result of the authorization started on OPlusHelperActivity and ends it through the
 * shared finishScreen step.
 */
package com.ixlalor.account.ui;

import com.ixlalor.account.AuthorizationCallback;
import com.nearme.aidl.UserEntity;

/**
 * The end of the authorization started on OPlusHelperActivity (AuthorizationCallback.finishScreen).
 */
public class AuthorizeCallback extends AuthorizationCallback {
    private final OPlusHelperActivity activity;

    public AuthorizeCallback(OPlusHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResult(UserEntity entity) {
        // The loading dialog and asking package are read from the activity at the moment the
        // result arrives.
        finishScreen(activity, activity.loadingDialog, activity.packageName, entity);
    }
}
