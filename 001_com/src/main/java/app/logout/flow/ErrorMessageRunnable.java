/*
 * Shows a DefaultResultData's message as a toast on the logout activity; being a Runnable, it can
 * be posted to a main-thread handler.
 */
package app.logout.flow;

import com.platform.account.base.data.DefaultResultData;

import account.logout.ui.AcLogoutViewModel;
import app.common.ui.ToastUtils;

public final class ErrorMessageRunnable implements Runnable {

    public final int mode;

    public final AcLogoutViewModel logoutContext;

    public final DefaultResultData result;

    public ErrorMessageRunnable(AcLogoutViewModel acLogoutViewModel, DefaultResultData defaultResultData, int mode) {
        this.mode = mode;
        this.logoutContext = acLogoutViewModel;
        this.result = defaultResultData;
    }

    @Override
    public final void run() {
        DefaultResultData result;
        // Every mode takes the same path: the result's message is shown on the view model's logout
        // activity, which is read when run executes.
        switch (this.mode) {
            case 0:
                result = this.result;
                ToastUtils.show(this.logoutContext.logoutActivity, result.getMessage());
                break;
            default:
                result = this.result;
                ToastUtils.show(this.logoutContext.logoutActivity, result.getMessage());
                break;
        }
    }
}
