/*
 * Calls CheckBindScreenApi to bind a screen pass and to check whether one is bound. Each method
 * returns LiveData from an anonymous BaseApiResponse whose createCall builds the parameter object
 * from the captured tokens. The constructor takes only the API, and the package name is set later
 * by field injection.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.CheckBindScreenApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.request.BindScreenPassParam;
import com.platform.usercenter.data.request.CheckBindScreenPassParam;

public class RemoteCheckScreenDataSource {

    private final CheckBindScreenApi mApi;
    /**
     * Package-private and not final, so RemoteCheckScreenDataSource_MembersInjector can assign it
     * after construction. It stays null until that happens.
     */
    String mPackageName;

    public RemoteCheckScreenDataSource(CheckBindScreenApi api) {
        mApi = api;
    }

    public LiveData<CoreResponse<Boolean>> bindScreenPass(final String secondaryToken,
            final String processToken) {
        return new BaseApiResponse<Boolean>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<Boolean>>> createCall() {
                // Pairs the secondary token with the process token and sends them through
                // bindScreenPass. The result is reported only as a Boolean inside CoreResponse.
                final BindScreenPassParam param = new BindScreenPassParam(secondaryToken, processToken);
                return mApi.bindScreenPass(param);
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<CheckBindScreenPassBean>> checkBindScreenPass(
            final String secondaryToken,
            final String businessCode) {
        return new BaseApiResponse<CheckBindScreenPassBean>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<CheckBindScreenPassBean>>> createCall() {
                // Sends the secondary token with a business code and returns the server's
                // CheckBindScreenPassBean unchanged.
                CheckBindScreenPassParam param = new CheckBindScreenPassParam(secondaryToken, businessCode);
                return mApi.checkBindScreenPass(param);
            }
        }.asLiveData();

    }
}
