package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.lt.a_2;
import com.jalrovik.lt.i;
import com.jalrovik.lt.o;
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

@TraceController(response = CoreResponseAndError.class)
public interface LoginApi {

    /** idAuth*/
    @o("api/idauth")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> idAuth(@a_2 IdAuthReq request);

    /** idAuth*/
    @o("api/idauth")
    @IgnoreApiTrace
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, QRCodeErrorData>>> idAuthForQRCoderStatus(@a_2 IdAuthReq request);

    /** idAuth*/
    @o("api/idauth")
    LiveData<ApiResponse<CoreResponseAndError<LoginSmsUpBean.Result, SecondRedirectUrlErrorData>>> idAuthForSmsUp(@a_2 IdAuthReq request);

    /** idAuth*/
    @o("api/idauth")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> idAuth(@i("Report-Context") String reportContext, @i("X-BIZ-PACKAGE") String bizPackage, @i("X-BIZ-VERSION") String bizVersion, @i("X-BIZ-APPKEY") String bizAppKey, @a_2 IdAuthReq request);

    @o("api/login/v8.2/send-login-validate-code")
    LiveData<ApiResponse<CoreResponseAndError<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult, FreezeErrorData>>> sendVerifyCodeLogin(@a_2 SendVerifyCodeLoginBean.Request request);

    @o("api/login/v8.2/send-login-validate-code")
    LiveData<ApiResponse<CoreResponseAndError<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult, FreezeErrorData>>> sendVerifyCodeLogin(@i("Report-Context") String reportContext, @i("X-BIZ-PACKAGE") String bizPackage, @i(
            "X-BIZ-VERSION") String bizVersion, @i("X-BIZ-APPKEY") String bizAppKey, @a_2 SendVerifyCodeLoginBean.Request request);

    /**
     * 获取二维码接口
     *
     * @param request param
     * @return CoreResponse
     */
    @o("/api/scan-login/v833/general-qrcode")
    @TraceController(response = CoreResponse.class)
    LiveData<ApiResponse<CoreResponse<QRCodeUrlBean.Result>>> getQRCoderUrl(@a_2 QRCodeUrlBean.Request request);

    /**
     * 取消扫码登陆
     *
     * @param request param
     * @return data
     */
    @o("/api/scan-login/v833/cancel-login")
    @TraceController(response = CoreResponse.class)
    LiveData<ApiResponse<CoreResponse<CancelQRCodeLoginBean.Result>>> cancelQRCoderLogin(@a_2 CancelQRCodeLoginBean.Request request);
}
