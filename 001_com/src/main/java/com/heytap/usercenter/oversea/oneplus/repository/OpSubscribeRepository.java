/*
 * Sends and reads a subscription consent setting over the network, with each call using an access
 * token from the account provider. Both methods wrap a token-handle subclass in BaseNetworkBound.
 * getSecondaryToken asks the provider for the token, createCall hands that token to the remote
 * source, and asLiveData gives callers the observable Resource.
 */
package com.heytap.usercenter.oversea.oneplus.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.account.oversea.oneplus.data.OpSubscribeQuery;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpSubscribeDataSource;
import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tools.log.UCLogUtil;

public class OpSubscribeRepository implements IOpSubscribeRepository {
    /**
     * 外部调用
     */
    private final OpSubscribeDataSource mRemote;
    /**
     * Set in the constructor; it stays null when the component lookup throws, because that
     * exception is only logged.
     */
    private IAccountProvider mProvider;

    OpSubscribeRepository(@Remote OpSubscribeDataSource remote) {
        try {
            mProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
        mRemote = remote;
    }

    /**
     * 上报订阅结果
     */
    @Override
    public LiveData<Resource<String>> opSubscribeChange(boolean status) {
        // The status flag is passed unchanged with the token; the interface names this same
        // parameter consentStatus.
        return new BaseNetworkBound<String, String>(new BaseProtocolTokenHandle<String>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<String>> createCall(String secondaryToken) {
                return mRemote.opSubscribeChange(secondaryToken, status);
            }

            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getAccessToken();
            }
        }).asLiveData();
    }

    /**
     * OP 获取订阅设置
     */
    @Override
    public LiveData<Resource<OpSubscribeQuery.Response>> opSubscribeQuery() {
        // The local and remote types are both OpSubscribeQuery.Response.
        return new BaseNetworkBound<OpSubscribeQuery.Response, OpSubscribeQuery.Response>(new BaseProtocolTokenHandle<OpSubscribeQuery.Response>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<OpSubscribeQuery.Response>> createCall(String secondaryToken) {
                // Only the token is sent, because the query takes no other input.
                return mRemote.opSubscribeQuery(secondaryToken);
            }

            @Override
            protected LiveData<String> getSecondaryToken() {
                // Uses the same provider call as opSubscribeChange, so both methods depend on the
                // constructor's lookup having succeeded.
                return mProvider.getAccessToken();
            }
        }).asLiveData();
    }
}
