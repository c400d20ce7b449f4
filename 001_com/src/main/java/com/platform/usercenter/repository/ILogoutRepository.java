/*
 * Contract for the account logout flow: reminder info, logout by ticket or token, password or
 * system verification before logout, and reading or changing the stored account. The network calls
 * return LiveData of Resource. accountInfo returns plain LiveData of AccountInfo, while
 * updateUserName and deleteDefaultAccount return nothing.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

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

public interface ILogoutRepository {

    LiveData<Resource<RemindInfoListBean.Response>> requestRemindInfo();

    LiveData<Resource<LogoutBean.Response>> requestLogout(String ticketNo, String via);

    LiveData<Resource<LogoutForTicketNoBean.Response>> requestLogoutForTicketNo(String token, String ticketNo, String via);

    LiveData<Resource<LogoutVerifyPwdBean.Response>> requestLogoutVerifyPwd(String password);

    LiveData<Resource<LogoutAfterVerifyPwdBean.Response>> requestLogoutAfterVerifyPwd(String logoutTicket, int needVerifyType);

    /**
     * Takes the most inputs of the logout calls: logout ticket, process token, ticket number, via,
     * an int onceCode and a String verifyType.
     */
    LiveData<Resource<LogoutAfterSystemVerifyBean.Response>> requestLogoutAfterSystemVerify(String logoutTicket, String processToken, String ticketNo, String via, int onceCode, String verifyType);

    LiveData<AccountInfo> accountInfo();

    void updateUserName(@NonNull UpdateUserName updateUserName);

    LiveData<Resource<LogoutForTokenBean.Response>> requestLogoutForToken(String ticketNo);

    void deleteDefaultAccount(String ssoId);
}
