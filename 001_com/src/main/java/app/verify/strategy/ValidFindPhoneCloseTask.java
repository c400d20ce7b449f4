/*
 * Background job for the valid-strategy flow. It closes find-phone with the verification ticket
 * and reports the outcome through the owning ValidStrategy. It then posts ValidFindPhoneReplyTask
 * to the main thread. ValidWebViewCallback queues it when the find-phone switch is not really
 * closed. resultData is the success result built there, and it is passed on unchanged for the
 * final reply.
 */
package app.verify.strategy;

import android.os.Messenger;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import app.executor.AppExecutors;
import app.findphone.FindPhoneManager;

public final class ValidFindPhoneCloseTask implements Runnable {
    public final ValidWebViewCallback strategy;
    public final AcSourceInfo sourceInfo;
    public final String ticket;
    public final VerifyBusinessParamConfig config;
    public final BaseCommonActivity activity;
    public final InnerVerifyResultData resultData;
    public final Messenger messenger;

    public ValidFindPhoneCloseTask(ValidWebViewCallback validWebViewCallback, AcSourceInfo acSourceInfo, String ticket, VerifyBusinessParamConfig verifyBusinessParamConfig, BaseCommonActivity baseCommonActivity, InnerVerifyResultData innerVerifyResultData, Messenger messenger2) {
        this.strategy = validWebViewCallback;
        this.sourceInfo = acSourceInfo;
        this.ticket = ticket;
        this.config = verifyBusinessParamConfig;
        this.activity = baseCommonActivity;
        this.resultData = innerVerifyResultData;
        this.messenger = messenger2;
    }

    @Override
    public final void run() {
        // The strategy field holds the web-view callback, so strategy.strategy reaches the
        // ValidStrategy that owns the helper calls.
        strategy.strategy.F(sourceInfo);
        // This is a blocking call, kept off the main thread. Its isSuccess flag and the ticket
        // pick the branch in the reply task.
        AcCloseFindPhoneBean bean = FindPhoneManager.getInstance().closeFindPhone(ticket, sourceInfo.getPackageName(), sourceInfo);
        boolean success = bean.isSuccess();
        strategy.strategy.E(sourceInfo, success ? "success" : "fail", "" + bean.getCode(), bean.getMsg());
        // Posting to the main handler lets the reply observe LiveData and finish the activity on
        // the UI thread.
        AppExecutors.MainThreadExecutor mainThread = AppExecutors.Holder.instance.mainThread;
        ValidFindPhoneReplyTask replyTask = new ValidFindPhoneReplyTask(strategy, ticket, success, config, activity, resultData, messenger);
        mainThread.handler.post(replyTask);
    }
}
