/*
 * Backs the account's login-security and service screens. Most public methods go through
 * withToken, which takes the access token from IAccountProvider and runs one
 * RemoteUserLoginSecurityDataSource call with it, returning a Resource stream and storing nothing.
 * The service-list queries delegate to LocalServiceListDataSource, and queryRemoteSecurityList
 * fetches from RemoteLoginSecurityDataSource, saves the response into that same local source and
 * loads its result from the local cache. The local source is therefore shared between the local
 * queries, the remote refresh and clear().
 */
package com.platform.usercenter.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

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
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.api.UserLoginSecurityApi;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.data.ServiceListResultBean;
import com.platform.usercenter.data.TrustedDeviceCode;
import com.platform.usercenter.data.UserExtraInfoResultBean;
import com.platform.usercenter.data.VipCardOperationResult;
import com.platform.usercenter.data.request.BiometricBean;
import com.platform.usercenter.data.request.BiometricBindingBean;
import com.platform.usercenter.data.request.BiometricUpdateBean;
import com.platform.usercenter.data.request.BiometricVerifySDKBean;
import com.platform.usercenter.data.request.ManageLoginInfoBean;
import com.platform.usercenter.repository.remote.RemoteUserLoginSecurityDataSource;
import com.platform.usercenter.tracker.inject.RetrofitInjector;

public class LoginSecurityRepository implements ILoginSecurityRepository {
    /**
     * Supplies the access token for every token-based call in this class, both in withToken and in
     * queryRemoteSecurityList.
     */
    private final IAccountProvider mProvider;
    /**
     * Used only by queryRemoteSecurityList.
     */
    private final RemoteLoginSecurityDataSource mRemote;
    /**
     * Answers the local service-list queries and also stores the list fetched by
     * queryRemoteSecurityList.
     */
    private final LocalServiceListDataSource mLocal;
    /**
     * Target of every call routed through withToken.
     */
    private final RemoteUserLoginSecurityDataSource mSecurityRemote;

    /**
     * Injected constructor: builds the security-screen remote source from the client component's
     * Retrofit through RetrofitInjector for UserLoginSecurityApi, then defers to the four-argument
     * constructor.
     */
    LoginSecurityRepository(IAccountProvider provider, @Local LocalServiceListDataSource local, @Remote RemoteLoginSecurityDataSource remote) {
        this(provider, local, remote, new RemoteUserLoginSecurityDataSource(RetrofitInjector.injectCreateRetrofit(
                AccountInject.getInstance().getClientComponent().getRetrofit(), UserLoginSecurityApi.class, "Account", "Security")));
    }

    /**
     * securityRemote carries the calls of the login-security screens (records, devices, biometrics).
     */
    LoginSecurityRepository(IAccountProvider provider, LocalServiceListDataSource local, RemoteLoginSecurityDataSource remote,
                            RemoteUserLoginSecurityDataSource securityRemote) {
        mProvider = provider;
        mLocal = local;
        mRemote = remote;
        mSecurityRemote = securityRemote;
    }

    /**
     * Lets each public method hand withToken a lambda that receives the resolved token and starts
     * its own request.
     */
    private interface TokenCall<T> {
        LiveData<CoreResponse<T>> call(String token);
    }

