/*
 * Checks whether biometric binding is active both on the server and on this device. compute()
 * fetches the remote bind status, looks up a local record for bindId, and records a trace event
 * with the user id and both flags. It returns the server's response object with bindStatus forced
 * to false unless both sides are bound. When the request fails or returns no data, it records an
 * end event with the net message and code, logs an error and returns null.
 */
package guidance;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

import org.json.JSONException;
import org.json.JSONObject;

import util.AccountUtils;
import app.livedata.ComputeLiveData;
import log.LogUtil;
import account.net.RetrofitCallHelper;
import app.trace.AcTraceManager;

public class CheckBindStatusTask
extends ComputeLiveData {
    public final AcSourceInfo sourceInfo;
    public final String bindId;

    public CheckBindStatusTask(GuidanceViewModel viewModel, AcSourceInfo acSourceInfo, String string) {
        super();
        this.sourceInfo = acSourceInfo;
        this.bindId = string;
    }

    @Override
    public Object compute() {
        AcSourceInfo acSourceInfo = this.sourceInfo;
        RetrofitCallHelper callHelper = RetrofitCallHelper.InstanceHolder.INSTANCE;
        AcNetResponse acNetResponse = callHelper.executeWithInfo(callHelper.createService(LoginRegisterNetService.class).checkBiometricsStatus(), acSourceInfo);
        boolean success = acNetResponse.isSuccess();
        String successResult = "success";
        AcBiometricCheckBindResponse bindResponse = null;
        if (success && acNetResponse.getData() != null) {
            bindResponse = (AcBiometricCheckBindResponse) acNetResponse.getData();
            boolean isLocalBind;
            // The local side counts as bound when the database returns a record for bindId and
            // "biometrics".
            if (AcBiometricDbManager.getBiometricInfoById(this.bindId, "biometrics") != null) {
                isLocalBind = true;
            } else {
                isLocalBind = false;
            }
            LogUtil.i("AcBiometricRepo",
                    android.support.v4.media.StringBuilderOutlines.newBuilder("checkRemoteBindStatus remoteBind: ").append(bindResponse.bindStatus)
                    .append(", isLocalBind: ").append(isLocalBind).toString());
            String eventData = "";
            try {
                // If building the JSON throws, eventData stays empty and the trace event is still
                // recorded.
                eventData = new JSONObject().put("ssoid", bindResponse.userId).put("remoteBind", bindResponse.bindStatus)
                        .put("localBind", isLocalBind).toString();
            } catch (JSONException jSONException) {}
            // The event carries the remote status before the adjustment below, not the value that
            // is returned.
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, (java.util.Map) AccountUtils.bioCheckRemoteEndEvent("success", "", "", eventData));
            // Only report as bound when the remote and local bindings agree
            if (isLocalBind != bindResponse.bindStatus) {
                bindResponse.bindStatus = false;
            }
        } else {
            // A successful call with null data also lands here: it is traced as "success" but is
            // still logged as an error, and null is returned.
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null,
                    (java.util.Map) AccountUtils.bioCheckRemoteEndEvent(!acNetResponse.isSuccess() ? "fail" : successResult, acNetResponse.getNetMessage(),
                    String.valueOf(acNetResponse.getCode()), ""));
            LogUtil.e("AcBiometricRepo",
                    "checkRemoteBindStatus error, code: " + acNetResponse.getCode() + ", msg: " + acNetResponse.getNetMessage());
        }
        // Null whenever the request failed or returned no data, so callers must handle null.
        return bindResponse;
    }
}
