/*
 * Observer for the logout request from ValidStrategy.submitValidTicket. It sends the verification
 * result to the caller and finishes the activity, tagging the result with LOGOUT_RESULT_CODE_ERR
 * when logout failed.
 */
package app.verify.strategy;

import android.os.Messenger;

import androidx.lifecycle.Observer;

import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

public final class ValidLogoutCallback implements Observer {
    public final ValidStrategy strategy;
    public final BaseCommonActivity activity;
    public final Messenger messenger;
    public final InnerVerifyResultData resultData;
    public final VerifyBusinessParamConfig config;

    public ValidLogoutCallback(ValidStrategy strategy2, BaseCommonActivity baseCommonActivity, Messenger messenger2, InnerVerifyResultData innerVerifyResultData, VerifyBusinessParamConfig verifyBusinessParamConfig) {
        this.strategy = strategy2;
        this.activity = baseCommonActivity;
        this.messenger = messenger2;
        this.resultData = innerVerifyResultData;
        this.config = verifyBusinessParamConfig;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean result = (Boolean) obj;
        // True passes a null errorCode, which sendResultAndFinish documents as success. False
        // passes the logout error. Both branches go through sendResultAndFinish, so the activity
        // closes either way.
        if (result) {
            strategy.sendResultAndFinish(activity, messenger, resultData, null, config);
        } else {
            strategy.sendResultAndFinish(activity, messenger, resultData, "LOGOUT_RESULT_CODE_ERR", config);
        }
    }
}
