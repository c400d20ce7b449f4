/*
 * Wraps each UserLoginSecurityApi call in a fresh BaseApiResponse and returns its LiveData of
 * CoreResponse. Every public method passes run a lambda that builds the request object from its
 * arguments and calls the matching api method. run places that lambda in createCall, so nothing is
 * built or sent until BaseApiResponse invokes it. No result is cached, so each call gives a new
 * LiveData and a new request.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.usercenter.api.UserLoginSecurityApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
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

/**
 * Remote calls of the login-security screens. Each request body is built and signed inside
 * createCall, with the user token it is given.
 */
public class RemoteUserLoginSecurityDataSource {

    /**
     * Set once in the constructor and never replaced.
     */
    private final UserLoginSecurityApi mApi;

    public RemoteUserLoginSecurityDataSource(UserLoginSecurityApi api) {
        mApi = api;
    }

    /**
     * Defers building a call: make() is invoked only from createCall.
     */
    private interface CallMaker<T> {
        LiveData<ApiResponse<CoreResponse<T>>> make();
    }

    /**
     * T is the payload inside CoreResponse, the same for the api's response and for the returned
     * LiveData.
     */
    private static <T> LiveData<CoreResponse<T>> run(CallMaker<T> maker) {
        return new BaseApiResponse<T>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<T>>> createCall() {
                // Calls maker each time createCall runs, so a repeated createCall builds a new
                // request object.
                return maker.make();
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<ManageLoginInfoBean.GetLoginInfoResult>> getLoginInfo(String token) {
        return run(() -> mApi.getLoginInfo(new ManageLoginInfoBean.Request(token)));
    }

    public LiveData<CoreResponse<LoginRecordEntity>> getLoginRecord(String token, String deviceInfo) {
        return run(() -> mApi.getLoginRecord(new LoginRecodeDetialsParam(token, deviceInfo)));
    }

    public LiveData<CoreResponse<BiometricUpdateBean.Response>> updateBiometric(String token, String switchType, String operateType,
                                                                               String iv, String encryptLicense, String encryptKey,
                                                                               String processToken) {
        // All seven arguments go into the request in the method's own order.
        return run(() -> mApi.updateBiometric(new BiometricUpdateBean.Request(token, switchType, operateType, iv,
                encryptLicense, encryptKey, processToken)));
    }

    public LiveData<CoreResponse<BiometricBean.Response>> getBiometricInfo(String token, boolean isBiometricClear, boolean isLockScreenClear) {
        // The two clear flags pass straight into the request along with the token.
        return run(() -> mApi.getBiometricInfo(new BiometricBean.Request(token, isBiometricClear, isLockScreenClear)));
    }

    public LiveData<CoreResponse<BiometricBindingBean.Response>> getBiometricBinding(String token, String ticketNo) {
        return run(() -> mApi.getBiometricBinding(new BiometricBindingBean.Request(token, ticketNo)));
    }

    public LiveData<CoreResponse<BiometricVerifySDKBean.Response>> getVerifyInfo() {
        // Takes no token; the request is built with no arguments.
        return run(() -> mApi.getVerifyInfo(new BiometricVerifySDKBean.Request()));
    }

    public LiveData<CoreResponse<OnlineBean>> queryOnlineData(String token) {
        // queryOnlineData and getTrustedDeviceCode send the same kind of UserBasicInfoParam,
        // holding only the token, to different api methods.
        return run(() -> mApi.queryOnlineData(new UserBasicInfoParam(token)));
    }

    public LiveData<CoreResponse<TrustedDeviceCode>> getTrustedDeviceCode(String token) {
        return run(() -> mApi.getTrustedDeviceCode(new UserBasicInfoParam(token)));
    }

    public LiveData<CoreResponse<Boolean>> checkDeviceOnline(String token, String clientId) {
        // MobileOutDeviceParam takes clientId first and token second, the reverse of this method's
        // parameter order.
        return run(() -> mApi.checkDeviceOnline(new MobileOutDeviceParam(clientId, token)));
    }

    public LiveData<CoreResponse<UserExtraInfoResultBean>> queryUserExtraInfo(String token) {
        // queryUserExtraInfo and queryVipOperationInfo both send a UserExtraInfoParam built only
        // from the token.
        return run(() -> mApi.queryUserExtraInfo(new UserExtraInfoParam(token)));
    }

    public LiveData<CoreResponse<VipCardOperationResult>> queryVipOperationInfo(String token) {
        return run(() -> mApi.queryVipOperationInfo(new UserExtraInfoParam(token)));
    }

    public LiveData<CoreResponse<ServiceListResultBean>> queryServiceList(String token, String serviceType) {
        // serviceType goes into the request after the token.
        return run(() -> mApi.queryServiceList(new ServiceListParam(token, serviceType)));
    }
}
