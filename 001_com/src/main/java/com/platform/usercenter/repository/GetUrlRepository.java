/*
 * Fetches a URL result of a given type using the account's access token and returns it as LiveData
 * of Resource. In getUrl, getSecondaryToken reads the token from the local user data source, and
 * createCall sends the accessToken it receives plus the type to the remote business data source.
 * parseResponse then writes the type back onto the result.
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
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.repository.remote.RemoteGetBusinessDataSource;

public class GetUrlRepository implements IGetUrlRepository {
    private final IUserDataSource mUserDataSource;
    private final RemoteGetBusinessDataSource mRemote;

    GetUrlRepository(@Local IUserDataSource userDataSource, @Remote RemoteGetBusinessDataSource remote) {
        mUserDataSource = userDataSource;
        mRemote = remote;
    }

    @Override
    public LiveData<Resource<GetUrlResultBean>> getUrl(String type) {
        return new BaseNetworkBound<GetUrlResultBean, GetUrlResultBean>(new BaseProtocolTokenHandle<GetUrlResultBean>() {

            @Override
            protected LiveData<String> getSecondaryToken() {
                return mUserDataSource.queryAccessToken().getLiveData();
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<GetUrlResultBean>> createCall(String accessToken) {
                return mRemote.getUrl(accessToken, type);
            }

            @Override
            protected CoreResponse<GetUrlResultBean> parseResponse(CoreResponse<GetUrlResultBean> response) {
                if (response.getData() != null) {
                    response.getData().setType(type);
                }
                return response;
            }
        }).asLiveData();
    }
}
