package observers;

import android.text.TextUtils;

import com.ixlalor.account.R;
import com.jalrovik.callback.ResultCallback;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

import app.dispatch.CallbackHandler;
import app.verify.util.VerifyUtils;
import safe.verify.ValidateResultObserver;
import verification.VerificationManager;

/**
 * The verification status for the safe-verification screen, as the container screen handles it:
 * a passed check queries the validate result, an auth list opens the password dialog, anything
 * else reports a failure and exits.
 */
public final class SafeStatusResultCallback implements ResultCallback {
    public final SafeVerificationActivity2 activity;

    public SafeStatusResultCallback(SafeVerificationActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        CommonResponse response = (CommonResponse) result;
        // A null response reports the net-error title and closes the activity.
        if (response == null) {
            VerifyUtils.sendFailedResult(activity.getString(R.string.ac_string_ui_dialog_net_error_title), activity.resultEntity, activity.messenger);
            activity.exitWithAnimation();
            return;
        }
        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult statusResult =
                (SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult) response.data;
        if (response.isSuccess() && statusResult != null && !TextUtils.isEmpty(statusResult.processToken)) {
            // isPassAuth takes priority over authList.
            if (statusResult.isPassAuth) {
                VerificationManager.getInstance().observe(activity,
                        new ValidateResultObserver(activity, statusResult.processToken, new CallbackHandler(activity, 11)));
                return;
            }
            if (statusResult.authList != null && statusResult.authList.size() > 0) {
                activity.dismissLoadingDialog();
                activity.verifySession.showDialog(activity, statusResult);
                return;
            }
            VerifyUtils.sendFailedResult(activity.getString(R.string.ac_string_ui_dialog_net_error_title), activity.resultEntity, activity.messenger);
        } else {
            VerifyUtils.sendFailedResult(response.getMessage(), activity.resultEntity, activity.messenger);
        }
        activity.exitWithAnimation();
    }
}
