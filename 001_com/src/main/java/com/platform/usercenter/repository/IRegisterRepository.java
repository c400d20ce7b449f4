/*
 * Declares the registration flows as observable requests. They cover checking and sending codes
 * for already-registered accounts, sending and verifying registration codes, setting a password or
 * creating the user, the birthday-step register-and-login calls, and SMS registration codes. Every
 * method returns LiveData of a Resource, so the call starts the work and its loading, success or
 * error state arrives by observation. Several methods are overloaded in pairs, where the second
 * form adds a ReportSessionContext or swaps some inputs. A caller picks the form that matches the
 * context it holds.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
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

import java.util.ArrayList;

public interface IRegisterRepository {
    /**
     * 查询用户信息
     *
     * @param username mobile or email
     * @param pkg      宿主包名
     */
    LiveData<Resource<CheckRegisterCodeData>> checkThirdRegisterCode(String username, String pkg);

    /**
     * 已注册账号 发送快速登录验证码
     *
     * @param username token
     * @param pkg      宿主包名
     * @return code
     */
    LiveData<Resource<SendCodeResponse.Data>> sendThirdRegisterCode(String username, String pkg);

    /**
     * Takes a single token and returns the result type nested in RegisterGetUnbindAccountBean.
     */
    LiveData<Resource<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>> unbindAccount(String token);


    /**
     * Form without a ReportSessionContext. The next overload adds one and returns the same
     * SendRegisterVerifyCodeResult.
     */
    LiveData<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterVerifyCode(
            String accountName,
            String userType);

    LiveData<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterVerifyCode(
            String accountName,
            String userType, ReportSessionContext sessionContext);

    /**
     * Form without a ReportSessionContext. The next overload adds one and keeps the same
     * VerifyRegisterVerifyCodeResult.
     */
    LiveData<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterVerifyCode(
            String accountName,
            String verifyCode);

    LiveData<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterVerifyCode(
            String accountName,
            String verifyCode, ReportSessionContext sessionContext);

    /**
     * showAgreementCheckbox is a boxed Boolean, so null is a legal third value beside true and
     * false. The same holds for registerSaveAndCreateUser below.
     */
    LiveData<Resource<UserInfo>> registerSetPasswordAndLogin(
            String username,
            String password,
            String confirmPassword,
            String appId,
            String code,
            String ticket, Boolean showAgreementCheckbox);

    /**
     * pwdFreeRegister is a primitive boolean, while showAgreementCheckbox stays boxed.
     */
    LiveData<Resource<UserInfo>> registerSaveAndCreateUser(
            String username,
            String birthday,
            String nickName,
            String sex,
            String appId,
            String loginCode,
            boolean pwdFreeRegister,
            Boolean showAgreementCheckbox, String source);


    /**
     * The two registerAndLoginForBirthday overloads differ by more than a session context. This
     * one carries a ticket string. The other drops the ticket, takes a pwdFreeRegister flag
     * instead, and adds showAgreementCheckbox and a ReportSessionContext.
     */
    LiveData<Resource<FreePwdResponse>> registerAndLoginForBirthday(
            String countryCode,
            String mobile,
            String password,
            String confirmPassword,
            String appId,
            String code,
            String ticket,
            String pkg,
            String bizToken,
            String source);

    LiveData<Resource<FreePwdResponse>> registerAndLoginForBirthday(
            String countryCode,
            String mobile,
            String password,
            String confirmPassword,
            String appId,
            String code,
            boolean pwdFreeRegister,
            String pkg,
            String bizToken,
            Boolean showAgreementCheckbox,
            String source, ReportSessionContext sessionContext);

    /**
     * 已注册账号，skip 密码设定
     *
     * @return status
     */
    LiveData<Resource<Boolean>> skipSetPwd();

    /**
     * 已注册账号，确认密码
     *
     * @param loginCode 随机兑换码
     * @return status
     */
    LiveData<Resource<Boolean>> setPwd(String loginCode);


    /**
     * Returns CheckRegisterResponse.Data and sends appId, code and ticket along with the username
     * and the host package.
     */
    LiveData<Resource<CheckRegisterResponse.Data>> thirdCheckRegister(String username, String appId, String code, String ticket, String pkg);

    /**
     * This check pairs with sendVerifyCode4RegisterSms below. The send takes the host package,
     * while this check takes an access token with the code.
     */
    LiveData<Resource<RegisterVerifyValidateCodeBean.Result>> checkVerifyCode4RegisterSms(
            String accountName,
            String verifyCode,
            String accessToken);

    LiveData<Resource<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>> sendVerifyCode4RegisterSms(
            String accountName,
            String pkg);

    /**
     * Takes no arguments and yields the supported country codes as an ArrayList of strings.
     */
    LiveData<Resource<ArrayList<String>>> getSupportVoiceCountryCode();
}
