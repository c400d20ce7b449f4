/*
 * Forwards the account upgrade steps straight to the repository and returns its LiveData
 * unchanged: sending and verifying a validation code, verifying a password, and the final upgrade
 * login. Unlike the other view models here, it holds no helper, so no duplicate-request key is
 * applied. Two methods are overloaded, and the ReportSessionContext variants pass the session
 * context on to the repository.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.VerifyUpgradePasswordBean;
import com.platform.usercenter.data.VerifyUpgradeValidateCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.repository.IUpgradeRepository;

public class UpgradeViewModel extends ViewModel {

    private final IUpgradeRepository mRepository;

    public UpgradeViewModel(IUpgradeRepository repository) {
        this.mRepository = repository;
    }

    public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendUpgradeValidateCode(
            String token, String ac) {
        return mRepository.sendUpgradeValidateCode(token, ac);
    }

    public LiveData<Resource<VerifyUpgradePasswordBean.Response>> verifyUpgradePassword(String token, String password,
            ReportSessionContext reportSessionContext) {
        return mRepository.verifyUpgradePassword(token, password, reportSessionContext);
    }

    /**
     * This overload takes (token, code, ac), while the four-argument overload below takes (ac,
     * code, token, context). All three are Strings, so a swapped order still compiles, and callers
     * must match the order of the overload they use.
     */
    public LiveData<Resource<VerifyUpgradeValidateCodeBean.Response>> verifyUpgradeValidateCode(String token,
            String code, String ac) {
        return mRepository.verifyUpgradeValidateCode(token, code, ac);
    }

    public LiveData<Resource<UserInfo>> upgradeLogin(String ac, String password, String authToken,
            ReportSessionContext reportSessionContext) {
        return mRepository.upgradeLogin(ac, password, authToken, reportSessionContext);
    }

    /**
     * Sends the same request as the two-argument form plus the session context, forwarded to the
     * repository's three-argument overload.
     */
    public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendUpgradeValidateCode(String token,
            String ac, ReportSessionContext reportSessionContext) {
        return mRepository.sendUpgradeValidateCode(token, ac, reportSessionContext);
    }

    public LiveData<Resource<VerifyUpgradeValidateCodeBean.Response>> verifyUpgradeValidateCode(String ac, String code,
            String token, ReportSessionContext reportSessionContext) {
        return mRepository.verifyUpgradeValidateCode(ac, code, token, reportSessionContext);
    }
}
