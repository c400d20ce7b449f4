/*
 * Main-thread continuation of the valid find-phone close. A successful close with a non-empty
 * ticket moves on to logout through ValidStrategy.submitValidTicket. Any other outcome sends the
 * result tagged with CLOSE_FINDPHONE_CODE_ERR and finishes the activity.
 */
package app.verify.strategy;

import android.os.Messenger;
import android.text.TextUtils;

import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

public final class ValidFindPhoneReplyTask implements Runnable {
    public final ValidWebViewCallback strategy;
    public final String ticket;
    public final boolean success;
    public final VerifyBusinessParamConfig config;
    public final BaseCommonActivity activity;
    public final InnerVerifyResultData resultData;
    public final Messenger messenger;

    public ValidFindPhoneReplyTask(ValidWebViewCallback validWebViewCallback, String ticket, boolean success, VerifyBusinessParamConfig verifyBusinessParamConfig, BaseCommonActivity baseCommonActivity, InnerVerifyResultData innerVerifyResultData, Messenger messenger2) {
        this.strategy = validWebViewCallback;
        this.messenger = messenger2;
        this.ticket = ticket;
        this.success = success;
        this.config = verifyBusinessParamConfig;
        this.activity = baseCommonActivity;
        this.resultData = innerVerifyResultData;
    }

    @Override
    public final void run() {
        ValidStrategy validStrategy = strategy.strategy;
        // For example, success false with a non-empty ticket still ends in the error reply. Only a
        // successful close plus a ticket leads to logout.
        if (!TextUtils.isEmpty(ticket) && success) {
            validStrategy.submitValidTicket(activity, ticket, config, resultData, messenger);
        } else {
            // The success resultData built earlier is still sent. Only the errorCode argument
            // marks the find-phone failure.
            validStrategy.sendResultAndFinish(activity, messenger, resultData, "CLOSE_FINDPHONE_CODE_ERR", config);
        }
    }
}
