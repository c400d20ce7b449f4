/*
 * Declares the Retrofit endpoints for the service list, login records and biometric settings. Each
 * is a POST returning AcApiResponse. None of them carries encryption or token annotations, so
 * RemoteLoginSecurityDataSource supplies the token when it executes the call.
 */
package com.platform.account.security.api;

import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.usercenter.data.request.LoginRecodeDetialsParam;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.usercenter.data.request.ServiceListParam;
import com.platform.account.security.bean.ServiceListResultBean;
import com.platform.account.security.entity.LoginRecordEntity;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Description : 安全中心接口
 */
public interface LoginSecurityApi {
    /**
     * This is the only endpoint here that takes both caller headers through HeaderMap and a body;
     * the body holds the version code and run mode.
     */
    @POST("api/client/v8.0/service-list")
    Call<AcApiResponse<ServiceListResultBean>> queryServiceList(@HeaderMap Map<String, String> map,
                                                               @Body ServiceListParam param);

    /**
     * The body wraps only a userId, as built by the data source.
     */
    @POST("api/device/list-login-record")
    Call<AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult>> getLoginRecodeList(@Body ManageLoginInfoBean.Request request);

    /**
     * The body pairs a userId with a sessionId to select one record.
     */
    @POST("/api/scan-login/v833/query-login-record")
    Call<AcApiResponse<LoginRecordEntity>> getLoginRecodeDetails(@Body LoginRecodeDetialsParam param);

    /**
     * The body carries userId, the toggle value, type, cipherText, random, hmac and extra, all as
     * strings.
     */
    @POST("/api/v1/biometrics/operate")
    Call<AcApiResponse<BiometricUpdateBean.Response>> updateBiometricInfo(@Body BiometricUpdateBean.Request param);

    /**
     * The body holds userId plus two boolean flags, which ask for a score and for a capability
     * check.
     */
    @POST("/api/v1/biometrics/switch-state-list")
    Call<AcApiResponse<BiometricBean.Response>> getBiometricList(@Body BiometricBean.Request request);

    @POST("/api/v1/biometrics/get-encrypt-binding")
    Call<AcApiResponse<BiometricBindingBean.Response>> getBindingInfo(@Body BiometricBindingBean.Request request);

    /**
     * The request is built with no arguments, so only the token distinguishes callers.
     */
    @POST("/api/v2/business/authentication/config-list")
    Call<AcApiResponse<BiometricVerifySDKBean.Response>> getVerifyInfo(@Body BiometricVerifySDKBean.Request request);
}
