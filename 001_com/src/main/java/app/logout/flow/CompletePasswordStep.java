/*
 * Runs the logout step that sends a user whose password was already checked to a web page to
 * complete the password, and reports the outcome through a CompleteStepForwarder that wraps the
 * caller's callback. When isPasswordChecked is false, it reports a result with needNext true and
 * opens no page. Otherwise it looks up completePasswordUrl for the source. A non-empty url is
 * opened by an AccountTask posted to the main thread. An empty url posts an ErrorMessageRunnable
 * and reports failure. shouldSkip adds isPasswordRequired to the inherited test, and skipStep
 * copies the incoming result into a complete-step result.
 */
package app.logout.flow;

import android.text.TextUtils;

import account.logout.ui.AcLogoutViewModel;
import account.nearlog.LogUtil2;
import account.task.AccountTask;
import app.callback2.ValueCallback2;
import app.config.ConfigRepository;
import app.executor.AppExecutors;
import app.trace.AcTraceManager;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

public class CompletePasswordStep extends LogoutStep {
    public static final int FLAG_DEFAULT;

    static {
        FLAG_DEFAULT = 0;
    }

    @Override
    public void executeStep(AcLogoutViewModel context, AcLogoutStepResult nextStepCallResult, ValueCallback2 callback) {
        // The failure path and the not-checked path report through this forwarder, and the url
        // path hands it to the AccountTask, so callers see results through it rather than through
        // callback directly.
        CompleteStepForwarder completePasswordStepCallBack = new CompleteStepForwarder(this, context, callback, 0);
        android.support.v4.media.ViewLogOutlines.appendBooleanAndLogInfo(android.support.v4.media.StringBuilderOutlines.newBuilder("checkFrozenAccount isFreePassword="), context.isPasswordChecked, "j");
        if (context.isPasswordChecked) {
            AcSourceInfo acSourceInfo = context.sourceInfo;
            LogUtil2.logInfoTagged("j", "openCompletePassword");
            String url = ConfigRepository.SingletonHolder.instance.getVerificationSource().configRepository.getUrl("completePasswordUrl", acSourceInfo);
            boolean isGetCompletePasswordUrl = !TextUtils.isEmpty(url);
            android.support.v4.media.session.BundleLogOutlines.logInfoWithBoolean("get Complete Password Url result:", isGetCompletePasswordUrl, "j");
            // Wrapping the lookup in a DefaultResultData lets the check below test both code and
            // data; for example, an empty url gives code -302001 with null data, so the else
            // branch runs.
            DefaultResultData dataFormat = isGetCompletePasswordUrl
                    ? DefaultResultData.create(-322074, "get complete url success", url)
                    : DefaultResultData.create(-302001, "get url is null", null);

            // The data is tested for emptiness again, so only the success code paired with a
            // non-empty url opens the page.
            if (-322074 == dataFormat.getCode()
                    && !TextUtils.isEmpty(dataFormat.getResultData())) {
                String completeUrl = dataFormat.getResultData();
                android.support.v4.media.StringBuilderOutlines.logInfoWithValue("getCompleteUrl url is ", completeUrl, "j");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(context.sourceInfo, null, androidx.lifecycle.s_2.c("true", completeUrl));
                LogUtil2.logInfoTagged("j", "openWebView Complete Password");
                AppExecutors.MainThreadExecutor mainThreadExecutor = AppExecutors.Holder.instance.mainThreadExecutor;
                // The page is opened later on the main thread through its handler; on this path
                // the method returns without calling the forwarder itself.
                mainThreadExecutor.handler.post(new AccountTask(this, context, completeUrl, completePasswordStepCallBack, 1));
            } else {
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(context.sourceInfo, null, androidx.lifecycle.s_2.c("true", ""));
                AppExecutors.MainThreadExecutor mainThreadExecutor = AppExecutors.Holder.instance.mainThreadExecutor;
                mainThreadExecutor.handler.post(new ErrorMessageRunnable(context, dataFormat, 0));
                // This failure result is delivered at once on the current thread, without waiting
                // for the posted ErrorMessageRunnable task to run.
                completePasswordStepCallBack.onValue(new AcLogoutCompleteStepResult(false, false, dataFormat.getCode(), dataFormat.getMessage(), ""));
            }
        }  else {
            // The not-checked case records "false" and lets the flow go on: needNext true,
            // needFinish false.
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(context.sourceInfo, null, androidx.lifecycle.s_2.c("false", ""));
            completePasswordStepCallBack.onValue(new AcLogoutCompleteStepResult(true, false, -322019, "not free Password", ""));
        }
    }

    @Override
    public boolean shouldSkip(AcLogoutViewModel context, AcLogoutStepResult nextStepCallResult) {
        // A step the inherited test would run is still skipped when the view model reports that a
        // password is required.
        return super.shouldSkip(context, nextStepCallResult)
                || context.isPasswordRequired();
    }

    @Override
    public AcLogoutStepResult skipStep(AcLogoutViewModel context, AcSourceInfo sourceInfo, AcLogoutStepResult nextStepCallResult) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, androidx.lifecycle.s_2.V("fail", String.valueOf(-322076), "skip", "", ""));
        // Keeps the incoming next and finish flags, code and message, and only changes the result
        // type; the source is always empty here.
        return new AcLogoutCompleteStepResult(nextStepCallResult.isNeedNext(), nextStepCallResult.isNeedFinish(), nextStepCallResult.getCode(), nextStepCallResult.getMsg(), "");
    }
    @Override
    public String getStepName() {
        return "complete";
    }
}
