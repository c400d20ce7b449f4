/*
 * Handles the result of restoring the login state in the user-center activity. Success, or code
 * -321030, sets the view model's loggedInLiveData to true. Any other result logs an error and may
 * start the login flow.
 */
package app.userinfo.callback;

import androidx.lifecycle.Observer;

import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.ui.AcUserCenterActivity;

import account.nearlog.LogUtil2;

public final class RestoreCallback implements Observer {
    public final AcUserCenterActivity activity;
    public final boolean isClick2Login;

    public RestoreCallback(AcUserCenterActivity acUserCenterActivity, boolean isClick2Login) {
        this.activity = acUserCenterActivity;
        this.isClick2Login = isClick2Login;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AcUserCenterActivity acUserCenterActivity = this.activity;
        boolean isClick2Login = this.isClick2Login;
        AcNetResponse acNetResponse = (AcNetResponse) obj;
        // Code -321030 is handled exactly like success, and the method returns before the error
        // log.
        if (acNetResponse.isSuccess() || acNetResponse.getCode() == -321030) {
            acUserCenterActivity.viewModel.loggedInLiveData.setValue(Boolean.TRUE);
            return;
        }
        LogUtil2.logInfoTagged("AcUserCenterActivity", "onRestoreError");
        // Login starts when there is no saved instance state or when isClick2Login is true. With
        // saved state and no click, only a log line is written.
        if (acUserCenterActivity.savedState == null || isClick2Login) {
            acUserCenterActivity.viewModel.jumpLogin(acUserCenterActivity, acUserCenterActivity.getSourceInfo());
        } else {
            LogUtil2.logInfoTagged("AcUserCenterActivity", "onRestoreError mSavedInstanceState is null and is not isClick2Login");
        }
    }
}
