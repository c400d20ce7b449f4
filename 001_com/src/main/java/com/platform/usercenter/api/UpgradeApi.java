/*
 * Declares the account-upgrade calls: sending an upgrade SMS code, verifying that code, verifying
 * a password, and identity authentication through "api/idauth" that yields a UserInfo. Each call
 * is declared twice with the same path and body type. One form is bare; the other adds four
 * headers: Report-Context, X-BIZ-PACKAGE, X-BIZ-VERSION and X-BIZ-APPKEY.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.VerifyUpgradePasswordBean;
import com.platform.usercenter.data.VerifyUpgradeValidateCodeBean;
import com.platform.usercenter.data.request.IdAuthReq;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.tracker.annotation.TraceController;

/**
 * Names CoreResponse as the traced response type, which matches every method here because none
 * returns CoreResponseAndError.
 */
@TraceController(response = CoreResponse.class)
public interface UpgradeApi {

    /**
     * Header values bind by position in this fixed order. Retrofit leaves out any header whose
     * argument is null, so calling this form with four nulls sends the same request as the bare
     * form below.
     */
    @POST("api/idauth")
    LiveData<ApiResponse<CoreResponse<UserInfo>>> idAuth(@Header("Report-Context") String reportContext,
                                                         @Header("X-BIZ-PACKAGE") String xBizPackage,
                                                         @Header("X-BIZ-VERSION") String xBizVersion,
                                                         @Header("X-BIZ-APPKEY") String xBizAppKey,
                                                         @Body IdAuthReq param);

    /**
     * ThirdApiService posts the same IdAuthReq to this path but parses the reply into other types;
     * here it is read as a UserInfo.
     */
    @POST("api/idauth")
    LiveData<ApiResponse<CoreResponse<UserInfo>>> idAuth(@Body IdAuthReq param);

    /**
     * All four headers are plain Strings, so swapping two arguments still compiles and sends each
     * value under the wrong header name.
     */
    @POST("api/upgrade/send-upgrade-validate-code")
    LiveData<ApiResponse<CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>>> sendUpgradeValidateCode(@Header("Report-Context") String reportContext,
                                                                                                    @Header("X-BIZ-PACKAGE") String xBizPackage,
                                                                                                    @Header("X-BIZ-VERSION") String xBizVersion,
                                                                                                    @Header("X-BIZ-APPKEY") String xBizAppKey,
                                                                                                    @Body SendVerifyCodeLoginBean.Request param);

    /**
     * Header-free form of the send call, with the same body and result types.
     */
    @POST("api/upgrade/send-upgrade-validate-code")
    LiveData<ApiResponse<CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>>> sendUpgradeValidateCode(@Body SendVerifyCodeLoginBean.Request param);

    /**
     * Verifies the password during upgrade; the result is typed by
     * VerifyUpgradePasswordBean.Response.
     */
    @POST("api/upgrade/verify-upgrade-password")
    LiveData<ApiResponse<CoreResponse<VerifyUpgradePasswordBean.Response>>> verifyUpgradePassword(@Header("Report-Context") String reportContext,
                                                                                                  @Header("X-BIZ-PACKAGE") String xBizPackage,
                                                                                                  @Header("X-BIZ-VERSION") String xBizVersion,
                                                                                                  @Header("X-BIZ-APPKEY") String xBizAppKey,
                                                                                                  @Body VerifyUpgradePasswordBean.Request param);

    /**
     * Bare overload of the password check; only the headers differ.
     */
    @POST("api/upgrade/verify-upgrade-password")
    LiveData<ApiResponse<CoreResponse<VerifyUpgradePasswordBean.Response>>> verifyUpgradePassword(@Body VerifyUpgradePasswordBean.Request param);

    /**
     * Checks the upgrade SMS code. The reply is parsed into
     * VerifyUpgradeValidateCodeBean.Response, separate from the send call's result type.
     */
    @POST("api/upgrade/verify-upgrade-validate-code")
    LiveData<ApiResponse<CoreResponse<VerifyUpgradeValidateCodeBean.Response>>> verifyUpgradeValidateCode(@Header("Report-Context") String reportContext,
                                                                                                          @Header("X-BIZ-PACKAGE") String xBizPackage,
                                                                                                          @Header("X-BIZ-VERSION") String xBizVersion,
                                                                                                          @Header("X-BIZ-APPKEY") String xBizAppKey,
                                                                                                          @Body VerifyUpgradeValidateCodeBean.Request param);

    /**
     * Bare overload of the code check, chosen when only the request object is passed.
     */
    @POST("api/upgrade/verify-upgrade-validate-code")
    LiveData<ApiResponse<CoreResponse<VerifyUpgradeValidateCodeBean.Response>>> verifyUpgradeValidateCode(@Body VerifyUpgradeValidateCodeBean.Request param);
}
