package com.ixlalor.account.ui;

import com.ixlalor.account.AuthorizationCallback;
import com.ixlalor.account.util.LoginLogUtils;
import com.nearme.aidl.UserEntity;

/**
 * The token for the asking app, on OPlusAuthActivity: an app not yet allowed (30001002) goes on to
 * the consent screen; any other outcome goes to the app and the screen closes.
 */
public class OplusTokenCallback extends AuthorizationCallback {
    private final OPlusAuthActivity activity;

    public OplusTokenCallback(OPlusAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResult(UserEntity entity) {
        activity.loadingHelper.hideLoading();
        if (entity.getResult() == 30001002) {
            activity.routeToAuth();
            return;
        }
        LoginLogUtils.sendResult(activity, entity, activity.packageName);
        activity.finish();
    }
}
