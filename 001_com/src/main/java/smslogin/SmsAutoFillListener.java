/*
 * Handles SMS codes delivered through DeviceStatusDispatcher for the SMS-down login screen and
 * turns them into a single GetSmsValidCodeResult in a shared MutableLiveData. The checks in
 * onResult run in order. A detached fragment, a foreign register tag or an already set result is
 * logged and ignored. An empty code becomes a smsDownGetSmsFail error, and a non-empty code
 * becomes a success result. Because SmsCodeTimeoutTask writes the same live data, only the first
 * result stands.
 */
package smslogin;

import app.login.handler.FragmentHolder;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.login.phoneonekey.bean.GetSmsValidCodeResult;
import com.platform.account.support.eventbus.DeviceStatusDispatcher;

import account.nearlog.AccountUtils;
import loginregister2.LoginRegisterErrors;

/**
 * 短信验证码自动填充回调
 */

public final class SmsAutoFillListener implements DeviceStatusDispatcher.Listener {

    public final SmsDownLoginViewModel viewModel;
    public final FragmentHolder fragment;
    public final ILoginRegisterStartParam startParam;
    public final MutableLiveData<GetSmsValidCodeResult> resultLiveData;

    public SmsAutoFillListener(SmsDownLoginViewModel viewModel, FragmentHolder fragmentHolder,
            ILoginRegisterStartParam startParam,
            MutableLiveData<GetSmsValidCodeResult> resultLiveData) {
        this.viewModel = viewModel;
        this.fragment = fragmentHolder;
        this.startParam = startParam;
        this.resultLiveData = resultLiveData;
    }

    @Override
    public final void onResult(String registerTag, String code) {
        // The fragment check comes first, so nothing is posted for a screen that is no longer
        // attached.
        if (!fragment.fragment.isAdded()) {
            AccountUtils.logInfoWithParam("SmsDownLoginViewModel", startParam, "getSmsValidCode fragment is destroy");
        } else if (!registerTag.equals("SmsDownLoginViewModel")) {
            AccountUtils.logInfoWithParam("SmsDownLoginViewModel", startParam,
                    "getSmsValidCode receive other registerTag:" + registerTag);
        } else if (resultLiveData.getValue() != null) {
            AccountUtils.logDebugWithParam("SmsDownLoginViewModel", startParam,
                    android.support.v4.media.StringBuilderOutlines.newBuilder("getSmsValidCode already set result: ").append(resultLiveData.getValue()).toString());
        } else if (TextUtils.isEmpty(code)) {
            AccountUtils.logInfoWithParam("SmsDownLoginViewModel", startParam, "getSmsValidCode receive success, but data null");
            LoginRegisterChainError error = LoginRegisterChainError.format(LoginRegisterErrors.smsDownGetSmsFail,
                    "getSmsValidCode receive success, but data null");
            resultLiveData.setValue(new GetSmsValidCodeResult(error));
        } else {
            AccountUtils.logDebugWithParam("SmsDownLoginViewModel", startParam, "getSmsValidCode auto-fill sms verification code ");
            // setValue, unlike postValue, must be called on the main thread, so onResult is
            // expected to run there.
            resultLiveData.setValue(new GetSmsValidCodeResult(LoginRegisterErrors.success, code));
        }
    }

}
