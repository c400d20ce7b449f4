/*
 * Retrofit declarations of the POST calls behind the login-security screens; each call sends its
 * parameter object as the request body. Each call returns LiveData of an ApiResponse wrapping a
 * CoreResponse, so callers observe the result instead of blocking. Paths without a leading slash
 * resolve against the base URL's path, while paths starting with "/" resolve from the host's root,
 * so the two forms reach different URLs when the base URL has a path.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.data.ServiceListResultBean;
import com.platform.usercenter.data.TrustedDeviceCode;
import com.platform.usercenter.data.UserExtraInfoResultBean;
import com.platform.usercenter.data.VipCardOperationResult;
import com.platform.usercenter.data.request.BiometricBean;
import com.platform.usercenter.data.request.BiometricBindingBean;
import com.platform.usercenter.data.request.BiometricUpdateBean;
import com.platform.usercenter.data.request.BiometricVerifySDKBean;
import com.platform.usercenter.data.request.LoginRecodeDetialsParam;
import com.platform.usercenter.data.request.ManageLoginInfoBean;
import com.platform.usercenter.data.request.MobileOutDeviceParam;
import com.platform.usercenter.data.request.ServiceListParam;
import com.platform.usercenter.data.request.UserBasicInfoParam;
import com.platform.usercenter.data.request.UserExtraInfoParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Calls of the login-security screens: login records, online devices, biometric and lock-screen
 * switches, and the data that LoginSecurityProvider hands to other modules.
 */
public interface UserLoginSecurityApi {

    /**
     * Relative path; the list of login records comes back in GetLoginInfoResult.
     */
    @POST("api/device/list-login-record")
    LiveData<ApiResponse<CoreResponse<ManageLoginInfoBean.GetLoginInfoResult>>> getLoginInfo(@Body ManageLoginInfoBean.Request request);

    /**
     * Absolute path; one record's details are asked for with LoginRecodeDetialsParam.
     */
    @POST("/api/scan-login/v833/query-login-record")
    LiveData<ApiResponse<CoreResponse<LoginRecordEntity>>> getLoginRecord(@Body LoginRecodeDetialsParam param);

    /**
     * The biometric calls that follow each pair a nested Request with its own Response type.
     */
    @POST("/api/v1/biometrics/operate")
    LiveData<ApiResponse<CoreResponse<BiometricUpdateBean.Response>>> updateBiometric(@Body BiometricUpdateBean.Request request);

    @POST("/api/v1/biometrics/switch-state-list")
    LiveData<ApiResponse<CoreResponse<BiometricBean.Response>>> getBiometricInfo(@Body BiometricBean.Request request);

    @POST("/api/v1/biometrics/get-encrypt-binding")
    LiveData<ApiResponse<CoreResponse<BiometricBindingBean.Response>>> getBiometricBinding(@Body BiometricBindingBean.Request request);

    /**
     * Fetches authentication config for the verification SDK; the body type is
     * BiometricVerifySDKBean.Request.
     */
    @POST("/api/v2/business/authentication/config-list")
    LiveData<ApiResponse<CoreResponse<BiometricVerifySDKBean.Response>>> getVerifyInfo(@Body BiometricVerifySDKBean.Request request);

    /**
     * UserBasicInfoParam is the body of both the online-device list and the device-code call.
     */
    @POST("/uc/v1/online-device/list")
    LiveData<ApiResponse<CoreResponse<OnlineBean>>> queryOnlineData(@Body UserBasicInfoParam param);

    @POST("uc/v1/online-device/get-online-device-code")
    LiveData<ApiResponse<CoreResponse<TrustedDeviceCode>>> getTrustedDeviceCode(@Body UserBasicInfoParam param);

    /**
     * The answer is a bare Boolean inside CoreResponse.
     */
    @POST("uc/v1/online-device/check-online")
    LiveData<ApiResponse<CoreResponse<Boolean>>> checkDeviceOnline(@Body MobileOutDeviceParam param);

    /**
     * The extra-info and VIP-operation calls send the same UserExtraInfoParam body; only the path
     * picks the data.
     */
    @POST("api/client/v8.0/user-extra-info")
    LiveData<ApiResponse<CoreResponse<UserExtraInfoResultBean>>> queryUserExtraInfo(@Body UserExtraInfoParam param);

    @POST("api/client/v8.0/vip-operation-info")
    LiveData<ApiResponse<CoreResponse<VipCardOperationResult>>> queryVipOperationInfo(@Body UserExtraInfoParam param);

    /**
     * Relative path under the v8.0 client API, like the two calls above it.
     */
    @POST("api/client/v8.0/service-list")
    LiveData<ApiResponse<CoreResponse<ServiceListResultBean>>> queryServiceList(@Body ServiceListParam param);
}
