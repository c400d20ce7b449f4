/*
 * Retrofit service for account cancellation: verifying the password, cancelling after password or
 * system verification, plain cancellation, pre-cancellation reminders, and ticket-based and
 * token-based cancellation. Every method posts its Request as the body and returns LiveData. The
 * three verification-related calls use CoreResponseAndError so a failure brings a typed ErrorData;
 * the rest use CoreResponse.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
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

/**
 * Method-level TraceController annotations on the first three methods override this interface-wide
 * CoreResponse. Their "v4.0/..." and "api/v815/..." paths have no leading slash, so they resolve
 * relative to the base URL.
 */
@TraceController(response = CoreResponse.class)
public interface LogoutApi {

    /**
     * 注销账户时校验最新的密码
     */
    @POST("v4.0/logout/verify-passwd")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<LogoutVerifyPwdBean.Response, LogoutVerifyPwdBean.ErrorData>>> requestLogoutVerifyPwd(@Body LogoutVerifyPwdBean.Request data);

    /**
     * 注销用户
     */
    @POST("v4.0/logout")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<LogoutAfterVerifyPwdBean.Response, LogoutAfterVerifyPwdBean.ErrorData>>> requestLogoutAfterVerifyPwd(@Body LogoutAfterVerifyPwdBean.Request data);

    /**
     * 注销用户(系统密码验证)
     */
    @POST("api/v815/logout")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<LogoutAfterSystemVerifyBean.Response, LogoutAfterSystemVerifyBean.ErrorData>>> requestLogoutAfterSystemVerify(@Body LogoutAfterSystemVerifyBean.Request data);

    /**
     * 注销用户
     */
    @POST("api/v5.0/logout")
    LiveData<ApiResponse<CoreResponse<LogoutBean.Response>>> requestLogout(@Body LogoutBean.Request data);

    /**
     * 注销账户前提醒信息
     */
    @POST("api/v8.34/logout/remind")
    LiveData<ApiResponse<CoreResponse<RemindInfoListBean.Response>>> requestRemindInfo(@Body RemindInfoListBean.Request data);

    /**
     * 账号安全管家
     */
    @POST("api/v825/validate-ticket-and-logout")
    LiveData<ApiResponse<CoreResponse<LogoutForTicketNoBean.Response>>> requestLogoutForTicketNo(@Body LogoutForTicketNoBean.Request data);

    /**
     *  扫码注销账号
     */
    @POST("api/v825/logout")
    LiveData<ApiResponse<CoreResponse<LogoutForTokenBean.Response>>> requestLogoutForToken(@Body LogoutForTokenBean.Request data);
}
