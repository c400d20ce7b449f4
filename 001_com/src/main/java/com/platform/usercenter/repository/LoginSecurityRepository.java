package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandleBound;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.repository.local.LocalServiceListDataSource;
import com.platform.usercenter.repository.remote.RemoteLoginSecurityDataSource;

/**
 * Repository for the login-security service list. It combines a local list source with a
 * token-authorised remote query.
 */
public class LoginSecurityRepository implements ILoginSecurityRepository {
    private final IAccountProvider mProvider;
    private final RemoteLoginSecurityDataSource mRemote;
    private final LocalServiceListDataSource mLocal;

    /**
     * The parameter order (provider, local, remote) must match
     * LoginSecurityRepository_Factory.newInstance.
     */
    LoginSecurityRepository(IAccountProvider provider, @Local LocalServiceListDataSource local, @Remote RemoteLoginSecurityDataSource remote) {
        mProvider = provider;
        mLocal = local;
        mRemote = remote;
    }

    @Override
    public void clear() {
        // Clears only the local list source. Nothing remote is touched.
        mLocal.clear();
    }

    @Override
    public LiveData<Resource<ServiceParseInfo>> queryLocalServiceList(@NonNull UserProfileInfo userProfileInfo, boolean needRemote, boolean isLoginFlow) {
        // 获取本地数据
        return mLocal.queryLocalSecurityList(userProfileInfo, needRemote, isLoginFlow);

    }

    @Override
    public ServiceParseInfo queryPdList(@NonNull UserProfileInfo userProfileInfo) {
        return mLocal.queryPdList(userProfileInfo);
    }

    /**
     * All flags are forwarded unchanged to the local source, which decides what needs fetching.
     */
    @Override
    public LiveData<Resource<ServiceParseInfo>> queryUserInfoData(@NonNull UserProfileInfo userProfileInfo, boolean needRemote, boolean isLoginFlow , boolean isCheckPd , boolean isCheckAccount,boolean isForceFetch) {
        return mLocal.queryUserInfoData(userProfileInfo, needRemote, isLoginFlow, isCheckPd, isCheckAccount,isForceFetch);
    }

    @Override
    public LiveData<Resource<ServiceParseInfo>> queryRemoteSecurityList() {
        // First type argument is the cached ServiceParseInfo. Second is the ServiceGroup returned
        // by the server, which is what saveCallResult stores.
        return new BaseNetworkBound<ServiceParseInfo, ServiceGroup>(
                new BaseProtocolTokenHandleBound<ServiceParseInfo, ServiceGroup>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<ServiceGroup>> createCall(String secondaryToken) {

                        return mRemote.querySecurityList(secondaryToken);
                    }

                    @Override
                    protected boolean shouldFetch(@Nullable ServiceParseInfo data) {
                        // Always refetches, so the cached list from loadFromDb never stands in for
                        // a network call.
                        return true;
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        // The account access token becomes the secondaryToken passed to
                        // createCall.
                        return mProvider.getAccessToken();
                    }

                    @Override
                    protected void saveCallResult(@NonNull ServiceGroup item) {
                        mLocal.saveServiceList(item);
                    }

                    @NonNull
                    @Override
                    protected LiveData<ServiceParseInfo> loadFromDb() {
                        return mLocal.queryRemoteListByCache();
                    }
                }).asLiveData();
    }

}
