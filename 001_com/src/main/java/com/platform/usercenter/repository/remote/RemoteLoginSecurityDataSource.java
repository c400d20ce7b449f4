/*
 * Fetches the security service list for a login token. querySecurityList wraps the token in a
 * ServiceList.Request and sends it through the injected LoginSecurityApi inside an anonymous
 * BaseApiResponse, then returns its asLiveData result. No parseCoreResponse override is given, so
 * the base class's default handling applies.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.LoginSecurityApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.request.ServiceList;

public class RemoteLoginSecurityDataSource {

    private final LoginSecurityApi mApi;

    public RemoteLoginSecurityDataSource(LoginSecurityApi api) {
        this.mApi = api;
    }

    public LiveData<CoreResponse<ServiceGroup>> querySecurityList(String loginToken) {
        return new BaseApiResponse<ServiceGroup>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ServiceGroup>>> createCall() {
                return mApi.querySecurityList(new ServiceList.Request(loginToken));
            }
        }.asLiveData();
    }

}
