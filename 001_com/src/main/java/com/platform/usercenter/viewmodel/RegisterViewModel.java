/*
 * Exposes the registration requests (sending and checking SMS or email codes, third-party
 * registration checks, one-key registration, register-and-login, and password setup) to the UI as
 * LiveData of Resource. Most methods ask IRegisterRepository for a request LiveData and pass it to
 * ProtocolHelper.runIfNotRunning together with a key string built by concatenating some of the
 * arguments. Java evaluates arguments first, so the repository method is always called before
 * runIfNotRunning sees the key. One-key registration instead takes its LiveData from
 * IUpwardProvider and maps it to UserInfo. Overloads with fewer parameters delegate to the fullest
 * overload and pass null for what they lack.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckRegisterCodeData;
import com.platform.usercenter.data.CheckRegisterResponse;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.SendCodeResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.RegisterGetUnbindAccountBean;
import com.platform.usercenter.data.request.RegisterSendVerifyCodeBean;
import com.platform.usercenter.data.request.RegisterVerifyValidateCodeBean;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.provider.IUpwardProvider;
import com.platform.usercenter.repository.IRegisterRepository;

import java.util.ArrayList;

/**
 * 注册相关接口的 ViewModel
 */
public class RegisterViewModel extends ViewModel {
    /**
     * 中国
     */
    private static final String CHINA = "CHINA";

    /**
     * 海外
     */
    private static final String OVERSEA = "OVERSEA";
    /**
     * Supplies the request LiveData for every method except oneKeyRegisterSaveAndCreateUser.
     */
    private final IRegisterRepository mRepository;
    private final ProtocolHelper mHelper;

    /**
     * Read only by oneKeyRegisterSaveAndCreateUser.
     */
    private final IUpwardProvider mUpwardProvider;

    /**
     * Package-private, so instances come from RegisterViewModel_Factory.newInstance in the same
     * package.
     */
    RegisterViewModel(
        IRegisterRepository repository, IUpwardProvider upwardProvider, ProtocolHelper helper) {
        this.mRepository = repository;
        this.mUpwardProvider = upwardProvider;
        this.mHelper = helper;
    }

    /**
     * The key is processToken alone, so calls with different codes under the same token hand
     * runIfNotRunning the same key.
     */
    public LiveData<Resource<CheckRegisterCodeData>> checkThirdRegisterCode(String processToken,
        String code) {
        return mHelper
            .runIfNotRunning(processToken,
                mRepository.checkThirdRegisterCode(processToken, code));
    }

    /**
     * 校验手机号注册
     *
     * @param countryCode  国码
     * @param userName     手机号码
     * @param validateCode 手机收到的验证码
     */
    public LiveData<Resource<RegisterVerifyValidateCodeBean.Result>> checkVerifyCode4RegisterSms(String countryCode,
        String userName, String validateCode) {
        // The key leaves out validateCode; for example, country code "86" and user name "123" give
        // the key "86123" whatever code was typed.
        return mHelper.runIfNotRunning(countryCode + userName, mRepository
            .checkVerifyCode4RegisterSms(countryCode, userName, validateCode));
    }

    /**
     * A fixed key, because this call takes no arguments.
     */
    public LiveData<Resource<ArrayList<String>>> getSupportVoiceCountryCode() {
        return mHelper
            .runIfNotRunning("getSupportVoiceCountryCode", mRepository.getSupportVoiceCountryCode());
    }

    /**
     * The upward provider takes its arguments in a different order (appKey, token, appSign, sign,
     * pkgName), so keep that order when editing the call.
     */
    public LiveData<Resource<UserInfo>> oneKeyRegisterSaveAndCreateUser(String appKey,
        String pkgName, String sign, String appSign, String token) {
        // Keyed by appKey only. The upward result carries JSON text in data.
        return mHelper.runIfNotRunning(
            appKey,
            Transformations.map(mUpwardProvider.oneKeyRegisterAndLogin(appKey, token,
                appSign, sign, pkgName), resource -> {
                    // A success whose data is null fails this test and falls through to the later
                    // branches.
                    if (Resource.isSuccessed(resource.status) && resource.data != null) {
                        // Unlike the error branch, no try surrounds this parse, so anything it
                        // throws leaves the map function.
                        return Resource.success(JsonUtils.stringToClass(resource.data, UserInfo.class));
                    } else if (Resource.isError(resource.status)) {
                        UserInfo userInfo = null;
                        // Error data is parsed when possible; any exception from the
                        // parse is swallowed, so the error code and message still reach the
                        // caller, with null data.
                        try {
                            // resource.data may be null here as well, since the error branch does
                            // not check it.
                            userInfo = JsonUtils.stringToClass(resource.data, UserInfo.class);
                        } catch (Exception ignore) {
                        }
                        return Resource.error(resource.code, resource.message, userInfo);
                    } else {
                        // Every status that is neither a success with data nor an error is
                        // reported as loading with null data.
                        return Resource.loading(null);
                    }
                })
        );
    }

