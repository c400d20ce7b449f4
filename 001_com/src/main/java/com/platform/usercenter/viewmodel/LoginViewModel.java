/*
 * Exposes login operations to the UI as LiveData of Resource results. Each method delegates to
 * ILoginRepository and passes the repository's LiveData to ProtocolHelper.runIfNotRunning along
 * with a string key built from the call's arguments. Overloads that take a ReportSessionContext
 * forward it to the repository, and verifyValidateCodeLogin without one forwards null. The
 * error-code constants let callers compare codes in the returned resources. The class holds only
 * the repository, the helper and one public result slot that callers fill.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CancelQRCodeLoginBean;
import com.platform.usercenter.data.request.LoginSmsUpBean;
import com.platform.usercenter.data.request.QRCodeUrlBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.repository.ILoginRepository;

/**
 * 登录
 */
public class LoginViewModel extends ViewModel {
  /**
   * Public slot for a verification-code send result; no method here reads or writes it, so screens
   * sharing this ViewModel set and read it themselves.
   */
  public SendVerifyCodeLoginBean.SendVerifyCodeLoginResult mSendVerifyCodeLoginResult;
  private ILoginRepository mRepository;
  private ProtocolHelper mHelper;

  /**
   * high sensitive business
   */
  public static final int HIGH_SENSITIVITY_BUSINESS = 4610412;
  /**
   * 验证登录
   */
  public static final int ERROR_CODE_LOGIN_VERIFY = 1116001;
  /**
   * 快速登录两者不一致冲突
   */
  public static final int ERROR_CODE_CHOOSE_CONFLICT = 1112019;
  /**
   * 长时间没有操作
   */
  public static final int LONG_TIME_NO_OPERATION_CODE_1114001 = 1114001;
  /**
   * 需要图形验证码
   */

  public static final int CAPTCHA = 11205;
  /**
   * 已登录
   */
  public static final int ERROR_CODE_11204 = 11204;
  public static final int BIND_PHONE_CODE_1112014 = 1112014;
  /**
   * 该手机号未设置密码
   */
  public static final int NO_PASSWORD_ACCOUNT_1112006 = 1112006;

  /**
   * Package-private, so instances are built inside this package, as
   * LoginViewModel_Factory.newInstance does; both arguments are stored without checks.
   */
  LoginViewModel(ILoginRepository repository, ProtocolHelper helper) {
    this.mRepository = repository;
    this.mHelper = helper;
  }

  /**
   * noPasswordLogin
   *
   * @param account  phone/email
   * @param region   regionCode
   * @param password new password
   * @param ticket   login ticket
   * @param message  password login checkCode
   * @return live data
   */
  public LiveData<Resource<UserInfo>> noPasswordLogin(String account, String region,
                                                      String password,
                                                      String ticket, String message) {
    return mHelper.runIfNotRunning(account + region + ticket,
            mRepository.setPasswordAndLogin(account, password, region, ticket, message));
  }

  public LiveData<Resource<UserInfo>> noPasswordLogin(String account, String region,
                                                      String password, String ticket,
                                                      String message, ReportSessionContext context) {
    // Builds the same key as the overload without context, so both overloads hand the helper
    // identical keys for identical account, region and ticket.
    return mHelper.runIfNotRunning(account + region + ticket,
            mRepository.setPasswordAndLogin(account, password, region, ticket, message, context));
  }

  /**
   * sendVerifyLoginCode
   *
   * @param account account,phone/email
   * @param region  regionCode
   */
  public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyLoginCode(
          String account, String region) {
    // The key is account plus region only, e.g. "5551234" and "US" give "5551234US", so a second
    // send for the same account and region reaches the helper with an identical key.
    return mHelper.runIfNotRunning(account + region, mRepository.sendVerifyCode4Login(account, region));
  }

  public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyLoginCode(
          String account, String region, ReportSessionContext context) {
    return mHelper.runIfNotRunning(account + region, mRepository.sendVerifyCode4Login(account, region, context));
  }

