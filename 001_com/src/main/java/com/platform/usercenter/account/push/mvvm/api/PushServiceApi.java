/*
 * Declares the two Retrofit POST endpoints used by push handling. Each takes a request body and
 * returns LiveData wrapping an ApiResponse of a CoreResponse. The paths are relative to the server
 * URL that PushNetWorkManager uses when it builds the Retrofit instance.
 */
package com.platform.usercenter.account.push.mvvm.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.account.push.mvvm.entity.CheckTokenValidParam;
import com.platform.usercenter.account.push.mvvm.entity.TrustedDeviceCodeBean;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public interface PushServiceApi {

    /**
     * 检查当前secondaryToken是否有效
     */
    @POST("v1.0/message-center/message/user/lastest-message")
    LiveData<ApiResponse<CoreResponse<Object>>> checkTokenValid(@Body CheckTokenValidParam param);

    /**
     * 获取二次验证信息
     * @return 验证码
     */
    @POST("api/v5.8/trusted-device/get-trusted-device-code")
    LiveData<ApiResponse<CoreResponse<TrustedDeviceCodeBean.TrustedDeviceCodeResult>>> getTrustedDeviceCode(@Body TrustedDeviceCodeBean.Request request);
}
