/*
 * Drives the verify-code part of boot login and registration: checking whether an account is
 * registered, sending and checking register codes, sending login codes, setting a password, and
 * logging in with a code. Each method hands its arguments to one of three repositories and returns
 * that repository's LiveData unchanged. The public constants name server error codes and the
 * business type the screens compare against. Instances come from BootVerifyLoginViewModel_Factory.
 */
package com.platform.usercenter.boot.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.repository.ILoginRepository;
import com.platform.usercenter.repository.IRegisterRepository;
import com.platform.usercenter.repository.IVerifyInfoRepository;

public class BootVerifyLoginViewModel extends ViewModel {
  /**
   * 短信登录 & 邮箱登录时..验证码错误
   */
  public static final int ERROR_CODE_LOGIN_VERIFY = 1116001;

  /**
   * 账户没密码
   */
  public static final int NO_PASSWORD_ACCOUNT_1112006 = 1112006;
  /**
   * 副号 该账号为副号，无权操作，请回到主号进行操作
   */
  public static final int SECONDARY_NUMBER_1112007 = 1112007;
  public static final int ERROR_CODE_11204 = 11204;
  /**
   * Business type sent by checkRegister; BootPasswordLoginViewModel passes the same literal.
   */
  public static final String BUSINESS_TYPE_BOOT_ACCOUNT = "bootAccountLogin";

  private final IVerifyInfoRepository mVerifyInfoRepository;
  private final ILoginRepository mLoginRepository;
  private final IRegisterRepository mRegisterRepository;

  /**
   * Package-private; the factory passes the three repositories in this order.
   */
  BootVerifyLoginViewModel(IVerifyInfoRepository verifyInfoRepository,
      ILoginRepository loginRepository,
      IRegisterRepository registerRepository) {
    this.mVerifyInfoRepository = verifyInfoRepository;
    this.mLoginRepository = loginRepository;
    this.mRegisterRepository = registerRepository;
  }

  /**
   * 检查注册状态
   */
  public LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegister(
      String userAccount, String areaCode, String opToken) {
    // Adds the fixed business type so callers supply only the account, area code and token.
    return mVerifyInfoRepository.checkRegisterStatus(userAccount, areaCode, opToken,
        BUSINESS_TYPE_BOOT_ACCOUNT);
  }

  /**
   * 发送注册验证码
   */
  public LiveData<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterVerifyCode(
      String userAccount, String countryCode) {
    // Goes to the register repository, while sendVerifyLoginCode goes to the login repository.
    return mRegisterRepository.sendRegisterVerifyCode(userAccount,
        countryCode);
  }

  /**
   * 发送登录验证码
   */
  public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyLoginCode(
      String userAccount, String countryCode) {
    // Sends a login code, as opposed to the register code sent by sendRegisterVerifyCode.
    return mLoginRepository.sendVerifyCode4Login(userAccount, countryCode);
  }

  /**
   * 设置密码
   */
  public LiveData<Resource<Boolean>> setPwd(String password) {
    // Only the password is passed; which account it applies to is decided inside the register
    // repository.
    return mRegisterRepository.setPwd(password);
  }

  /**
   * 校验注册验证码
   */
  public LiveData<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterVerifyCode(
      String userAccount, String validateCode) {
    // Takes the account and code only, with no area code, unlike verifyValidateCodeLogin.
    return mRegisterRepository.verifyRegisterVerifyCode(userAccount,
        validateCode);
  }

  /**
   * 验证码登录
   */
  public LiveData<Resource<UserInfo>> verifyValidateCodeLogin(
      String userAccount, String areaCode, String validateCode, String validateToken, String ssoId,
      String forwardUrl) {
    // All six arguments go to the login repository in the order received.
    return mLoginRepository.verifyLoginValidateCode(userAccount, areaCode, validateCode,
        validateToken, ssoId, forwardUrl);
  }

}
