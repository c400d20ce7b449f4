/*
 * Declares the data operations the third-party login flow relies on. Each method returns LiveData
 * of a Resource, so callers observe loading, success and error states instead of waiting for a
 * result. ThirdProvider reaches it through ThirdLoginRepository.getInstance.
 */
package com.platform.usercenter.third.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.third.bean.BindBean;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckAndLoginBean;
import com.platform.usercenter.third.bean.CheckBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.CheckRegisterBean;
import com.platform.usercenter.third.bean.CheckRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.ListBindedInfoBean;
import com.platform.usercenter.third.bean.SendBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.SendLoginValidateCodeBean;
import com.platform.usercenter.third.bean.SendRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.SetPasswordBean;
import com.platform.usercenter.third.bean.ValidatePasswordBean;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.data.ThirdUpgradeLoginBean;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.data.request.LoginParam;

import java.util.ArrayList;
import java.util.List;

public interface IThirdLoginRepository {
    /**
     * Takes all login input as one request object, while bindLogin uses a separate parameter type
     * and response type.
     */
    LiveData<Resource<ThirdLoginResp>> thirdLogin(LoginParam.Request mParam);

    LiveData<Resource<ThirdUpgradeLoginBean.Response>> upgradeLogin(String token, String userName);

    LiveData<Resource<CheckValidateCodeAndUserstatusBean.Response>> checkLoginCode(String mobile);

    LiveData<Resource<ArrayList<String>>> getVoiceCodeCountryCode();

    LiveData<Resource<SendLoginValidateCodeBean.Response>> sendLoginCode(String mobile);

    LiveData<Resource<CheckRegisterValidateCodeBean.Response>> checkRegisterCode(String mobile);

    LiveData<Resource<SendRegisterValidateCodeBean.Response>> sendRegisterCode(String mobile);

    /**
     * The flag comes before three same-typed strings, so callers must keep the account,
     * validateCode, password order exactly.
     */
    LiveData<Resource<BindMobileAndLoginBean.Response>> bindAndLogin(boolean isNeedPassword, String account, String validateCode, String password);

    LiveData<Resource<ValidatePasswordBean.Response>> checkPwd(String pwd);

    LiveData<Resource<SetPasswordBean.Response>> setPwd(String password);

    LiveData<Resource<SendBindMobileValidateCodeBean.Response>> sendCodeBind(String account, String validateType, String countryCode);

    /**
     * The parameter order differs between methods: here it is account, validateCode, countryCode,
     * but checkRegister takes validateCode, countryCode, account, and checkAndLogin takes
     * validateCode, account. Because all are Strings, the compiler cannot catch a swap.
     */
    LiveData<Resource<CheckBindMobileValidateCodeBean.Response>> checkBindCode(String account, String validateCode, String countryCode);

    LiveData<Resource<CheckAndLoginBean.Response>> checkAndLogin(String validateCode, String account);

    /**
     * ThirdProvider.getThirdBindInfo consumes this list, keeping the first element for each type.
     * A success carrying null data reaches its observers as loading.
     */
    LiveData<Resource<List<ListBindedInfoBean.Response>>> queryThirdBindInfo(String token);

    LiveData<Resource<ThirdBindLoginResp>> bindLogin(BindLoginParam param);

    /**
     * Five String parameters in a row, so argument order is checked only by position.
     */
    LiveData<Resource<BindBean.Response>> bind(String type, String code, String nickName, String icon, String payLoad);

    LiveData<Resource<CheckRegisterBean.Response>> checkRegister(String validateCode, String countryCode, String account);
}
