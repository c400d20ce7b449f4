/*
 * Runnable that, when run, writes a timeout failure into the shared result live data unless a
 * result is already present.
 */
package smslogin;

import androidx.lifecycle.MutableLiveData;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.login.phoneonekey.bean.GetSmsValidCodeResult;

import account.nearlog.AccountUtils;
import loginregister2.LoginRegisterErrors;

/**
 * Shares resultLiveData with SmsAutoFillListener, and both post only while resultLiveData.getValue() is
 * null, so whichever runs first decides the outcome.
 */
public final class SmsCodeTimeoutTask implements Runnable {
    public final MutableLiveData<GetSmsValidCodeResult> resultLiveData;
    public final ILoginRegisterStartParam startParam;

    public SmsCodeTimeoutTask(
            MutableLiveData<GetSmsValidCodeResult> resultLiveData,
            long timeout,
            ILoginRegisterStartParam startParam) {
        this.resultLiveData = resultLiveData;
        this.startParam = startParam;
    }

    @Override
    public final void run() {
        // If a code or error was already delivered, the task does nothing, so a late timeout
        // cannot overwrite it.
        if (resultLiveData.getValue() == null) {
            //回调结果只提前处理上层未处理调用方未获取的情况
            LoginRegisterChainError accountError = LoginRegisterChainError.format(LoginRegisterErrors.smsDownGetSmsFail, "getSmsValidCode sms verification code timeout timeOutMills:" + 3000);
            AccountUtils.logDebugWithParam("SmsDownLoginViewModel", startParam, "getSmsValidCode sms verification code timeout timeOutMills:" + 3000);
            GetSmsValidCodeResult smsValidCodeResult = new GetSmsValidCodeResult(accountError);
            // setValue requires the main thread, so this Runnable must be scheduled there.
            resultLiveData.setValue(smsValidCodeResult);
        }
    }
}
