/*
 * Ends the bind-check step once the view model's bind-check result arrives. A failed result passes
 * its own chain error to the chain callback. Otherwise it records a third_bind_check_result event
 * with the is_bound flag. It finishes with thirdIdNoAccount when the third-party identity is not
 * bound. When the identity is bound, it copies the check data onto the start param, stores that
 * param on the view model and finishes with success.
 */
package mivaria;

import android.support.v4.media.MapStringOutlines;

import androidx.lifecycle.Observer;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.third.bean.ThirdBindCheckResult;
import com.platform.account.sign.third.bean.ThirdBindStartParam;
import com.platform.account.sign.third.bean.ThirdValidateContent;

import app.login.handler.ChainCallback;
import loginregister2.LoginRegisterErrors;
import app.login.state.LoginRegisterViewModel;
import app.trace.AcTraceManager;
import validcode.SendValidCodeViewModel;

import java.util.Collections;
import java.util.HashMap;

/**
 * Raw Observer: onChanged receives an Object and casts it, so the observed value must be a
 * ThirdBindCheckResult.
 */
public final class ThirdBindCheckObserver implements Observer {
    public final AcSourceInfo sourceInfo;
    public final ILoginRegisterStartParam startParam;
    public final ChainCallback chainCallback;
    public final SendValidCodeViewModel viewModel;

    public ThirdBindCheckObserver(AcSourceInfo acSourceInfo, ILoginRegisterStartParam iLoginRegisterStartParam, ChainCallback chainCallback, SendValidCodeViewModel loginRegisterViewModel) {
        this.sourceInfo = acSourceInfo;
        this.startParam = iLoginRegisterStartParam;
        this.chainCallback = chainCallback;
        this.viewModel = loginRegisterViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        AcSourceInfo acSourceInfo = this.sourceInfo;
        ILoginRegisterStartParam iLoginRegisterStartParam = this.startParam;
        ChainCallback chainCallback = this.chainCallback;
        LoginRegisterViewModel loginRegisterViewModel = this.viewModel;
        ThirdBindCheckResult exchangeAndLogin = (ThirdBindCheckResult) obj;
        if (!exchangeAndLogin.isSuccess()) {
            chainCallback.onFinish(exchangeAndLogin.getLoginRegisterChainError());
            return;
        }
        boolean isBound = exchangeAndLogin.getThirdBindCheckData().isBound();
        String loginRegisterTypeId = iLoginRegisterStartParam.getLoginRegisterTypeId();
        // is_bound is recorded as the text that the helper builds from isBound.
        String boundValue = MapStringOutlines.booleanPlusText(isBound, "");
        HashMap resultMap = MapStringOutlines.newMapWithTwoEntries(5, "log_tag", "account_login_register", "event_id", "third_bind_check_result");
        resultMap.put("type", "background");
        resultMap.put("third_type", loginRegisterTypeId);
        resultMap.put("is_bound", boundValue);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(resultMap));
        if (!isBound) {
            chainCallback.onFinish(LoginRegisterErrors.thirdIdNoAccount);
            return;
        }
        // Only a ThirdBindStartParam is accepted here; any other ILoginRegisterStartParam type
        // throws ClassCastException.
        LoginRegisterStartParam loginRegisterStartParam = (ThirdBindStartParam) iLoginRegisterStartParam;
        // The single check-data code fills both the account id and the validate content.
        loginRegisterStartParam.setAccountId(exchangeAndLogin.getThirdBindCheckData().getCode());
        loginRegisterStartParam.setValidContent(new ThirdValidateContent(exchangeAndLogin.getThirdBindCheckData().getCode()));
        loginRegisterStartParam.setCheckExtendInfo(exchangeAndLogin.getThirdBindCheckData().getThirdExtendInfo());
        // The updated param is set back on the view model before success is reported.
        loginRegisterViewModel.startParam = loginRegisterStartParam;
        chainCallback.onFinish(LoginRegisterErrors.success);
    }
}
