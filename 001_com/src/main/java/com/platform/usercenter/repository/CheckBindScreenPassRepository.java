/*
 * Runs two account-bound network requests about the screen-pass binding and exposes each as
 * LiveData of Resource. Both methods build a new BaseNetworkBound around a
 * BaseProtocolTokenHandle. In that handle, getSecondaryToken reads the access token from the local
 * user data source, and createCall forwards the accessToken it receives, together with the
 * caller's argument, to the remote data source. No state is shared between calls except the two
 * injected sources.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.repository.remote.RemoteCheckScreenDataSource;

public class CheckBindScreenPassRepository implements ICheckBindScreenPassRepository {
    private final IUserDataSource mUserDataSource;
    private final RemoteCheckScreenDataSource mRemoteCheckScreenDataSource;

    /**
     * The constructor is package-private, so code outside this package can obtain instances only
     * through CheckBindScreenPassRepository_Factory.
     */
    CheckBindScreenPassRepository(@Local IUserDataSource userDataSource,
            @Remote RemoteCheckScreenDataSource remoteCheckScreenDataSource) {
        mUserDataSource = userDataSource;
        mRemoteCheckScreenDataSource = remoteCheckScreenDataSource;
    }

    @Override
    public LiveData<Resource<Boolean>> bindScreenPass(String processToken) {
        // The anonymous handle captures processToken and sends it unchanged alongside the access
        // token. The returned LiveData comes from a BaseNetworkBound created for this call alone.
        return new BaseNetworkBound<Boolean, Boolean>(new BaseProtocolTokenHandle<Boolean>() {

            @Override
            protected LiveData<String> getSecondaryToken() {
                return mUserDataSource.queryAccessToken().getLiveData();
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<Boolean>> createCall(String accessToken) {
                return mRemoteCheckScreenDataSource.bindScreenPass(accessToken, processToken);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<CheckBindScreenPassBean>> checkBindScreenPass(String businessCode) {
        // Uses the same token flow as bindScreenPass, but the request carries businessCode and the
        // result type is CheckBindScreenPassBean.
        return new BaseNetworkBound<CheckBindScreenPassBean, CheckBindScreenPassBean>(new BaseProtocolTokenHandle<CheckBindScreenPassBean>() {
                @Override
                protected LiveData<String> getSecondaryToken() {
                    return mUserDataSource.queryAccessToken().getLiveData();
                }

                @NonNull
                @Override
                protected LiveData<CoreResponse<CheckBindScreenPassBean>> createCall(String accessToken) {
                    return mRemoteCheckScreenDataSource.checkBindScreenPass(accessToken, businessCode);
                }
            }
        ).asLiveData();
    }
}
