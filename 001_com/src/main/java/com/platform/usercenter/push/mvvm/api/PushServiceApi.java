/*
 * Declares the Retrofit endpoints the push module calls: a token check posted to the
 * latest-message path, and a request for a trusted-device verification code. Both send their
 * parameter object as the request body and return LiveData, which needs a LiveData call adapter on
 * the Retrofit instance that creates this interface.
 */
package com.platform.usercenter.push.mvvm.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.push.mvvm.entity.CheckTokenValidParam;
import com.platform.usercenter.push.mvvm.entity.TrustedDeviceCodeBean;

public interface PushServiceApi {

    /**
     * 检查token是否有效
     */
    @POST("v1.0/message-center/message/user/lastest-message")
    LiveData<ApiResponse<CoreResponse<Object>>> checkTokenValid(@Body CheckTokenValidParam param);

    /**
     * 获取设备校验码
     */
    @POST("v5.8/trusted-device/get-trusted-device-code")
    LiveData<ApiResponse<CoreResponse<TrustedDeviceCodeBean.TrustedDeviceCodeResult>>> getTrustedDeviceCode(@Body TrustedDeviceCodeBean.Request param);

}
