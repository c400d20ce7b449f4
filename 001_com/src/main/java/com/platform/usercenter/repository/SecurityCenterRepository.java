/*
 * Gives security-center data to callers as LiveData of Resource values: sub-entrance lists, scan
 * results and scan details. Each of the four methods wraps an anonymous token handle in a
 * BaseNetworkBound and returns its asLiveData() stream. Every handle supplies the account
 * provider's access-token LiveData as its secondary token. Its createCall then sends the request
 * either to the local data source (only getLocalSecuritySubEntrances) or to the remote one (the
 * other three).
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
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.data.ScanResult;
import com.platform.usercenter.repository.local.LocalSecurityCenterDataSource;
import com.platform.usercenter.repository.remote.RemoteSecurityCenterDataSource;

import java.util.List;

public class SecurityCenterRepository implements ISecurityCenterRepository {

    /**
     * Serves only getLocalSecuritySubEntrances.
     */
    private final LocalSecurityCenterDataSource mLocal;
    private final RemoteSecurityCenterDataSource mRemote;
    /**
     * Supplies the access-token LiveData that every handle in this class returns from
     * getSecondaryToken.
     */
    private final IAccountProvider mProvider;

    /**
     * The constructor is package-private, so code outside this package gets an instance through
     * SecurityCenterRepository_Factory, which is in the same package.
     */
    SecurityCenterRepository(IAccountProvider provider, @Local LocalSecurityCenterDataSource local,
        @Remote RemoteSecurityCenterDataSource remote) {
        this.mProvider = provider;
        this.mLocal = local;
        this.mRemote = remote;
    }

    /**
     * The handle here takes the token argument but doesn't use it. The entrance list comes from
     * the local data source, built from the two flags.
     */
    @Override
    public LiveData<Resource<List<EntrancesResult>>> getLocalSecuritySubEntrances(boolean isExpAccount, boolean isOpen) {
        return new BaseNetworkBound<List<EntrancesResult>, List<EntrancesResult>>(
            new BaseProtocolTokenHandle<List<EntrancesResult>>() {
                @Override
                protected LiveData<String> getSecondaryToken() {
                    return mProvider.getAccessToken();
                }

                @Override
                @NonNull
                protected LiveData<CoreResponse<List<EntrancesResult>>> createCall(String token) {
                    return mLocal.getLocalSecuritySubEntrances(isExpAccount,isOpen);
                }

                // Left empty, so nothing is written back when the local result arrives.
                @Override
                protected void saveCallResult(@NonNull List<EntrancesResult> entrancesResults) {

                }

            }).asLiveData();
    }

    /**
     * The remote request receives the token argument together with all four device-state values
     * passed in. simCardMobile is forwarded as given, even when it is null or empty.
     */
    @Override
    public LiveData<Resource<ScanDetailsResult>> getSecurityDetails(boolean isFindPhoneOpen, String simCardMobile,
        boolean isBiometricChange , boolean isLockScreenClear) {
        return new BaseNetworkBound<ScanDetailsResult, ScanDetailsResult>(
            new BaseProtocolTokenHandle<ScanDetailsResult>() {
                @Override
                protected LiveData<String> getSecondaryToken() {
                    return mProvider.getAccessToken();
                }

                @Override
                @NonNull
                protected LiveData<CoreResponse<ScanDetailsResult>> createCall(String token) {
                    return mRemote.getSecurityDetails(token,isFindPhoneOpen,simCardMobile,isBiometricChange,isLockScreenClear);
                }

            }).asLiveData();
    }

    /**
     * Only the token is sent to the remote data source, so this remote lookup has the same
     * signature as the local variant but makes no use of its flags.
     */
    @Override
    public LiveData<Resource<List<EntrancesResult>>> getSecuritySubEntrances(boolean isExpAccount , boolean isOpen) {
        return new BaseNetworkBound<List<EntrancesResult>, List<EntrancesResult>>(
            new BaseProtocolTokenHandle<List<EntrancesResult>>() {
                @Override
                protected LiveData<String> getSecondaryToken() {
                    return mProvider.getAccessToken();
                }

                @Override
                @NonNull
                protected LiveData<CoreResponse<List<EntrancesResult>>> createCall(String token) {
                    return mRemote.getSecuritySubEntrances(token);
                }

            }).asLiveData();
    }

    /**
     * Takes the same four parameters as getSecurityDetails and forwards them in the same order.
     * The only difference is the remote endpoint it calls on the data source.
     */
    @Override
    public LiveData<Resource<ScanResult>> scanSecurityResult(boolean isFindPhoneOpen, String simCardMobile,
        boolean isBiometricChange , boolean isLockScreenClear) {
        return new BaseNetworkBound<ScanResult, ScanResult>(new BaseProtocolTokenHandle<ScanResult>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getAccessToken();
            }

            @Override
            @NonNull
            protected LiveData<CoreResponse<ScanResult>> createCall(String token) {
                return mRemote.scanSecurityResult(token,isFindPhoneOpen,simCardMobile,isBiometricChange
                                ,isLockScreenClear);
            }

        }).asLiveData();
    }

}
