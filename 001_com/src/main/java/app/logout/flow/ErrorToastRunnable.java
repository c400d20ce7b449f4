/*
 * Shows a network response's error message as a toast on the logout activity; ApiLogoutStep posts
 * it with mode 0 to the main thread when the logout request fails.
 */
package app.logout.flow;

import com.platform.account.support.newnet.bean.AcNetResponse;

import account.logout.ui.AcLogoutViewModel;
import app.common.ui.ToastUtils;

public final class ErrorToastRunnable implements Runnable {
    public final int mode;
    public final AcLogoutViewModel logoutContext;

    public final AcNetResponse response;

    public ErrorToastRunnable(AcLogoutViewModel acLogoutViewModel, AcNetResponse acNetResponse, int mode) {
        this.mode = mode;
        this.logoutContext = acLogoutViewModel;
        this.response = acNetResponse;
    }

    @Override
    public final void run() {
        // Every mode shows the same text; the message comes from the response passed in at
        // construction.
        switch (this.mode) {
            case 0:
                ToastUtils.show(this.logoutContext.logoutActivity, this.response.getErrorMessage());
                break;
            default:
                ToastUtils.show(this.logoutContext.logoutActivity, this.response.getErrorMessage());
                break;
        }
    }
}
