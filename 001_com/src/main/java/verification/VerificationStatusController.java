package verification;

import android.app.Activity;
import android.content.Context;

import com.platform.usercenter.old.FindPhoneLogoutControl;
import com.platform.usercenter.old.IFindPhoneLogoutProxy;

import account.auth.BusinessAuthorisedCallback;

/**
 * The find-phone step of a logout verification. attach asks find-phone whether it is on; the
 * answer reaches the screen's state callback, and "on" makes the screen close find-phone before it
 * submits the ticket. checkVerifyStatus asks find-phone to close with the verified ticket and
 * reports whether it did; detach lets go of the find-phone service.
 */
public class VerificationStatusController {
    public final Activity activity;
    public final FindPhoneLogoutControl findPhoneControl;

    public VerificationStatusController(Activity activity, final ActivityStateCallback stateCallback) {
        this.activity = activity;
        this.findPhoneControl = new FindPhoneLogoutControl(new IFindPhoneLogoutProxy.FindPhoneStatusCallback() {
            @Override
            public void loading() {
                stateCallback.onActivityStateChanged();
            }

            @Override
            public void isNeedVerifyPwd(boolean isNeedVerifyPwd) {
                stateCallback.onVerifyFlowChanged(isNeedVerifyPwd);
            }
        });
    }

    public void attach(Context context) {
        findPhoneControl.checkFindPhoneIsOpen(context);
    }

    public void detach(Context context) {
        findPhoneControl.onDestory(context);
    }

    public void checkVerifyStatus(Context context, String ticketNo, final BusinessAuthorisedCallback callback) {
        findPhoneControl.notifyFindPhoneClose(context, ticketNo, new IFindPhoneLogoutProxy.FindPhoneLogoutCallback() {
            @Override
            public void isLogoutSuccess(boolean isSuccess) {
                callback.onResult(isSuccess);
            }
        });
    }
}
