/*
 * Turns the two PushServiceApi calls into LiveData of CoreResponse by wrapping each in an
 * anonymous BaseApiResponse whose createCall issues the request. PushDataRepository calls these
 * methods and wraps the results again into Resource results.
 */
package com.platform.usercenter.account.push.mvvm.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.push.mvvm.api.PushServiceApi;
import com.platform.usercenter.account.push.mvvm.entity.CheckTokenValidParam;
import com.platform.usercenter.account.push.mvvm.entity.TrustedDeviceCodeBean;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public class PushDataSource {

    /**
     * Assigned by the field initializer, so each PushDataSource gets its own service instance,
     * built through PushNetWorkManager.
     */
    private PushServiceApi mMsgApi = PushNetWorkManager.getInstance().providerApi();

    public LiveData<CoreResponse<Object>> checkTokenValid(final String token) {
        return new BaseApiResponse<Object>(){
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<Object>>> createCall() {
                // The signed parameter object is built inside createCall, so its nonce, timestamp
                // and sign are produced whenever BaseApiResponse asks for the call.
                return mMsgApi.checkTokenValid(new CheckTokenValidParam(token));
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<TrustedDeviceCodeBean.TrustedDeviceCodeResult>> getTrustedDeviceCode(final String secondaryToken) {
        return new BaseApiResponse<TrustedDeviceCodeBean.TrustedDeviceCodeResult>(){
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<TrustedDeviceCodeBean.TrustedDeviceCodeResult>>> createCall() {
                TrustedDeviceCodeBean.Request request = new TrustedDeviceCodeBean.Request(secondaryToken);
                return mMsgApi.getTrustedDeviceCode(request);
            }
        }.asLiveData();
    }
}
