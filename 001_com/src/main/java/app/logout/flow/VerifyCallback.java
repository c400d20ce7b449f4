/*
 * Receives results from a verification web process and turns them into AcLogoutVerifyStepResult
 * values for the logout step callback, tagging each with the scene id given at construction.
 * onSuccess2 needs both a ticket and an id in the returned JSON; with both present it stores the
 * ticket as the view model's access token and reports success, and otherwise it reports a failure
 * code. onComplete always reports failure, while onFailure only records a trace event and does not
 * call the callback.
 */
package app.logout.flow;

import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;

import org.json.JSONObject;

import androidx.lifecycle.s_2;
import app.callback2.ValueCallback2;
import account.nearlog.LogUtil2;
import app.trace.AcTraceManager;
import account.logout.ui.AcLogoutViewModel;

public class VerifyCallback extends BizProcessWebCallback {
    public final ValueCallback2 resultCallback;
    public final AcLogoutViewModel logoutContext;
    public final String sceneId;

    public VerifyCallback(VerifyLogoutStep verifyLogoutStep, AcLogoutViewModel viewModel, ValueCallback2 stepCallback, String sceneId) {
        this.logoutContext = viewModel;
        this.resultCallback = stepCallback;
        this.sceneId = sceneId;
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(logoutContext.sourceInfo, null, s_2.f0("fail", errorCode, errorMsg));
    }

    @Override
    public void onComplete(int bizCode, int resultCode, String errorMsg) {
        LogUtil2.logWarningTagged("t", "onBizProcessFail innerErrorCode =" + resultCode + ", errorMsg=" + errorMsg);
        // The result carries resultCode as its code, and errorMsg is appended to the message.
        resultCallback.onValue(new AcLogoutVerifyStepResult(false, false, resultCode, "verify fail , " + errorMsg, "", "", sceneId));
    }

    @Override
    public void onSuccess2(JSONObject bizData) {
        try {
            // optString returns an empty string rather than null for a missing key, so the isEmpty
            // checks below catch absent fields.
            String verifyToken = bizData.optString("ticket");
            String verificationId = bizData.optString("id");
            // 如果 registry 为空，则报错，验证失败
            boolean isErr = verifyToken.isEmpty() || verificationId.isEmpty();
            if (isErr) {
                LogUtil2.logWarningTagged("t", "fail , ticket is null or verificationId is null");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(logoutContext.sourceInfo, null, s_2.f0("fail", "-322007", "fail , ticket is null || verificationId is null"));
                resultCallback.onValue(new AcLogoutVerifyStepResult(false, false, -322007, "verify fail , ticket is null || verificationId is null", "", "", sceneId));
                return;
            }

            LogUtil2.logInfoTagged("t", "web onResult registryResult verify success");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(logoutContext.sourceInfo, null, s_2.f0("success", "200", ""));
            logoutContext.accessToken = verifyToken;
            // The ticket is stored on the view model before the callback runs, so it is already
            // there when the callback receives the success result.
            resultCallback.onValue(new AcLogoutVerifyStepResult(true, false, -322033, "verify success", verifyToken, verificationId, sceneId));
        } catch (Exception e) {
            LogUtil2.logWarningTagged("t", "JSONException =" + e.getMessage());
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(logoutContext.sourceInfo, null, s_2.f0("fail", "-322008", "JSONException =" + e.getMessage()));
            resultCallback.onValue(new AcLogoutVerifyStepResult(false, false, -322008, "verify fail , JSONException =" + e.getMessage(), "", "", sceneId));
        }
    }
}
