/*
 * Serves two unrelated callbacks through one pair of untyped fields, and what they mean depends on
 * which interface method is called. As a logout step listener it runs a logout step executor on a
 * logout view model and step result, and it wraps the incoming step callback. As a permission
 * dialog callback it posts a permission result to a single-event LiveData when permission is
 * denied.
 */
package com.platform.account.acwebview.executor;

import com.platform.account.sign.logout.data.AcLogoutStepResult;

import callback.CallbackWrapper;
import app.livedata.SingleEventLiveData;
import logoutflow.LogoutStepExecutor;
import logoutstep.LogoutStepCallback;
import logoutstep.LogoutStepListener;
import account.logout.ui.AcLogoutViewModel;
import permission.PermissionResult;
import support.PermissionDialogHelper;

public final class LogoutCallbackHandler implements PermissionDialogHelper.PermissionDialogCallback, LogoutStepListener {
    /**
     * Holds an AcLogoutViewModel for onLogoutStep or a SingleEventLiveData for onDenied. An
     * instance built for one path throws ClassCastException if the other method is called.
     */
    public final Object session;
    public final Object stepResult;

    public LogoutCallbackHandler(Object obj, Object obj2) {
        this.session = obj;
        this.stepResult = obj2;
    }

    @Override
    public void onLogoutStep(LogoutStepCallback logoutStepCallback) {
        AcLogoutViewModel logoutViewModel = (AcLogoutViewModel) this.session;
        AcLogoutStepResult logoutStepResult = (AcLogoutStepResult) this.stepResult;
        new LogoutStepExecutor().execute(logoutViewModel, logoutStepResult, new CallbackWrapper(logoutStepCallback, 4));
    }

    @Override
    public void onDenied() {
        ManagePermissionExecutor.postPermissionResult((SingleEventLiveData) this.session, (PermissionResult) this.stepResult);
    }
}