    /**
     * 一键注册
     */
    public LiveData<Resource<FreePwdResponse>> onekeyRegisterAndLoginForBirthday(String processToken,
        String pklName, boolean deviceType, String countryCode, String account, String userName,
        String email, String pwd, String pkgName, String sign) {
        // A true deviceType selects "OVERSEA", and a false one keeps "CHINA".
        String regionCode = CHINA;
        if (deviceType) {
            regionCode = OVERSEA;
        }
        // The key joins region, country code, user name, password and package name; processToken,
        // account, email and sign do not affect it.
        return mHelper.runIfNotRunning(regionCode + countryCode + userName + pwd + pkgName,
            mRepository.registerAndLoginForBirthday(processToken, pklName, regionCode, countryCode,
                account, userName, email, pwd, pkgName, sign));
    }

    /**
     * 手机注册
     */
    public LiveData<Resource<FreePwdResponse>> registerAndLoginForBirthday(String countryCode,
        String account, boolean deviceType, String sex, String telNumber, String birthday,
        boolean netFlag, String netType, String dns, String openId,
        ReportSessionContext reportSessionContext) {
        // Fills the isChecked slot of the fullest overload with null, while keeping the report
        // context.
        return registerAndLoginForBirthday(countryCode, account, deviceType, sex, telNumber,
            birthday, netFlag, netType, dns, null, openId, reportSessionContext);
    }

    /**
     * 注册并生成用户
     */
    public LiveData<Resource<UserInfo>> registerSaveAndCreateUser(
        String countryCode, String userName, String sex, String tel, String birthday, String email,
        boolean isRegister, String pkgName) {
        // Passes null for isChecked.
        return registerSaveAndCreateUser(countryCode, userName, sex,
            tel, birthday, email, isRegister, null, pkgName);
    }

    /**
     * 设置密码登录
     */
    public LiveData<Resource<UserInfo>> registerSetPasswordAndLogin(String captcha,
        String countryCode, String account, String deviceType, String pkgName,
        String sign, Boolean accountType) {
        // The key is captcha plus pkgName, and the repository takes pkgName and sign before
        // account, which differs from this method's parameter order.
        return mHelper
            .runIfNotRunning(captcha + pkgName,
                mRepository
                    .registerSetPasswordAndLogin(captcha, countryCode, pkgName,
                        sign,
                        account, deviceType, accountType));
    }

    public LiveData<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterVerifyCode(
        String countryCode, String userName) {
        // Same key shape as checkVerifyCode4RegisterSms and sendVerifyCode4RegisterSms, so a send
        // and a check for one number produce equal keys.
        return mHelper.runIfNotRunning(countryCode + userName,
            mRepository.sendRegisterVerifyCode(countryCode, userName));
    }

    public LiveData<Resource<SendCodeResponse.Data>> sendThirdRegisterCode(String processToken,
        String account) {
        // The key joins processToken and account, so resending to another account under the same
        // token gives a different key.
        return mHelper
            .runIfNotRunning(processToken + account,
                mRepository.sendThirdRegisterCode(processToken, account));
    }

    /**
     * 发送验证码
     *
     * @param countryCode 国码
     * @param userName    手机号码
     */
    public LiveData<Resource<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>> sendVerifyCode4RegisterSms(
        String countryCode, String userName) {
        return mHelper
            .runIfNotRunning(countryCode + userName,
                mRepository.sendVerifyCode4RegisterSms(countryCode, userName));
    }

