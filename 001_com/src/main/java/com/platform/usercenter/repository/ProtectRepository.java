/*
 * Queries the account's operation-protection status and submits a request to remove that
 * protection, returning each as a LiveData stream of Resource results. Both methods wrap one
 * remote call in a BaseNetworkBound driven by a token-based protocol handle. The remote call
 * receives a token, and the handle's token source is the secondary token of the IAccountProvider
 * looked up once in the constructor. Nothing is written locally, and each call builds a new bound
 * object.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.ProtectStatusBean;
import com.platform.usercenter.data.RemoveProtectApplyBean;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.repository.remote.RemoteProtectDataSource;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 操作保护状态查询
 */
public class ProtectRepository implements IProtectRepository {
    private static final String TAG = "ProtectRepository";
    private final RemoteProtectDataSource mRemote;
    /**
     * Looked up from the component service during construction; it keeps its default null if that
     * lookup throws ComponentException.
     */
    private IAccountProvider mProvider;

    public ProtectRepository(@Remote RemoteProtectDataSource remote) {
        try {
            mProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, e);
        }
        this.mRemote = remote;
    }

    @Override
    public LiveData<Resource<ProtectStatusBean.Response>> requestProtectStatus() {
        return new BaseNetworkBound<ProtectStatusBean.Response, ProtectStatusBean.Response>(new BaseProtocolTokenHandle<ProtectStatusBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<ProtectStatusBean.Response>> createCall(String token) {
                return mRemote.requestProtectStatus(token);
            }

            @Override
            protected LiveData<String> getSecondaryToken() {
                // Read when the request runs, so the provider's current secondary-token LiveData
                // is used rather than one captured earlier.
                return mProvider.getSecondaryToken();
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<RemoveProtectApplyBean.Response>> requestRemoveProtectApply() {
        return new BaseNetworkBound<RemoveProtectApplyBean.Response, RemoveProtectApplyBean.Response>(new BaseProtocolTokenHandle<RemoveProtectApplyBean.Response>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<RemoveProtectApplyBean.Response>> createCall(String token) {
                return mRemote.requestRemoveProtectApply(token);
            }

            @Override
            protected LiveData<String> getSecondaryToken() {
                // Same token source as the status query; both requests depend on the provider
                // resolved in the constructor.
                return mProvider.getSecondaryToken();
            }
        }).asLiveData();
    }
}
