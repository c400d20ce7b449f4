/*
 * Exposes the push network calls as static methods returning LiveData of Resource. Each method
 * wraps a PushDataSource call in a BaseProtocolNoTokenHandle and passes that to BaseNetworkBound,
 * whose asLiveData gives the Resource stream. One shared static PushDataSource backs every call.
 */
package com.platform.usercenter.account.push.mvvm.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.push.mvvm.datasource.PushDataSource;
import com.platform.usercenter.account.push.mvvm.entity.TrustedDeviceCodeBean;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;

public class PushDataRepository {

    /**
     * Created once at class load and shared by both methods, so its single PushServiceApi instance
     * serves all repository calls.
     */
    private static PushDataSource sPushDataSource = new PushDataSource();
    public static LiveData<Resource<Object>> checkTokenValid(final String token) {
        return new BaseNetworkBound<Object, Object>(new BaseProtocolNoTokenHandle<Object>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<Object>> createCall() {
                return sPushDataSource.checkTokenValid(token);
            }
        }).asLiveData();
    }

    public static LiveData<Resource<TrustedDeviceCodeBean.TrustedDeviceCodeResult>> getTrustedDeviceCode(final String secondaryToken) {
        // Both type arguments are TrustedDeviceCodeResult, as checkTokenValid uses Object for
        // both. The secondary token is passed to the data source unchanged.
        return new BaseNetworkBound<TrustedDeviceCodeBean.TrustedDeviceCodeResult, TrustedDeviceCodeBean.TrustedDeviceCodeResult>(new BaseProtocolNoTokenHandle<TrustedDeviceCodeBean.TrustedDeviceCodeResult>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<TrustedDeviceCodeBean.TrustedDeviceCodeResult>> createCall() {
                return sPushDataSource.getTrustedDeviceCode(secondaryToken);
            }
        }).asLiveData();
    }

}
