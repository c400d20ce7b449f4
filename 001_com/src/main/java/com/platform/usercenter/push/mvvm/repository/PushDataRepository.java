/*
 * Exposes the push calls as LiveData of Resource. Each static method wraps a PushDataSource call
 * in a BaseProtocolNoTokenHandle, hands that to a new BaseNetworkBound and returns its asLiveData
 * stream, so every call builds its own request chain.
 */
package com.platform.usercenter.push.mvvm.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.push.mvvm.datasource.PushDataSource;
import com.platform.usercenter.push.mvvm.entity.TrustedDeviceCodeBean;

public class PushDataRepository {

    /**
     * One PushDataSource shared by all calls, so its PushServiceApi is resolved once, when this
     * class is first used.
     */
    private static PushDataSource sPushDataSource = new PushDataSource();

    public static LiveData<Resource<Object>> checkTokenValid(String token) {
        return new BaseNetworkBound<Object, Object>(new BaseProtocolNoTokenHandle<Object>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<Object>> createCall() {
                // The captured token is read only when createCall runs, not when checkTokenValid
                // is entered.
                return sPushDataSource.checkTokenValid(token);
            }
        }).asLiveData();
    }

    public static LiveData<Resource<TrustedDeviceCodeBean.TrustedDeviceCodeResult>> getTrustedDeviceCode(String secondaryToken) {
        return new BaseNetworkBound<TrustedDeviceCodeBean.TrustedDeviceCodeResult, TrustedDeviceCodeBean.TrustedDeviceCodeResult>(new BaseProtocolNoTokenHandle<TrustedDeviceCodeBean.TrustedDeviceCodeResult>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<TrustedDeviceCodeBean.TrustedDeviceCodeResult>> createCall() {
                return sPushDataSource.getTrustedDeviceCode(secondaryToken);
            }
        }).asLiveData();
    }
}
