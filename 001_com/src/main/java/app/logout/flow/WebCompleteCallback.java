/*
 * Receives the outcome of the complete-password web page and turns it into an
 * AcLogoutCompleteStepResult for the step's callback, tagged with the source string given at
 * construction. Only an operateType of completeSuccess counts as success; that case passes the
 * view model, callback and source to a WalletBackgroundTask on the background executor instead of
 * calling back here. Every other outcome from onComplete or onSuccess2, including an exception,
 * calls back at once with needNext and needFinish false.
 */
package app.logout.flow;

import account.logout.ui.AcLogoutViewModel;
import account.nearlog.LogUtil2;
import app.callback2.ValueCallback2;
import app.executor.AppExecutors;
import app.trace.AcTraceManager;
import wallet.nfc.WalletBackgroundTask;

import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class WebCompleteCallback extends BizProcessWebCallback {
    public final AcLogoutViewModel context;
    public final ValueCallback2 callback;
    public final String source;

    @Override
    public void onFailure(String code, String msg) {
        // Only traces the failure; the callback is not called here.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(context.sourceInfo, null, androidx.lifecycle.s_2.b("fail", code, msg));
    }

    @Override
    public void onComplete(int toActionCode, int innerErrorCode, String errorMsg) {
        LogUtil2.logWarningTagged("j", "onBizProcessFail innerErrorCode =" + innerErrorCode + ", errorMsg=" + errorMsg);
        // The inner error code and message become the result's code and message; toActionCode is
        // not used.
        callback.onValue(new AcLogoutCompleteStepResult(false, false, innerErrorCode, errorMsg, source));
    }

    @Override
    public void onSuccess2(JSONObject json) {
        try {
            // optString returns "" for a missing key, so a missing operateType takes the failure
            // branch with -322030.
            String operateType = json.optString("operateType");
            boolean isSuccess = "completeSuccess".equals(operateType);
            if (isSuccess) {
                LogUtil2.logInfoTagged("j", "web complete success");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(context.sourceInfo, null, androidx.lifecycle.s_2.b("success", "200", ""));
                ExecutorService executor = AppExecutors.Holder.instance.backgroundExecutor;
                // The callback goes to the background task, so it is not called on this thread.
                executor.execute(new WalletBackgroundTask(context, callback, source, 1));
            } else {
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(context.sourceInfo, null, androidx.lifecycle.s_2.b("fail", "-322030", "complete fail,operateType not completeSuccess"));

                callback.onValue(new AcLogoutCompleteStepResult(false, false, -322030, "complete fail,operateType not completeSuccess", source));
            }
        } catch (Exception e) {
            // Any exception thrown in either branch ends here and is reported as -322008, with the
            // exception message appended.
            android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(e, android.support.v4.media.StringBuilderOutlines.newBuilder("JSONException ="), "j");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(context.sourceInfo, null, androidx.lifecycle.s_2.b("fail", "-322008", "JSONException =" + e.getMessage()));
            callback.onValue(new AcLogoutCompleteStepResult(false, false, -322008,
                    android.support.v4.media.session.BundleLogOutlines.appendExceptionMessage(e, android.support.v4.media.StringBuilderOutlines.newBuilder("complete fail,json parse exception=")), source));

        }
    }


    public WebCompleteCallback(CompletePasswordStep completePasswordStep, AcLogoutViewModel context, ValueCallback2 callback, String source) {
        this.context = context;
        this.callback = callback;
        this.source = source;
    }
}
