/*
 * Login handler that answers a login result by queuing a task on the shared app executor rather
 * than doing the work inline.
 */
package app.login.viewmodel;

import android.app.Application;

import app.executor.AppExecutors;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;

public class AsyncLoginHandler extends BaseLoginHandler {
    public AsyncLoginHandler(Application application) {
        super(application);
    }

    @Override // app.login.viewmodel.BaseLoginHandler
    public void onLoginResult(LoginUserInfoResponse loginUserInfoResponse, AcSourceInfo acSourceInfo, String str) {
        // Only the source info reaches the task, and the response and string are not used here.
        AppExecutors.Holder.instance.executor.execute(new com.garberex.appcompat.checkbox.MultiTaskRunnable(this, acSourceInfo, 4));
    }
}