    /**
     * Runs one remote call with the account's access token; nothing is cached.
     */
    private <T> LiveData<Resource<T>> withToken(TokenCall<T> call) {
        return new BaseNetworkBound<T, T>(new BaseProtocolTokenHandle<T>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getAccessToken();
            }

            // For an empty or null token the lambda is never invoked and a LiveData holding a null
            // response is returned, so no request is sent; e.g. token "" skips the remote call
            // entirely.
            @NonNull
            @Override
            protected LiveData<CoreResponse<T>> createCall(String token) {
                // without the account's token there is nothing to ask: the answer is an error
                return TextUtils.isEmpty(token) ? new MutableLiveData<>(null) : call.call(token);
            }
        }).asLiveData();
    }

    public LiveData<Resource<ManageLoginInfoBean.GetLoginInfoResult>> getLoginInfo() {
        return withToken(token -> mSecurityRemote.getLoginInfo(token));
    }

    public LiveData<Resource<LoginRecordEntity>> getLoginRecord(String deviceInfo) {
        return withToken(token -> mSecurityRemote.getLoginRecord(token, deviceInfo));
    }

    public LiveData<Resource<BiometricUpdateBean.Response>> updateBiometric(String switchType, String operateType, String iv,
                                                                           String encryptLicense, String encryptKey, String processToken) {
        // The iv, encrypted license, encrypted key and processToken are passed through unchanged
        // alongside the account token.
        return withToken(token -> mSecurityRemote.updateBiometric(token, switchType, operateType, iv, encryptLicense, encryptKey, processToken));
    }

    public LiveData<Resource<BiometricBean.Response>> getBiometricInfo(boolean isBiometricClear, boolean isLockScreenClear) {
        return withToken(token -> mSecurityRemote.getBiometricInfo(token, isBiometricClear, isLockScreenClear));
    }

    public LiveData<Resource<BiometricBindingBean.Response>> getBiometricBinding(String ticketNo) {
        return withToken(token -> mSecurityRemote.getBiometricBinding(token, ticketNo));
    }

    public LiveData<Resource<BiometricVerifySDKBean.Response>> getVerifyInfo() {
        // The lambda ignores the token, yet the request still runs only once a non-empty token
        // arrives, because of the check in withToken.
        return withToken(token -> mSecurityRemote.getVerifyInfo());
    }

    public LiveData<Resource<OnlineBean>> queryOnlineData() {
        return withToken(token -> mSecurityRemote.queryOnlineData(token));
    }

    public LiveData<Resource<TrustedDeviceCode>> getTrustedDeviceCode() {
        return withToken(token -> mSecurityRemote.getTrustedDeviceCode(token));
    }

    public LiveData<Resource<Boolean>> checkDeviceOnline(String clientId) {
        return withToken(token -> mSecurityRemote.checkDeviceOnline(token, clientId));
    }

    public LiveData<Resource<UserExtraInfoResultBean>> queryUserExtraInfo() {
        return withToken(token -> mSecurityRemote.queryUserExtraInfo(token));
    }

    public LiveData<Resource<VipCardOperationResult>> queryVipOperationInfo() {
        return withToken(token -> mSecurityRemote.queryVipOperationInfo(token));
    }

    public LiveData<Resource<ServiceListResultBean>> queryServiceList(String serviceType) {
        // serviceType is passed through unchanged to select which service list the remote source
        // returns.
        return withToken(token -> mSecurityRemote.queryServiceList(token, serviceType));
    }

    /**
     * Forwards to the local source, which also holds the list saved by queryRemoteSecurityList.
     */
    @Override
    public void clear() {
        mLocal.clear();
    }

    /**
     * All flags are passed through unchanged; whether needRemote leads to a network request is
     * decided inside the local source, not here.
     */
    @Override
    public LiveData<Resource<ServiceParseInfo>> queryLocalServiceList(@NonNull UserProfileInfo userProfileInfo, boolean needRemote, boolean isLoginFlow) {
        // 获取本地数据
        return mLocal.queryLocalSecurityList(userProfileInfo, needRemote, isLoginFlow);

    }

    /**
     * Synchronous, unlike the other queries: the parsed value is returned directly rather than
     * wrapped in a LiveData.
     */
    @Override
    public ServiceParseInfo queryPdList(@NonNull UserProfileInfo userProfileInfo) {
        return mLocal.queryPdList(userProfileInfo);
    }

    /**
     * All five flags are forwarded unchanged to the local source.
     */
    @Override
    public LiveData<Resource<ServiceParseInfo>> queryUserInfoData(@NonNull UserProfileInfo userProfileInfo, boolean needRemote, boolean isLoginFlow , boolean isCheckPd , boolean isCheckAccount,boolean isForceFetch) {
        return mLocal.queryUserInfoData(userProfileInfo, needRemote, isLoginFlow, isCheckPd, isCheckAccount,isForceFetch);
    }

    @Override
    public LiveData<Resource<ServiceParseInfo>> queryRemoteSecurityList() {
        // ServiceGroup is the network type that gets saved; ServiceParseInfo is the type
        // loadFromDb yields and callers observe.
        return new BaseNetworkBound<ServiceParseInfo, ServiceGroup>(
                new BaseProtocolTokenHandleBound<ServiceParseInfo, ServiceGroup>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<ServiceGroup>> createCall(String secondaryToken) {

                        // Unlike withToken, no empty-token check is made here before calling the
                        // remote source.
                        return mRemote.querySecurityList(secondaryToken);
                    }

                    @Override
                    protected boolean shouldFetch(@Nullable ServiceParseInfo data) {
                        return true;
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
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
