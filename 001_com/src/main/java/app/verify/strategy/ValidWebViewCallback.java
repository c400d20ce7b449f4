/*
 * Receives the web page's verification outcome for the valid strategy and turns it into a result
 * for the caller's Messenger. Null, failed or ticketless results end at once through
 * ValidStrategy.finishWithResult, and so does every web-view error. A successful ticket for a
 * supported business id first checks the find-phone switch on the background executor. It then
 * either starts logout on the main thread or closes find-phone first through
 * ValidFindPhoneCloseTask. Each path ends with the result sent and the activity finished.
 */
package app.verify.strategy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.verify.verifysystembasic.data.AcVerifyWebData;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.account.webview.api.IWebViewCallback;
import com.platform.account.webview.api.WebViewError;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import account.nearlog.LogUtil2;
import app.executor.AppExecutors;
import app.findphone.FindPhoneManager;
import app.util4.JsonUtils;

import java.util.concurrent.ExecutorService;

public class ValidWebViewCallback implements IWebViewCallback {
    public final BaseCommonActivity activity;
    public final VerifyBusinessParamConfig config;
    public final Messenger messenger;
    public final AcSourceInfo sourceInfo;
    public final ValidStrategy strategy;

    public ValidWebViewCallback(ValidStrategy validStrategy, AcSourceInfo acSourceInfo,
                                BaseCommonActivity baseCommonActivity, Messenger messenger, VerifyBusinessParamConfig verifyBusinessParamConfig) {
        this.strategy = validStrategy;
        this.sourceInfo = acSourceInfo;
        this.activity = baseCommonActivity;
        this.messenger = messenger;
        this.config = verifyBusinessParamConfig;
    }

    @Override
    public void onSuccess(final String json) {
        LogUtil2.logInfoTagged("VerifyAvailableStrategy", "WebViewManager onSuccess");
        // json is the JSON result from the web page.
        final AcVerifyWebData acVerifyWebData = JsonUtils.stringToClass(json, AcVerifyWebData.class);
        // A null parse result is reported with code -324002 and answered with
        // VERIFY_RESULT_CODE_FAILED.
        if (acVerifyWebData == null) {
            LogUtil2.logWarningTagged("VerifyAvailableStrategy", "WebViewManager return, resultData is null");
            strategy.V(sourceInfo, "fail", String.valueOf(-324002), "IWebViewCallback result is null");
            InnerVerifyResultData innerVerifyResultData = new InnerVerifyResultData("VERIFY_RESULT_CODE_FAILED", "resultData is null", null);
            ValidStrategy.finishWithResult(strategy, this.activity, this.messenger, innerVerifyResultData, this.config);
        } else if (!acVerifyWebData.isSuccess()) {
            strategy.V(sourceInfo, "fail", String.valueOf(acVerifyWebData.getCode()),
                String.valueOf(acVerifyWebData.getMsg()));
            LogUtil2.logWarningTagged("VerifyAvailableStrategy",
                "WebViewManager return, code = " + acVerifyWebData.getCode() + ", msg = " + acVerifyWebData.getMsg());
            InnerVerifyResultData innerVerifyResultData2 = new InnerVerifyResultData(String.valueOf(acVerifyWebData.getCode()),
                String.valueOf(acVerifyWebData.getMsg()),
                null);
            ValidStrategy.finishWithResult(strategy, this.activity, this.messenger, innerVerifyResultData2, this.config);
        } else if (TextUtils.isEmpty(acVerifyWebData.getTicket())) {
            LogUtil2.logWarningTagged("VerifyAvailableStrategy", "WebViewManager return, ticket is empty");
            strategy.V(sourceInfo, "fail", String.valueOf(-324004), "IWebViewCallback ticket is empty");
            InnerVerifyResultData innerVerifyResultData3 = new InnerVerifyResultData("VERIFY_RESULT_CODE_FAILED", "ticket is empty", null);
            ValidStrategy.finishWithResult(strategy, this.activity, this.messenger, innerVerifyResultData3, this.config);
        } else {
            final String ticket = acVerifyWebData.getTicket();
            // The success Data carries the ticket with a false flag. The cancel and generic error
            // paths use a null ticket with true.
            InnerVerifyResultData.Data data = new InnerVerifyResultData.Data(acVerifyWebData.getTicket(), false);
            strategy.V(sourceInfo, "success", "", "");
            final InnerVerifyResultData innerVerifyResultData4 = new InnerVerifyResultData("200", "success", data);
            // Business ids outside the supported list get the success result immediately, with no
            // find-phone or logout step.
            if (!strategy.SUPPORTED_BUSINESS_IDS.contains(this.config.getBusinessId()) || ticket.isEmpty()) {
                ValidStrategy.finishWithResult(strategy, this.activity, this.messenger, innerVerifyResultData4, this.config);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", json);
            final Message obtain = Message.obtain();
            obtain.setData(bundle);
            // Find-phone already closed: go straight to logout. Otherwise close it first.
            // The status query runs off the main thread.
            final ExecutorService executor = AppExecutors.Holder.instance.backgroundExecutor;
            final AcSourceInfo acSourceInfo2 = sourceInfo;
            executor.execute(() -> {
                boolean isSwitchRealClose =
                    FindPhoneManager.getInstance().getFindPhoneSwitchInfo("verify_sys", acSourceInfo2, 1000L).isSwitchRealClose();
                // When the switch is really closed, logout is posted to the main looper because
                // submitValidTicket observes LiveData with the activity.
                if (isSwitchRealClose) {
                    // 解锁后登出
                    new Handler(Looper.getMainLooper()).post(() ->
                        strategy.submitValidTicket(this.activity, ticket, this.config, innerVerifyResultData4, this.messenger));
                } else {
                    // Otherwise the close runs as a separate task on the same executor, and that
                    // task posts its own reply back to the main thread.
                    executor.execute(new ValidFindPhoneCloseTask(this, acSourceInfo2, ticket, this.config, this.activity,
                        innerVerifyResultData4, this.messenger));
                }
            });
        }
    }

    @Override
    public void onError(int webViewError, String errorMsg) {
        LogUtil2.logWarningTagged("VerifyAvailableStrategy", "WebViewManager onError" + webViewError);
        InnerVerifyResultData innerVerifyResultData;
        // On cancel, the numeric error code becomes the result code and VERIFY_RESULT_CODE_CANCEL
        // becomes the message.
        if (WebViewError.CANCELED.getErrorCode() == webViewError) {
            innerVerifyResultData = new InnerVerifyResultData(String.valueOf(webViewError), "VERIFY_RESULT_CODE_CANCEL",
                new InnerVerifyResultData.Data(null, true));
        } else if (WebViewError.RESULT_IS_NULL.getErrorCode() == webViewError) {
            innerVerifyResultData =
                new InnerVerifyResultData(String.valueOf(webViewError), WebViewError.RESULT_IS_NULL.getMessage(), null);
        } else {
            innerVerifyResultData = new InnerVerifyResultData(String.valueOf(webViewError),
                errorMsg, new InnerVerifyResultData.Data(null, true));
        }
        // The source info here comes from the activity, not from the sourceInfo field that
        // onSuccess uses.
        strategy.V(activity.getSourceInfo(), "fail", String.valueOf(webViewError), innerVerifyResultData.getMsg());
        // Every error, including cancel, goes through the same send-and-finish path.
        ValidStrategy.finishWithResult(strategy, activity, messenger, innerVerifyResultData, config);
    }
}
