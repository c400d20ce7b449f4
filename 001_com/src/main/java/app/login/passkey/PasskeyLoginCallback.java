/*
 * Handles a failed passkey login. It logs the error and records a fail login-result trace for the
 * start param. It then posts a failed AcPasskeyAuthResult, with an empty first value and the
 * passkeyAuthFail error, to the view model.
 */
package app.login.passkey;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.passkey.bean.AcPasskeyAuthResult;

import account.nearlog.AccountUtils;
import app.callback.PasskeyCallback;
import app.login.report.LoginRegisterTrace;
import app.util3.CommonUtils;
import loginregister2.LoginRegisterErrors;

public class PasskeyLoginCallback implements PasskeyCallback {
    public final PasskeyViewModel viewModel;
    public final ILoginRegisterStartParam loginParam;

    public PasskeyLoginCallback(PasskeyViewModel passkeyViewModel, ILoginRegisterStartParam iLoginRegisterStartParam) {
        this.viewModel = passkeyViewModel;
        this.loginParam = iLoginRegisterStartParam;
    }

    @Override
    public void onLoginFailed(String error) {
        AccountUtils.logInfoWithParam("AcPasskeyViewModel", this.loginParam, "passkey login fail : " + error);
        LoginRegisterTrace.traceChainEvent(this.loginParam, CommonUtils.buildLoginResultEvent("fail", error));
        // postValue lets this run off the main thread. The field is read at call time, so after a
        // reset the result goes to the view model's new LiveData.
        viewModel.resultLiveData.postValue(new AcPasskeyAuthResult("", LoginRegisterErrors.passkeyAuthFail));
    }
}
