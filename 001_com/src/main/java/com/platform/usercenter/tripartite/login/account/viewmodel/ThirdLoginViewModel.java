/*
 * Starts a third-party login and a bind login through ThirdLoginRepository, and clears saved
 * process tokens. loginThird records the authorization in static LoginStrategy state and shared
 * preferences before building the request, so those values change even if the request later fails.
 */
package com.platform.usercenter.tripartite.login.account.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tripartite.login.repository.ThirdLoginRepository;
import com.platform.usercenter.tripartite.login.data.ThirdBindLoginResp;
import com.platform.usercenter.tripartite.login.data.ThirdLoginResp;
import com.platform.usercenter.tripartite.login.data.request.BindLoginParam;
import com.platform.usercenter.tripartite.login.data.request.LoginParam;
import com.platform.usercenter.tripartite.login.stragety.LoginStrategy;
import com.platform.usercenter.tripartite.login.stragety.bean.AuthorizedBean;
import com.platform.usercenter.utils.JsonUtils;

/**
 * Module：三方登录页面
 *
 */
public class ThirdLoginViewModel extends ViewModel {
    private ThirdLoginRepository repository;

    /**
     * Package-private; ThirdAccountViewModel.Factory, in the same package, creates it.
     */
    ThirdLoginViewModel(ThirdLoginRepository repository) {
        this.repository = repository;
    }

    public LiveData<Resource<ThirdLoginResp>> loginThird(AuthorizedBean authorizedBean) {
        // The token goes into the static field and preferences first; LoginParam then takes the
        // static loginType and an empty fourth argument.
        LoginStrategy.accessToken = authorizedBean.accessToken;
        SPreferenceCommonHelper.setString(BaseApp.mContext, LoginStrategy.authorizedBeanKey, JsonUtils.toJson(authorizedBean));
        SPreferenceCommonHelper.setString(BaseApp.mContext, "accessToken", authorizedBean.accessToken);
        LoginParam param = new LoginParam(authorizedBean.accessToken, LoginStrategy.loginType, authorizedBean.id, "", authorizedBean.birthday);
        return repository.login(param);

    }

    public void clearProcessTokens() {
        // Writing empty strings is the shown way to blank "processToken", since saveProcessToken
        // skips empty values; the two other token keys are blanked the same way.
        SPreferenceCommonHelper.setString(BaseApp.mContext, "processToken", "");
        SPreferenceCommonHelper.setString(BaseApp.mContext, "processToken_code", "");
        SPreferenceCommonHelper.setString(BaseApp.mContext, "unstatus_processToken", "");
    }

    public LiveData<Resource<ThirdBindLoginResp>> bindLogin(BindLoginParam bindLoginParam) {
        return repository.bindLogin(bindLoginParam);
    }
}