  /**
   * passwordLogin
   *
   * @param account       phone/email
   * @param region        regionCode
   * @param password      password
   * @param ticket        login ticket
   * @param loginSessionCodeFinal loginSessionCodeFinal
   * @param message       message
   * @return live data
   */
  public LiveData<Resource<UserInfo>> passwordLogin(String account, String region, String password,
                                                    String ticket, String loginSessionCodeFinal,
                                                    String message, ReportSessionContext context) {
    // The key joins account, password, ticket and session code but leaves out region, although
    // region still goes to the repository.
    return mHelper.runIfNotRunning(account + password + ticket + loginSessionCodeFinal,
            mRepository.verifyLoginPassword(account, region, password, ticket,
                    loginSessionCodeFinal, message, context));
  }

  /**
   * verifyValidateCodeLogin
   *
   * @param account               account
   * @param region                regionCode
   * @param password              password
   * @param ticket                login ticket
   * @param mLoginSessionCodeFinal login session code
   * @param message               message
   * @return live data
   */
  public LiveData<Resource<UserInfo>> verifyValidateCodeLogin(String account, String region, String password,
                                                              String ticket, String mLoginSessionCodeFinal, String message) {
    // Delegates to the full overload with a null ReportSessionContext, so both variants share one
    // key rule.
    return verifyValidateCodeLogin(account, region, password, ticket, mLoginSessionCodeFinal, message, null);
  }

  /**
   * 验证码登录
   */
  public LiveData<Resource<UserInfo>> verifyValidateCodeLogin(String account, String region, String password,
                                                              String ticket, String mLoginSessionCodeFinal, String message,
                                                              ReportSessionContext context) {
    // The key layout matches passwordLogin: account + password + ticket + session code, with
    // region left out.
    return mHelper.runIfNotRunning(account + password + ticket + mLoginSessionCodeFinal,
            mRepository.verifyLoginValidateCode(account, region, password, ticket, mLoginSessionCodeFinal, message, context));
  }

  /**
   * validatePasswordAndLogin
   *
   * @return LiveData
   */
  public LiveData<Resource<UserInfo>> validatePasswordAndLogin(
          String account, String region, String password) {
    // The key is account plus region; the password goes to the repository but is kept out of the
    // key.
    return mHelper.runIfNotRunning(account + region,
            mRepository.validatePasswordAndLogin(account, region, password));
  }

  /**
   * 通过平台标记login
   */
  public LiveData<Resource<LoginSmsUpBean.Result>> registerAndLoginWithSmsUp(String passToken, String mCustomTag, String login) {
    // The key is passToken plus mCustomTag; the login argument reaches the repository but not the
    // key.
    return mHelper.runIfNotRunning(passToken + mCustomTag,
            mRepository.registerAndLoginWithSmsUp(passToken, mCustomTag, login));
  }

  public LiveData<Resource<UserInfo>> trafficLogin(String token, String checkCode, String number, ReportSessionContext context) {
    // The key is token plus checkCode; number and context go only to the repository.
    return mHelper.runIfNotRunning(token + checkCode,
            mRepository.trafficLogin(token, checkCode, number, context));
  }

  /**
   * get login wait code
   */
  public LiveData<Resource<QRCodeUrlBean.Result>> getQRCoderUrl(String loginToken, String deviceId) {
    // Uses a fixed key, so every QR URL request hands the helper the same key whatever loginToken
    // or deviceId is.
    return mHelper.runIfNotRunning("getQRCoderUrl", mRepository.getQRCoderUrl(loginToken, deviceId));
  }

  /**
   * get qr coder status
   *
   * @param loginToken login
   * @param deviceId   deviceId
   * @return QR status
   */
  public LiveData<Resource<UserInfo>> getQRCoderStatus(String loginToken, String deviceId) {
    // Also a fixed key, so status polls for different tokens share one key.
    return mHelper.runIfNotRunning("getQRCoderStatus", mRepository.getQRCoderStatus(loginToken, deviceId));
  }

  /**
   * 二维码退出
   */
  @SuppressWarnings("SameParameterValue")
  public LiveData<Resource<CancelQRCodeLoginBean.Result>> cancelQRCoderLogin(String loginToken) {
    // A fixed key, distinct from the URL and status keys.
    return mHelper.runIfNotRunning("cancelQRCoderLogin", mRepository.cancelQRCoderLogin(loginToken));
  }

}
