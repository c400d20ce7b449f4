/*
 * Performs one verification-code send on the network executor and posts the result to the view
 * model's sendResult. When count-down is requested, the whole check-and-send runs while holding
 * the view model's monitor, which is the same lock the countdown TimerTask takes. A count-down
 * send attempted while isCountingDown is set gets sendValidCodeTooFast and makes no repository
 * call. Without count-down the task sends directly, with no lock and no gate. Each path records a
 * receive_code_send_start trace through logSendStart.
 */
package app.account.sendcode;

import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import androidx.core.content.d_2;

import account.nearlog.LogUtil2;

import app.login.report.LoginRegisterTrace;
import app.trace.AcTraceManager;

import loginregister2.LoginRegisterErrors;

import java.util.Objects;

public final class SendValidCodeTask implements Runnable {
    public final SendValidCodeViewModelImpl viewModel;
    public final boolean withCountDown;
    public final LoginRegisterSourceInfo sourceInfo;
    public final SendValidCodeBean bean;

    public SendValidCodeTask(SendValidCodeViewModelImpl sendValidCodeViewModelImpl, boolean withCountDown, LoginRegisterSourceInfo loginRegisterSourceInfo, SendValidCodeBean sendValidCodeBean) {
        this.viewModel = sendValidCodeViewModelImpl;
        this.withCountDown = withCountDown;
        this.sourceInfo = loginRegisterSourceInfo;
        this.bean = sendValidCodeBean;
    }

    @Override
    public final void run() {
        SendValidCodeViewModelImpl sendValidCodeViewModelImpl = this.viewModel;
        boolean withCountDown = this.withCountDown;
        LoginRegisterSourceInfo loginRegisterSourceInfo = this.sourceInfo;
        SendValidCodeBean sendValidCodeBean = this.bean;
        Objects.requireNonNull(sendValidCodeViewModelImpl);
        if (withCountDown) {
            LogUtil2.logInfoTagged("SendValidCodeVMImpl", "sendValidCode sendValidCodeAndCountDown");
            // The lock is held through the blocking repository call, so concurrent count-down
            // sends run one at a time and timer ticks wait until the call returns.
            synchronized (sendValidCodeViewModelImpl) {
                if (sendValidCodeViewModelImpl.isCountingDown) {
                    LogUtil2.logWarningTagged("SendValidCodeVMImpl", "sendValidCode fail, isCountDown = true ");
                    SendValidCodeViewModelImpl.logSendStart(loginRegisterSourceInfo.getSourceInfo(), sendValidCodeBean.getValidCodeType(), true, false, "sendValidCode fail, isCountDown = true");
                    // The rejection leaves isCountingDown true, so the running countdown carries
                    // on unchanged.
                    sendValidCodeViewModelImpl.sendResult.postValue(new SendValidCodeRequestResult(LoginRegisterErrors.sendValidCodeTooFast));
                } else {
                    SendValidCodeViewModelImpl.logSendStart(loginRegisterSourceInfo.getSourceInfo(), sendValidCodeBean.getValidCodeType(), true, true, "");
                    LogUtil2.logInfoTagged("SendValidCodeVMImpl", "sendValidCode start");
                    // The flag is raised before the request, so any count-down send that gets the
                    // lock after this one is rejected until the flag is cleared.
                    sendValidCodeViewModelImpl.isCountingDown = true;
                    SendValidCodeRequestResult sendValidCode = sendValidCodeViewModelImpl.repository.sendValidCode(loginRegisterSourceInfo, sendValidCodeBean);
                    LoginRegisterChainError loginRegisterChainError = sendValidCode.getLoginRegisterChainError();
                    // Records a second event with the send's result name, server code, inner code
                    // and message, using the data that d_2.X returns.
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(loginRegisterSourceInfo.getSourceInfo(), null, d_2.X(sendValidCodeBean.getValidCodeType(), LoginRegisterTrace.getResultName(sendValidCode.isSuccess()), String.valueOf(loginRegisterChainError.getServerErrorCode()), String.valueOf(loginRegisterChainError.getInnerErrorCode()), loginRegisterChainError.getInnerErrorMsg()));
                    // postValue hands the result to the main thread later, so observers may
                    // receive it before or after the first countdown tick.
                    sendValidCodeViewModelImpl.sendResult.postValue(sendValidCode);
                    // A failed send clears the flag so the user can retry at once. A successful
                    // one starts the 60-second timer, which clears the flag when it reaches zero.
                    if (!sendValidCode.isSuccess()) {
                        sendValidCodeViewModelImpl.isCountingDown = false;
                    } else {
                        sendValidCodeViewModelImpl.startCountDown();
                    }
                }
            }
            return;
        }
        LogUtil2.logInfoTagged("SendValidCodeVMImpl", "sendValidCode no countdown");
        SendValidCodeViewModelImpl.logSendStart(loginRegisterSourceInfo.getSourceInfo(), sendValidCodeBean.getValidCodeType(), false, true, "");
        // This path never reads or changes isCountingDown, so it can send even while a countdown
        // is running.
        SendValidCodeRequestResult sendValidCode2 = sendValidCodeViewModelImpl.repository.sendValidCode(loginRegisterSourceInfo, sendValidCodeBean);
        sendValidCodeViewModelImpl.sendResult.postValue(sendValidCode2);
    }
}
