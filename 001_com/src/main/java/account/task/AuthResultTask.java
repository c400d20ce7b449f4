/*
 * Runs after a passkey authentication call and passes its outcome to a login callback.
 * PasskeyAuthTask builds it with the success flag it computed, the raw response and the callback,
 * then posts it to the main-thread handler. On failure it logs the response code, message and JSON
 * error and reports a failed login. On success it traces a login result event and pushes the
 * server's code into the view model's result LiveData.
 */
package account.task;

import com.platform.account.passkey.api.beans.AcPasskeyAuthResponse;
import com.platform.account.sign.login.passkey.bean.AcPasskeyAuthResult;
import com.platform.account.support.newnet.bean.AcNetResponse;

import account.nearlog.LogUtil2;
import json.JsonUtil;
import app.login.report.LoginRegisterTrace;
import app.callback.PasskeyCallback;
import loginregister2.LoginRegisterErrors;
import app.login.passkey.PasskeyLoginCallback;
import app.util3.CommonUtils;

public final class AuthResultTask implements Runnable {
    public final boolean success;
    public final AcNetResponse response;
    public final PasskeyCallback callback;

    @Override
    public final void run() {
        // success already folds in PasskeyAuthTask's non-null data check, so the success branch
        // can cast getData() without testing it for null.
        if (!this.success) {
            LogUtil2.logWarningTagged("PasskeyHelper",
                    android.support.v4.media.StringBuilderOutlines.newBuilder("authenticationResponse code:").append(this.response.getCode())
                    .append(" message:").append(this.response.getNetMessage()).append(" errorMsg = ").append(JsonUtil.toJson(this.response.getError()))
                    .toString());
            ((PasskeyLoginCallback) this.callback).onLoginFailed("authenticationResponse auth fail");
        } else {
            LogUtil2.logWarningTagged("PasskeyHelper", "authenticationResponse success!");
            String code = ((AcPasskeyAuthResponse) this.response.getData()).code;
            // callback must be a PasskeyLoginCallback in both branches, or the cast throws
            // ClassCastException.
            PasskeyLoginCallback loginCallback = (PasskeyLoginCallback) this.callback;
            // LiveData.setValue must run on the main thread, which is why this task is posted
            // there and not run on the network thread.
            LoginRegisterTrace.traceChainEvent(loginCallback.loginParam, CommonUtils.buildLoginResultEvent("success", ""));
            // Every result from this path carries the success result.
            loginCallback.viewModel.resultLiveData.setValue(new AcPasskeyAuthResult(code, LoginRegisterErrors.success));
        }
    }

    public AuthResultTask(boolean success, AcNetResponse acNetResponse, PasskeyCallback passkeyCallback) {
        this.success = success;
        this.response = acNetResponse;
        this.callback = passkeyCallback;
    }
}
