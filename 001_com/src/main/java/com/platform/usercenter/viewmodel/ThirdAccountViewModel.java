/*
 * Exposes third-party account binding, code checks and password login to the UI as LiveData,
 * forwarding each call to the injected repository. Most calls pass through the helper's
 * runIfNotRunning with a key made by joining the request's arguments, while setPwdAndLogin returns
 * the repository's LiveData directly. Java evaluates arguments first, so the repository method
 * runs on every call before the helper sees the key.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.tripartite.login.account.bean.response.SendCodeResponse;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.repository.IThridAccountRepository;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;

public class ThirdAccountViewModel extends ViewModel {

    private final IThridAccountRepository mRepository;

    private final ProtocolHelper mHelper;

    ThirdAccountViewModel(final IThridAccountRepository thirdAccountRepository, final ProtocolHelper helper) {
        this.mRepository = thirdAccountRepository;
        this.mHelper = helper;
    }

    /**
     * trafficLogin 合并绑定
     */
    public LiveData<Resource<TrafficThirdBindResponse>> trafficThirdBind(String qq, String sinaUid, String wxUid) {
        // The key joins the three ids with no separator, and a null id adds the text null. For
        // example, ("1", null, "2") gives "1null2".
        return mHelper.runIfNotRunning(qq + sinaUid + wxUid, mRepository.trafficThirdBind(qq, sinaUid, wxUid));
    }

    /**
     * 绑定手机持ID+第三方账号进行登录
     *
     * @param isReLogin true：重新登录进行绑定，false ：注册过程中，直接登录绑定
     */
    public LiveData<Resource<UserInfo>> bindLogin(final boolean isReLogin, final String idToken, final String tokenName,
            final String ac) {
        // tokenName is left out of the key, so two calls that differ only in tokenName produce the
        // same key. The boolean adds "true" or "false" at the front of the key.
        return mHelper.runIfNotRunning(isReLogin + idToken + ac,
                mRepository.bindLogin(isReLogin, idToken, tokenName, ac));
    }

    /**
     * 校验设置密码与登录的验证码
     * @Param code 验证码
     * @Param ac 手机号 or 邮箱号
     */
    public LiveData<Resource<ThirdCheckLoginCodeResponse.Data>> checkLoginCode(final String code, final String ac) {
        return mHelper.runIfNotRunning(code + ac, mRepository.checkLoginCode(code, ac));
    }

    /**
     * 发送设置密码与登录的验证码
     * @Param isMobile true:手机 false:邮箱
     * @Param ac 手机号 or 邮箱号
     */
    public LiveData<Resource<SendCodeResponse.Data>> sendLoginCode(final String isMobile, final String ac) {
        return mHelper.runIfNotRunning(isMobile + ac, mRepository.sendLoginCode(isMobile, ac));
    }

    /**
     * 输入password，对账户进行setPasswordAndLogin
     */
    public LiveData<Resource<LoginResult>> setPwdAndLogin(SetPwdAndLoginParam param){
        return mRepository.setPwdAndLogin(param);
    }
}
