/*
 * Background job for the old verification flow. It closes find-phone with the verification ticket
 * and reports the outcome through the strategy. It then hands the result to OldFindPhoneReplyTask
 * on the main thread. VerifyResultCallback queues it on the background executor when the
 * find-phone switch is not already really closed. The pending reply Message and Messenger are
 * carried through unchanged so the reply task can answer the caller.
 */
package app.verify.strategy;

import android.os.Message;
import android.os.Messenger;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import app.executor.AppExecutors;
import app.findphone.FindPhoneManager;

public final class OldFindPhoneCloseTask implements Runnable {
    public final OldVerifyStrategy strategy;
    public final AcSourceInfo sourceInfo;
    public final String ticket;
    public final BaseCommonActivity activity;
    public final VerifyBusinessParamConfig config;
    public final Messenger messenger;
    public final Message message;

    public OldFindPhoneCloseTask(OldVerifyStrategy strategy2, AcSourceInfo acSourceInfo, String ticket, BaseCommonActivity baseCommonActivity, VerifyBusinessParamConfig verifyBusinessParamConfig, Messenger messenger2, Message message2) {
        this.strategy = strategy2;
        this.sourceInfo = acSourceInfo;
        this.ticket = ticket;
        this.activity = baseCommonActivity;
        this.config = verifyBusinessParamConfig;
        this.messenger = messenger2;
        this.message = message2;
    }

    @Override
    public final void run() {
        strategy.F(sourceInfo);
        // This is a blocking call, which is why the task runs on the background executor. The
        // bean's isSuccess, together with a non-empty ticket, later decides between logout and an
        // error reply.
        AcCloseFindPhoneBean bean = FindPhoneManager.getInstance().closeFindPhone(ticket, sourceInfo.getPackageName(), sourceInfo);
        boolean success = bean.isSuccess();
        strategy.E(sourceInfo, success ? "success" : "fail", "" + bean.getCode(), bean.getMsg());
        // The reply goes to the main-thread handler because it observes LiveData and finishes the
        // activity, and both must happen on the UI thread.
        AppExecutors.MainThreadExecutor mainThread = AppExecutors.Holder.instance.mainThread;
        OldFindPhoneReplyTask replyTask = new OldFindPhoneReplyTask(strategy, activity, config, messenger, message, ticket, success);
        mainThread.handler.post(replyTask);
    }
}
