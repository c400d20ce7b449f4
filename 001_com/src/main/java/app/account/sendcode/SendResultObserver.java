/*
 * Receives a SendValidCodeRequestResult from the view model's send-result LiveData, records a
 * trace event describing it and finishes the chain step. LoginSendValidCodeHandler supplies the
 * handler, start param and callback at construction, and the handler is only null-checked here. A
 * failed result goes to the callback unchanged. A successful one is replaced by the shared
 * LoginRegisterErrors.success value, which carries the code length.
 */
package app.account.sendcode;

import android.support.v4.media.MapStringOutlines;

import androidx.lifecycle.Observer;

import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import account.nearlog.AccountUtils;

import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;

import loginregister2.LoginRegisterErrors;

public final class SendResultObserver implements Observer {
    public final LoginSendValidCodeHandler handler;
    public final SendValidCodeStartParam startParam;
    public final ChainCallback callback;

    public SendResultObserver(LoginSendValidCodeHandler loginSendValidCodeHandler, SendValidCodeStartParam sendValidCodeStartParam, ChainCallback chainCallback) {
        this.handler = loginSendValidCodeHandler;
        this.startParam = sendValidCodeStartParam;
        this.callback = chainCallback;
    }

    /**
     * LiveData calls observers on the main thread. obj is cast, so a posted value of any other
     * type throws ClassCastException.
     */
    @Override
    public final void onChanged(Object obj) {
        LoginSendValidCodeHandler loginSendValidCodeHandler = this.handler;
        SendValidCodeStartParam sendValidCodeStartParam = this.startParam;
        ChainCallback chainCallback = this.callback;
        SendValidCodeRequestResult sendValidCodeRequestResult = (SendValidCodeRequestResult) obj;
        // Throws NullPointerException at once if the observer was built without a handler.
        Objects.requireNonNull(loginSendValidCodeHandler);
        AccountUtils.logDebugWithParam("LoginSendValidCodeViewPresenter", sendValidCodeStartParam, "doSendValidCodeResult " + sendValidCodeRequestResult.getLoginRegisterChainError());
        LoginRegisterChainError loginRegisterChainError = sendValidCodeRequestResult.getLoginRegisterChainError();
        String loginRegisterTypeId = sendValidCodeStartParam.getLoginRegisterTypeId();
        String validateType = sendValidCodeStartParam.validateType();
        String validCodeType = sendValidCodeStartParam.getSendValidCodeType().getValidCodeType();
        // result_id comes from the error object's own success flag, while the branch below uses
        // the request result's isSuccess().
        String resultId = LoginRegisterTrace.getResultName(loginRegisterChainError.isSuccess());
        String serverCode = String.valueOf(loginRegisterChainError.getServerErrorCode());
        String errorCode = String.valueOf(loginRegisterChainError.getInnerErrorCode());
        String innerErrorMsg = loginRegisterChainError.getInnerErrorMsg();
        // The map from newMapWithTwoEntries gets eight more fields from the puts below, and the
        // trace receives an unmodifiable view of it.
        HashMap map = MapStringOutlines.newMapWithTwoEntries(10, "log_tag", "account_login_register", "event_id",
                "send_validcode_presenter_result");
        map.put("type", "background");
        map.put("main_type", loginRegisterTypeId);
        map.put("verify_type", validateType);
        map.put("validcode_type", validCodeType);
        map.put("result_id", resultId);
        map.put("server_code", serverCode);
        map.put("error_code", errorCode);
        map.put("error_msg", innerErrorMsg);
        LoginRegisterTrace.traceChainEvent(sendValidCodeStartParam, Collections.unmodifiableMap(map));
        // A failed send hands its own error object to the callback, so the next step sees its
        // server and inner codes.
        if (!sendValidCodeRequestResult.isSuccess()) {
            AccountUtils.logInfoWithParam("LoginSendValidCodeViewPresenter", sendValidCodeStartParam, "doSendValidCodeResult fail ");
            chainCallback.onFinish(sendValidCodeRequestResult.getLoginRegisterChainError());
            return;
        }
        // This sets the code length on the shared success constant itself, so the constant keeps
        // the length from the latest successful send until it is set again.
        LoginRegisterChainError loginRegisterChainError2 = LoginRegisterErrors.success;
        loginRegisterChainError2.setCodeLength(sendValidCodeRequestResult.getCodeLength());
        chainCallback.onFinish(loginRegisterChainError2);
    }
}
