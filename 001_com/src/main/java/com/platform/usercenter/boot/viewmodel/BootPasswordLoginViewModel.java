/*
 * Supports password login during boot: it checks whether an account is registered, signs in with a
 * password, or sets a password and signs in. Each method returns the repository's LiveData
 * unchanged. State and error handling are left to the caller watching the Resource.
 */
package com.platform.usercenter.boot.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.repository.ILoginRepository;
import com.platform.usercenter.repository.IVerifyInfoRepository;

public class BootPasswordLoginViewModel extends ViewModel {

    private final IVerifyInfoRepository mVerifyInfoRepository;
    private final ILoginRepository mLoginRepository;

    /**
     * Package-private; instances are built by BootPasswordLoginViewModel_Factory.
     */
    BootPasswordLoginViewModel(IVerifyInfoRepository verifyInfoRepository, ILoginRepository loginRepository) {
        this.mVerifyInfoRepository = verifyInfoRepository;
        this.mLoginRepository = loginRepository;
    }

    /**
     * 检查注册状态
     */
    public LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegister(String userAccount, String areaCode, String opToken) {
        // The "bootAccountLogin" literal matches BUSINESS_TYPE_BOOT_ACCOUNT in
        // BootVerifyLoginViewModel, so both check the same business type.
        return mVerifyInfoRepository.checkRegisterStatus(userAccount, areaCode, opToken, "bootAccountLogin");
    }

    /**
     * 密码登录
     */
    public LiveData<Resource<UserInfo>> passwordLogin(String userAccount, String areaCode, String password, String ssoId, String ssoToken, String forwardUrl) {
        // Arguments go to the repository in the same order they arrive.
        return mLoginRepository.verifyLoginPassword(userAccount, areaCode, password, ssoId, ssoToken, forwardUrl);
    }

    /**
     * 设置密码并登陆
     */
    public LiveData<Resource<UserInfo>> setPasswordAndLogin(String userAccount, String areaCode, String password, String ssoId, String forwardUrl) {
       // Unlike passwordLogin, this call takes no ssoToken.
       return mLoginRepository.setPasswordAndLogin(userAccount, areaCode, password, ssoId, forwardUrl);
    }

}