    public LiveData<Resource<Boolean>> setPwd(String paramsJson) {
        // The whole JSON text serves as the key, so any change in it gives a new key.
        return mHelper.runIfNotRunning(paramsJson, mRepository.setPwd(paramsJson));
    }

    public LiveData<Resource<Boolean>> skipSetPwd() {
        // A fixed key, because the call takes no arguments.
        return mHelper.runIfNotRunning("skipSetPwd", mRepository.skipSetPwd());
    }

    public LiveData<Resource<CheckRegisterResponse.Data>> thirdCheckRegister(String accessToken,
        String accountType, String openId, String nickName, String imageUrl) {
        // Only accessToken forms the key; accountType, openId, nickName and imageUrl do not change
        // it.
        return mHelper.runIfNotRunning(accessToken,
            mRepository.thirdCheckRegister(accessToken, accountType, openId, nickName, imageUrl));
    }

    public LiveData<Resource<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>> unbindAccount(String processToken) {
        // The key is processToken, the same key that checkThirdRegisterCode uses for that token.
        return mHelper.runIfNotRunning(processToken,
            mRepository.unbindAccount(processToken));
    }

    /**
     * 校验邮箱注册
     *
     * @param countryCode  国码
     * @param validateCode 收到的邮箱验证码
     */
    public LiveData<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterVerifyCode(
        String countryCode, String validateCode) {
        // The key is country code plus the code that was typed, with no account in it.
        return mHelper.runIfNotRunning(countryCode + validateCode,
            mRepository.verifyRegisterVerifyCode(countryCode, validateCode));
    }

    /**
     * Delegates with a null report context.
     */
    public LiveData<Resource<FreePwdResponse>> registerAndLoginForBirthday(String countryCode,
        String account, boolean deviceType, String sex, String telNumber, String birthday,
        boolean netFlag, String netType, String dns, Boolean isChecked, String openId) {
        return registerAndLoginForBirthday(countryCode, account, deviceType, sex, telNumber,
            birthday, netFlag, netType, dns, isChecked, openId, null);
    }

    /**
     * 注册并生成用户
     */
    public LiveData<Resource<UserInfo>> registerSaveAndCreateUser(
        String countryCode, String userName, String sex, String tel, String birthday, String email,
        boolean isRegister, Boolean isChecked, String pkgName) {
        // The key joins userName, countryCode and email in that order; sex, tel, birthday and the
        // flags are not part of it.
        return mHelper.runIfNotRunning(userName + countryCode + email, mRepository
            .registerSaveAndCreateUser(countryCode, userName, sex, tel,
                birthday, email, isRegister, isChecked, pkgName));

    }

    /**
     * 手机注册
     */
    public LiveData<Resource<FreePwdResponse>> registerAndLoginForBirthday(String countryCode,
        String account, boolean deviceType, String sex, String telNumber, String birthday,
        boolean netFlag, String netType, String dns, Boolean isChecked, String openId,
        ReportSessionContext reportSessionContext) {
        // deviceType maps to a region code the same way as in onekeyRegisterAndLoginForBirthday.
        String regionCode = CHINA;
        if (deviceType) {
            regionCode = OVERSEA;
        }
        // The key is region, sex and birthday only, so two phone numbers that share those three
        // values give equal keys.
        return mHelper.runIfNotRunning(regionCode + sex + birthday,
            mRepository.registerAndLoginForBirthday(countryCode, account, regionCode, sex,
                telNumber, birthday, netFlag, netType, dns, isChecked,
                openId, reportSessionContext));
    }


    public LiveData<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterVerifyCode(
        String countryCode, String userName, ReportSessionContext reportSessionContext) {
        // Keyed like the overload without a context, so the context does not change the key.
        return mHelper.runIfNotRunning(countryCode + userName,
            mRepository.sendRegisterVerifyCode(countryCode, userName, reportSessionContext));
    }

    public LiveData<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterVerifyCode(
        String countryCode, String validateCode, ReportSessionContext reportSessionContext) {
        // Keyed like the overload without a context.
        return mHelper.runIfNotRunning(countryCode + validateCode,
            mRepository.verifyRegisterVerifyCode(countryCode, validateCode, reportSessionContext));
    }
}
