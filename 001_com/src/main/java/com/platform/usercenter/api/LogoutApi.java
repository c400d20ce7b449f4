package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.lt.a_2;
import com.jalrovik.lt.o;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.LogoutAfterSystemVerifyBean;
import com.platform.usercenter.data.LogoutAfterVerifyPwdBean;
import com.platform.usercenter.data.LogoutBean;
import com.platform.usercenter.data.LogoutForTicketNoBean;
import com.platform.usercenter.data.LogoutForTokenBean;
import com.platform.usercenter.data.LogoutVerifyPwdBean;
import com.platform.usercenter.data.RemindInfoListBean;
import com.platform.usercenter.tracker.annotation.TraceController;

@TraceController(response = CoreResponse.class)
public interface LogoutApi {

    /**
     * 注销账户时校验最新的密码
     */
    @o("v4.0/logout/verify-passwd")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<LogoutVerifyPwdBean.Response, LogoutVerifyPwdBean.ErrorData>>> requestLogoutVerifyPwd(@a_2 LogoutVerifyPwdBean.Request data);

    /**
     * 注销用户
     */
    @o("v4.0/logout")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<LogoutAfterVerifyPwdBean.Response, LogoutAfterVerifyPwdBean.ErrorData>>> requestLogoutAfterVerifyPwd(@a_2 LogoutAfterVerifyPwdBean.Request data);

    /**
     * 注销用户(系统密码验证)
     */
    @o("api/v815/logout")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<LogoutAfterSystemVerifyBean.Response, LogoutAfterSystemVerifyBean.ErrorData>>> requestLogoutAfterSystemVerify(@a_2 LogoutAfterSystemVerifyBean.Request data);

    /**
     * 注销用户
     */
    @o("api/v5.0/logout")
    LiveData<ApiResponse<CoreResponse<LogoutBean.Response>>> requestLogout(@a_2 LogoutBean.Request data);

    /**
     * 注销账户前提醒信息
     */
    @o("api/v8.34/logout/remind")
    LiveData<ApiResponse<CoreResponse<RemindInfoListBean.Response>>> requestRemindInfo(@a_2 RemindInfoListBean.Request data);

    /**
     * 账号安全管家
     */
    @o("api/v825/validate-ticket-and-logout")
    LiveData<ApiResponse<CoreResponse<LogoutForTicketNoBean.Response>>> requestLogoutForTicketNo(@a_2 LogoutForTicketNoBean.Request data);

    /**
     *  扫码注销账号
     */
    @o("api/v825/logout")
    LiveData<ApiResponse<CoreResponse<LogoutForTokenBean.Response>>> requestLogoutForToken(@a_2 LogoutForTokenBean.Request data);
}
