/*
 * Declares the third-party account login steps: sending and checking an SMS login code, setting a
 * password and logging in, binding through a carrier traffic login, and a bind-login with a
 * secondary token. Each step returns LiveData of a Resource for the caller to observe.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.tripartite.login.account.bean.response.SendCodeResponse;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;

public interface IThridAccountRepository {
    /**
     * 验证短信验证码
     */
    LiveData<Resource<ThirdCheckLoginCodeResponse.Data>> checkLoginCode(String username, String verifyCode);

    /**
     * 发送验证码
     */
    LiveData<Resource<SendCodeResponse.Data>> sendLoginCode(String username, String pkg);

    /**
     * All inputs arrive bundled in one SetPwdAndLoginParam rather than as separate strings.
     */
    LiveData<Resource<LoginResult>> setPwdAndLogin(SetPwdAndLoginParam param);

    /**
     * 流量登录
     *  @param resultStatus        1:成功，2：失败
     * @param originalResult      运营商返回加密数据
     * @param pkg                 包名
     */
    LiveData<Resource<TrafficThirdBindResponse>> trafficThirdBind(String resultStatus, String originalResult, String pkg);

    /**
     * showAgreementCheckbox is a primitive boolean here, so a caller cannot pass null.
     */
    LiveData<Resource<UserInfo>> bindLogin(boolean showAgreementCheckbox, String appId, String loginCode, String secondaryToken);
}
