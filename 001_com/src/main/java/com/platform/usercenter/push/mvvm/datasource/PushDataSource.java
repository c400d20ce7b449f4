/*
 * Turns the two PushServiceApi calls into LiveData of CoreResponse. Each method wraps its Retrofit
 * call in an anonymous BaseApiResponse whose createCall issues the request, and returns that
 * wrapper's asLiveData stream; PushDataRepository wraps these streams once more.
 */
package com.platform.usercenter.push.mvvm.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.push.mvvm.api.PushServiceApi;
import com.platform.usercenter.push.mvvm.entity.CheckTokenValidParam;
import com.platform.usercenter.push.mvvm.entity.TrustedDeviceCodeBean;

public class PushDataSource {

    /**
     * Resolved once per PushDataSource instance; providerApi returns null when ARouter finds no
     * public service provider.
     */
    private PushServiceApi mMsgApi = PushNetWorkManager.getInstance().providerApi();

    public LiveData<CoreResponse<Object>> checkTokenValid(String token) {
        return new BaseApiResponse<Object>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<Object>>> createCall() {
                return mMsgApi.checkTokenValid(new CheckTokenValidParam(token));
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<TrustedDeviceCodeBean.TrustedDeviceCodeResult>> getTrustedDeviceCode(String secondaryToken) {
        return new BaseApiResponse<TrustedDeviceCodeBean.TrustedDeviceCodeResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<TrustedDeviceCodeBean.TrustedDeviceCodeResult>>> createCall() {
                // The request, and with it its timestamp and sign, is built inside createCall
                // rather than when getTrustedDeviceCode is entered.
                TrustedDeviceCodeBean.Request request = new TrustedDeviceCodeBean.Request(secondaryToken);
                return mMsgApi.getTrustedDeviceCode(request);
            }
        }.asLiveData();
    }
}
