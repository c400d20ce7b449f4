/*
 * Queries a business link through ConfigApi and delivers the result as LiveData of CoreResponse by
 * wrapping the api call in an anonymous BaseApiResponse.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.request.GetUrlParam;

public class RemoteGetBusinessDataSource {

    private final ConfigApi mBusinessApi;

    public RemoteGetBusinessDataSource(ConfigApi api) {
        mBusinessApi = api;
    }

    /**
     * 查询业务链接
     */
    public LiveData<CoreResponse<GetUrlResultBean>> getUrl(String variableNumber, String prdURL) {
        // Built once when getUrl runs, before the BaseApiResponse exists, and captured by
        // createCall, so each time createCall runs it sends this same parameter object.
        GetUrlParam getUrlParam = new GetUrlParam(variableNumber, prdURL);
        return new BaseApiResponse<GetUrlResultBean>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<GetUrlResultBean>>> createCall() {
                return mBusinessApi.queryBusinessUrl(getUrlParam);
            }
        }.asLiveData();
    }
}
