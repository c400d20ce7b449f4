/*
 * Receives the result of a FIDO2 passkey authentication and turns it into either a server call or
 * a login failure. On success it records a trace event, packs the SDK response into a credentials
 * JSON string and queues a PasskeyAuthTask on the shared network executor together with the
 * response's request id. A null response, a response that cannot be packed, or an SDK error each
 * end in onLoginFailed on the supplied callback.
 */
package account.task;

import androidx.fragment.app.Fragment;

import com.normelia.fido2sdk.Fido2Response;
import com.platform.account.base.data.AcSourceInfo;

import org.json.JSONObject;

import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import app.callback.PasskeyCallback;
import app.executor.AppExecutors;
import app.fido.Fido2Callback;
import app.login.passkey.PasskeyLoginCallback;
import app.trace.AcTraceManager;
import passkey2.PasskeyViewModel;

public class FidoAuthCallback implements Fido2Callback {
    public final AcSourceInfo sourceInfo;
    /**
     * Every failure path casts this to PasskeyLoginCallback, so a callback of any other
     * PasskeyCallback type throws ClassCastException on failure.
     */
    public final PasskeyCallback callback;
    public final PasskeyHelper mThis;

    public FidoAuthCallback(PasskeyHelper passkeyHelper, AcSourceInfo sourceInfo, PasskeyCallback callback, PasskeyViewModel viewModel, Fragment fragment) {
        this.mThis = passkeyHelper;
        this.sourceInfo = sourceInfo;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Fido2Response result) {
        final Fido2Response r = result;
        LogUtil2.logInfoTagged(PasskeyHelper.TAG, "Authentication onFidoSuccess...");
        // A null result still arrives through onSuccess, so it is traced as "fail" and reported as
        // a login failure instead of being sent on.
        final boolean isSuccess = r != null;
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                AccountUtils.buildQrAuthResultEvent(
                        isSuccess ? "success" : "fail", "", ""));
        if (!isSuccess) {
            LogUtil2.logWarningTagged(PasskeyHelper.TAG, "Authentication onFidoSuccess response null");
            ((PasskeyLoginCallback) callback).onLoginFailed("Authentication onFidoSuccess response null");
            return;
        }


        try {
            String requestId = r.requestId;
            // Credentials hold id, type, the client outputs parsed as "response", and
            // "extensionsOutputs" only when the SDK returned extension outputs.
            JSONObject credentialsJsonObj = new JSONObject();
            credentialsJsonObj.put("id", r.data.id);
            credentialsJsonObj.put("type", r.data.type);
            // new JSONObject(String) throws JSONException when clientOutputs is not JSON object
            // text, and a null data throws NullPointerException; both reach the catch below and
            // become "Response format error:" failures.
            credentialsJsonObj.put("response", new JSONObject(r.data.clientOutputs));
            if (r.data.extensionOutputs != null) {
                credentialsJsonObj.put("extensionsOutputs", new JSONObject(r.data.extensionOutputs));
            }
            String credentials = credentialsJsonObj.toString();
            LogUtil2.logInfoTagged(PasskeyHelper.TAG, "Authentication onFidoSuccess credentials:" + credentials);
            // The server call leaves the SDK callback thread; requestId from the SDK response
            // travels with the credentials string.
            AppExecutors.Holder.instance.networkExecutor().execute(new PasskeyAuthTask(mThis, sourceInfo, credentials, requestId, callback));
        } catch (Exception e3) {
            ((PasskeyLoginCallback) callback).onLoginFailed("Response format error:" + e3.getMessage());
        }

    }

    @Override
    public void onError(int errorCode, String message) {
        // The numeric code is turned into text by concatenation, so errorCode 7 is traced as "7"
        // alongside the SDK message.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                AccountUtils.buildQrAuthResultEvent("fail", errorCode + "", message));
        LogUtil2.logWarningTagged(PasskeyHelper.TAG, "onFidoFailed errorCode=" + errorCode + ",message=" + message);
        ((PasskeyLoginCallback) callback).onLoginFailed("onFidoFailed errorCode=" + errorCode + ",message=" + message);
    }
}
