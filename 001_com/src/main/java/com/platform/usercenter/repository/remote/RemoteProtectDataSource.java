/*
 * Exposes the protect-status query and the remove-protect application of ProtectApi as LiveData of
 * CoreResponse. Each method captures the secondary token and builds its request bean inside the
 * createCall of an anonymous BaseApiResponse. Neither overrides parsing, so success and error
 * mapping is left to the base class. The ProtectApi from the constructor is the only state, and
 * both methods use it.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.ProtectApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.ProtectStatusBean;
import com.platform.usercenter.data.RemoveProtectApplyBean;

public class RemoteProtectDataSource {

    private final ProtectApi mApi;

    public RemoteProtectDataSource(ProtectApi mApi) {
        this.mApi = mApi;
    }

    public LiveData<CoreResponse<ProtectStatusBean.Response>> requestProtectStatus(String secondaryToken) {
        return new BaseApiResponse<ProtectStatusBean.Response>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ProtectStatusBean.Response>>> createCall() {
                // A new request bean is built on each createCall invocation from the captured
                // token.
                ProtectStatusBean.Request request = new ProtectStatusBean.Request(secondaryToken);
                return mApi.requestProtectStatus(request);
            }

        }.asLiveData();
    }

    public LiveData<CoreResponse<RemoveProtectApplyBean.Response>> requestRemoveProtectApply(String secondaryToken) {
        return new BaseApiResponse<RemoveProtectApplyBean.Response>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<RemoveProtectApplyBean.Response>>> createCall() {
                // Same pattern as the status query; only the bean type and the endpoint differ.
                RemoveProtectApplyBean.Request request = new RemoveProtectApplyBean.Request(secondaryToken);
                return mApi.requestRemoveProtectApply(request);
            }

        }.asLiveData();
    }
}
