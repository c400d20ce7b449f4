/*
 * Gives logout screens LiveData access to the stored account and to logout requests. Every call is
 * forwarded to ILogoutRepository except the verification config list, which comes from
 * VerifyCall's static getVerifyConfig. No call goes through a ProtocolHelper, and the class keeps
 * no state beyond the repository, so repeated calls each reach the repository. The flows cover
 * plain logout, logout by token, password verification and logout after it, logout after system
 * verification, and logout on a ticket-number conflict.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.UpdateUserName;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.LogoutAfterSystemVerifyBean;
import com.platform.usercenter.data.LogoutAfterVerifyPwdBean;
import com.platform.usercenter.data.LogoutBean;
import com.platform.usercenter.data.LogoutForTicketNoBean;
import com.platform.usercenter.data.LogoutForTokenBean;
import com.platform.usercenter.data.LogoutVerifyPwdBean;
import com.platform.usercenter.data.RemindInfoListBean;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.repository.ILogoutRepository;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifyCall;

/**
 * logout viewModel
 */
public class LogoutViewModel extends ViewModel {
  /**
   * 退出登录
   */
  public static final int LOGOUT = 1;

  /**
   * Final and set once in the constructor; every method below dereferences it, so it must not be
   * null.
   */
  private final ILogoutRepository mRepository;

  public LogoutViewModel(ILogoutRepository repository) {
    this.mRepository = repository;
  }

  /**
   * get Activity live data
   *
   * @return live data
   */
  public LiveData<AccountInfo> accountInfo() {
    // Returns the repository's LiveData directly, so observers see whatever the repository emits
    // for the stored account.
    return mRepository.accountInfo();
  }

  /**
   * delete default account
   */
  public void deleteDefaultAccount(String showUserName) {
    // Only the display name is passed; the repository decides which stored record it removes.
    mRepository.deleteDefaultAccount(showUserName);
  }

  /**
   * update username
   */
  public void updateShowUserName(UpdateUserName updateUserName) {
    // The UpdateUserName object goes to the repository as given, with no copy or check here.
    mRepository.updateUserName(updateUserName);
  }

  /**
   * system verify list
   */
  public LiveData<Resource<VerifySDKBean.Response>> getAuthenticationConfigList() {
    return VerifyCall.getVerifyConfig();
  }


  /**
   * request logout
   */
  public LiveData<Resource<LogoutBean.Response>> requestLogout(String userName, String flag) {
    return mRepository.requestLogout(userName, flag);
  }


  /**
   * correspond current account must be changed
   */
  public LiveData<Resource<LogoutForTokenBean.Response>> requestLogoutForToken(String token) {
    return mRepository.requestLogoutForToken(token);
  }

  /**
   * request password verify for token
   */
  public LiveData<Resource<LogoutVerifyPwdBean.Response>> requestLogoutVerifyPwd(String pwd) {
    return mRepository.requestLogoutVerifyPwd(pwd);
  }

  // request system authorization
  public LiveData<Resource<LogoutAfterSystemVerifyBean.Response>> requestLogoutAfterSystemVerify(
          String token, String ticket, String region, String sessionCode, int dispatch,
          String authorization) {
    // All six values pass through unchanged and in the same order, so the repository signature
    // must keep this parameter order.
    return mRepository.requestLogoutAfterSystemVerify(token, ticket, region, sessionCode, dispatch,
            authorization);
  }

  /**
   * request logout after the password has been verified
   */
  public LiveData<Resource<LogoutAfterVerifyPwdBean.Response>> requestLogoutAfterVerifyPwd(String localUserName,
                                                                                          int dispatch) {
    return mRepository.requestLogoutAfterVerifyPwd(localUserName, dispatch);
  }

  //conflict--->login
  public LiveData<Resource<LogoutForTicketNoBean.Response>> requestLogoutForTicketNo(
          String username, String thirdToken, String ticketNo) {
    return mRepository.requestLogoutForTicketNo(username, thirdToken, ticketNo);
  }

  /**
   * get remind user logout quest
   */
  public LiveData<Resource<RemindInfoListBean.Response>> requestRemindInfo() {
    return mRepository.requestRemindInfo();
  }


}
