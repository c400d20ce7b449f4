/*
 * Retrofit service for login requests. Four idAuth variants all post to api/idauth and differ only
 * in response type or extra headers; the caller picks one by which success and error payloads it
 * expects. Verification-code sending has a plain and a header-carrying overload. QR code
 * generation and cancellation complete the set. Most methods return CoreResponseAndError, which
 * carries success data alongside a typed error payload, with FreezeErrorData for code sending and
 * SecondRedirectUrlErrorData or QRCodeErrorData for idAuth.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.FreezeErrorData;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CancelQRCodeLoginBean;
import com.platform.usercenter.data.request.IdAuthReq;
import com.platform.usercenter.data.request.LoginSmsUpBean;
import com.platform.usercenter.data.request.QRCodeErrorData;
import com.platform.usercenter.data.request.QRCodeUrlBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.tracker.annotation.IgnoreApiTrace;
import com.platform.usercenter.tracker.annotation.TraceController;

/**
 * CoreResponseAndError is the interface-wide response type. The two QR methods override it with
 * CoreResponse, and idAuthForQRCoderStatus is marked IgnoreApiTrace. The QR paths begin with "/",
 * so Retrofit resolves them from the host root and drops any path in the base URL.
 */
@TraceController(response = CoreResponseAndError.class)
public interface LoginApi {

    /** idAuth*/
    @POST("api/idauth")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> idAuth(@Body IdAuthReq request);

    /** idAuth*/
    @POST("api/idauth")
    @IgnoreApiTrace
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, QRCodeErrorData>>> idAuthForQRCoderStatus(@Body IdAuthReq request);

    /** idAuth*/
    @POST("api/idauth")
    LiveData<ApiResponse<CoreResponseAndError<LoginSmsUpBean.Result, SecondRedirectUrlErrorData>>> idAuthForSmsUp(@Body IdAuthReq request);

    /** idAuth*/
    @POST("api/idauth")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> idAuth(@Header("Report-Context") String reportContext, @Header("X-BIZ-PACKAGE") String bizPackage, @Header("X-BIZ-VERSION") String bizVersion, @Header("X-BIZ-APPKEY") String bizAppKey, @Body IdAuthReq request);

    /**
     * The second overload adds Report-Context and X-BIZ-PACKAGE/VERSION/APPKEY headers; Retrofit
     * leaves out any header whose argument is null.
     */
    @POST("api/login/v8.2/send-login-validate-code")
    LiveData<ApiResponse<CoreResponseAndError<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult, FreezeErrorData>>> sendVerifyCodeLogin(@Body SendVerifyCodeLoginBean.Request request);

    @POST("api/login/v8.2/send-login-validate-code")
    LiveData<ApiResponse<CoreResponseAndError<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult, FreezeErrorData>>> sendVerifyCodeLogin(@Header("Report-Context") String reportContext, @Header("X-BIZ-PACKAGE") String bizPackage, @Header(
            "X-BIZ-VERSION") String bizVersion, @Header("X-BIZ-APPKEY") String bizAppKey, @Body SendVerifyCodeLoginBean.Request request);

    /**
     * 获取二维码接口
     *
     * @param request param
     * @return CoreResponse
     */
    @POST("/api/scan-login/v833/general-qrcode")
    @TraceController(response = CoreResponse.class)
    LiveData<ApiResponse<CoreResponse<QRCodeUrlBean.Result>>> getQRCoderUrl(@Body QRCodeUrlBean.Request request);

    /**
     * 取消扫码登陆
     *
     * @param request param
     * @return data
     */
    @POST("/api/scan-login/v833/cancel-login")
    @TraceController(response = CoreResponse.class)
    LiveData<ApiResponse<CoreResponse<CancelQRCodeLoginBean.Result>>> cancelQRCoderLogin(@Body CancelQRCodeLoginBean.Request request);
}
