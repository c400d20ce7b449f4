/*
 * Wraps each account-settings request to RemoteSettingUserInfoDataSource in its own
 * BaseNetworkBound. Each token handle gets the primary token through createCall and offers
 * mProvider's access token from getSecondaryToken; callers observe the returned LiveData of
 * Resource. Only getUserStatus, updateUserFullNameFromServer and updateUserNickNameFromServer also
 * write into the local profile store through mProfileDataSource once a result arrives; the other
 * requests leave local data alone in this class. queryUserInfoByAccountName is the only method
 * that skips the network and reads the local store directly. updateUserLoginPassword is the only
 * request whose secondary token can come from somewhere other than mProvider.
 */
package com.platform.usercenter.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.account.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.UserStatus;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.data.request.SettingGetRegionListBean;
import com.platform.usercenter.data.request.SettingUpdateUserAddressBean;
import com.platform.usercenter.data.request.SettingUpdateUserFullNameBean;
import com.platform.usercenter.data.request.SettingUpdateUserNickNameBean;
import com.platform.usercenter.repository.remote.RemoteSettingUserInfoDataSource;
import com.platform.usercenter.support.db.NewDBHandlerHelper;

import java.util.List;

/**
 * 【设置-用户信息】更改接口
 * <p>
 * Repository
 **/
public class SettingUserInfoRepository implements ISettingUserInfoRepository {

    /**
     * Source of the access token that each request here returns from getSecondaryToken; it is
     * handed over as LiveData, not read once at construction.
     */
    private final IAccountProvider mProvider;
    /**
     * Remote endpoints: each request's createCall delegates to exactly one of its methods and
     * passes along the primary token the handle supplies.
     */
    private final RemoteSettingUserInfoDataSource mSettingUserInfoDataSource;
    /**
     * Local profile store, written by the saveCallResult of the status, full-name and nickname
     * flows and read by queryUserInfoByAccountName.
     */
    private final LocalUserProfileDataSource mProfileDataSource;
    private final IStorageRepository mStorageRepository;

    SettingUserInfoRepository(IAccountProvider accountProvider,
                              @Local IStorageRepository storage,
                              @Local LocalUserProfileDataSource profileDataSource,
                              @Remote RemoteSettingUserInfoDataSource remoteSettingUserInfoDataSource) {
        this.mProvider = accountProvider;
        this.mStorageRepository = storage;
        this.mProfileDataSource = profileDataSource;
        this.mSettingUserInfoDataSource = remoteSettingUserInfoDataSource;
    }

    @Override
    public LiveData<Resource<UserStatus.Response>> getUserStatus() {
        // Each call builds its own BaseNetworkBound and handle, so two calls to getUserStatus do
        // not share a handle object.
        BaseNetworkBound<UserStatus.Response, UserStatus.Response> networkBound
                = new BaseNetworkBound<UserStatus.Response, UserStatus.Response>(
                new BaseProtocolTokenHandle<UserStatus.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<UserStatus.Response>> createCall(String primaryToken) {
                        // The whole status request is keyed only by the token; no other argument
                        // is sent.
                        return mSettingUserInfoDataSource.getUserStatusInfo(primaryToken);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getAccessToken();
                    }

                    @Override
                    protected void saveCallResult(@NonNull UserStatus.Response result) {
                        // The stored profile is read synchronously and updated in place instead of
                        // being rebuilt from the response, so every stored field except the one
                        // set next keeps its current value.
                        UserProfileInfo userProfileInfo = mProfileDataSource.syncQuery();
                        //只对status操作
                        userProfileInfo.setStatus(result.status);
                        // The same object that was read is written back, so the write targets the
                        // stored profile that syncQuery returned.
                        mProfileDataSource.insertOrUpdate(userProfileInfo);
                    }

                    @Override
                    protected boolean shouldSaveResult() {
                        // Returning true pairs this request with the saveCallResult override
                        // above; handles that override neither, such as the sex and birthday
                        // updates, define no local write here.
                        return true;
                    }
                });
        // The caller receives only the LiveData; the BaseNetworkBound object itself is not kept by
        // the repository.
        return networkBound.asLiveData();
    }

    @Override
    public LiveData<Resource<SettingUpdateUserFullNameBean.ModifyFullNameResult>> updateUserFullNameFromServer(
            final UserProfileInfo userProfileInfo, final String accountName, final String fistName, final String lastName) {
        // The caller's UserProfileInfo is captured by the handle and changed in place when the
        // save runs, so the caller's object carries the new names afterwards.
        BaseNetworkBound<SettingUpdateUserFullNameBean.ModifyFullNameResult, SettingUpdateUserFullNameBean.ModifyFullNameResult>
                networkBound = new BaseNetworkBound<SettingUpdateUserFullNameBean.ModifyFullNameResult, SettingUpdateUserFullNameBean.ModifyFullNameResult>(
                new BaseProtocolTokenHandle<SettingUpdateUserFullNameBean.ModifyFullNameResult>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<SettingUpdateUserFullNameBean.ModifyFullNameResult>> createCall(String primaryToken) {
                        // Account name and both name parts go first and the token goes last, the
                        // reverse of the sex and birthday calls, which take the token first.
                        return mSettingUserInfoDataSource.updateUserFullNameFromServer(accountName, fistName, lastName,
                                primaryToken);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getAccessToken();
                    }

                    @Override
                    protected void saveCallResult(@NonNull SettingUpdateUserFullNameBean.ModifyFullNameResult userToken) {
                        // First name, last name and account name come from the caller's arguments,
                        // while the real name comes from the server's result. For example, sending
                        // first name A and last name B stores A and B together with whatever
                        // getRealName returns.
                        userProfileInfo.setFirstName(fistName);
                        userProfileInfo.setLastName(lastName);
                        userProfileInfo.setAccountName(accountName);
                        userProfileInfo.setRealName(userToken.getRealName());
                        // Only the caller's object is written, so any field the caller left unset
                        // on it is written as it stands.
                        mProfileDataSource.insertOrUpdate(userProfileInfo);
                    }

                    @Override
                    protected boolean shouldSaveResult() {
                        return true;
                    }
                });
        return networkBound.asLiveData();
    }


    @Override
    public LiveData<Resource<String>> updateUserSexFromServer(final String usex) {
        BaseNetworkBound<String, String> networkBound = new BaseNetworkBound<String, String>(
                new BaseProtocolTokenHandle<String>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<String>> createCall(String primaryToken) {
                        // Only the new value and the token are sent; with no saveCallResult
                        // override, the stored profile's sex field is not changed by this class.
                        return mSettingUserInfoDataSource.updateUserSexFromServer(primaryToken, usex);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getAccessToken();
                    }
                });
        return networkBound.asLiveData();
    }

    @Override
    public LiveData<Resource<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>> updateUserNickNameFromServer(
            final UserProfileInfo userProfileInfo, final String oldNickName, final String newNickName) {
        BaseNetworkBound<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult, SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>
                networkBound = new BaseNetworkBound<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult, SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>(
                new BaseProtocolTokenHandle<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>() {

                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>> createCall(String primaryToken) {
                        // Both the old and the new nickname go to the server with the token last.
                        return mSettingUserInfoDataSource.updateUserNickNameFromServer(oldNickName, newNickName,
                                primaryToken);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getAccessToken();
                    }

                    @Override
                    protected void saveCallResult(@NonNull SettingUpdateUserNickNameBean.PersonalModifyUserNameResult personalModifyUserNameResult) {
                        // Only userName changes locally; oldNickName is sent to the server but
                        // never written to the profile.
                        userProfileInfo.setUserName(newNickName);
                        mProfileDataSource.insertOrUpdate(userProfileInfo);
                    }

                    @Override
                    protected boolean shouldSaveResult() {
                        return true;
                    }
                });
        return networkBound.asLiveData();
    }

    @Override
    public LiveData<Resource<String>> updateUserBirthdayFromServer(final String birthday) {
        BaseNetworkBound<String, String> networkBound = new BaseNetworkBound<String, String>(
                new BaseProtocolTokenHandle<String>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<String>> createCall(String primaryToken) {
                        // No saveCallResult override, so the birthday held in the local profile is
                        // not updated by this repository.
                        return mSettingUserInfoDataSource.updateUserBirthdayFromServer(primaryToken, birthday);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getAccessToken();
                    }
                });
        return networkBound.asLiveData();
    }

    @Override
    public LiveData<Resource<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>> checkRealNameVerifyStatus() {
        // Read-only check: the server's verify status is returned as it arrives, with no local
        // write.
        LiveData<Resource<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>> response;
        BaseNetworkBound<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse, SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>
                networkBound = new BaseNetworkBound<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse, SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>(
                new BaseProtocolTokenHandle<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>> createCall(String primaryToken) {
                        return mSettingUserInfoDataSource.checkRealNameVerifyStatus(primaryToken);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getAccessToken();
                    }
                });
        response = networkBound.asLiveData();

        return response;
    }

    @Override
    public LiveData<Resource<String>> updateUserLoginPasswordByOldPwd(final String oldPwd, final String newPwd, final String logoutType) {
        BaseNetworkBound<String, String> networkBound = new BaseNetworkBound<String, String>(
                new BaseProtocolTokenHandle<String>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<String>> createCall(String primaryToken) {
                        // The old and new passwords and logoutType are forwarded unchanged with
                        // the token; nothing local is cleared here, whatever the logoutType value.
                        return mSettingUserInfoDataSource.updateUserLoginPasswordByOldPwd(primaryToken, oldPwd, newPwd, logoutType);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getAccessToken();
                    }
                });
        return networkBound.asLiveData();
    }

    @Override
    public LiveData<Resource<String>> updateUserLoginPassword(final String newPwd,
                                                              final String processToken, final String screenPass, final String logoutType) {
        BaseNetworkBound<String, String> networkBound = new BaseNetworkBound<String, String>(
                new BaseProtocolTokenHandle<String>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<String>> createCall(String primaryToken) {
                        // Unlike updateUserLoginPasswordByOldPwd, this request sends processToken
                        // and screenPass instead of an old password.
                        return mSettingUserInfoDataSource.updateUserLoginPassword(primaryToken, newPwd, processToken, screenPass, logoutType);
                    }

                    // Maps the provider's token: TextUtils.isEmpty treats null and "" alike, and
                    // either case swaps in NewDBHandlerHelper.getSecondaryToken(BaseApp.mContext),
                    // while a non-empty token passes through unchanged. Transformations.map runs
                    // the function only when the provider's LiveData emits, so the fallback is
                    // read at that point and not when the repository is built.
                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        // the token of the sign-in whose check gave processToken (the sign-out sheet's and the Me tab's
                        // read NewDBHandlerHelper, which falls back to the newer sign-in) where this store holds none
                        return Transformations.map(mProvider.getAccessToken(), token -> TextUtils.isEmpty(token)
                                ? NewDBHandlerHelper.getSecondaryToken(BaseApp.mContext) : token);
                    }
                });
        return networkBound.asLiveData();
    }

    @Override
    public LiveData<Resource<String>> updatePrivacyAuthorizationStatusFromServer(final int status) {
        BaseNetworkBound<String, String> networkBound = new BaseNetworkBound<String, String>(
                new BaseProtocolTokenHandle<String>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<String>> createCall(String primaryToken) {
                        // The int status is passed through as given; this class does not check its
                        // range.
                        return mSettingUserInfoDataSource.updatePrivacyAuthorizationStatusFromServer(primaryToken, status);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getAccessToken();
                    }
                });
        return networkBound.asLiveData();
    }

    @Override
    public LiveData<UserProfileInfo> queryUserInfoByAccountName(String accountName) {
        // Bypasses BaseNetworkBound and every token; the LiveData comes straight from the local
        // profile store.
        return mProfileDataSource.queryUserInfoByAccountName(accountName);
    }

    @Override
    public LiveData<Resource<List<SettingGetRegionListBean.CountryEntity>>> getRegionList() {
        // Returned directly without a local variable; the region list is fetched on every call and
        // not cached by this class.
        return new BaseNetworkBound<List<SettingGetRegionListBean.CountryEntity>, List<SettingGetRegionListBean.CountryEntity>>(
                new BaseProtocolTokenHandle<List<SettingGetRegionListBean.CountryEntity>>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<List<SettingGetRegionListBean.CountryEntity>>> createCall(String primaryToken) {
                        return mSettingUserInfoDataSource.getRegionList(primaryToken);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getAccessToken();
                    }
                }).asLiveData();
    }

    @Override
    public LiveData<Resource<Boolean>> updateAddress(String countryCode, String countryName, String addressId, String contact, String mobile,
                                                     String provinceId, String provinceName, String cityId, String cityName, String regionId,
                                                     String regionName, String detailAddress, String postCode, String tag, boolean defaultAddress) {
        return new BaseNetworkBound<Boolean, Boolean>(new BaseProtocolTokenHandle<Boolean>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<Boolean>> createCall(String primaryToken) {
                // The request bean is built inside createCall, so it gets the primary token
                // supplied at that moment. The fifteen values go into the constructor in the same
                // order as this method's parameters. Because most of them are Strings, swapping
                // two on either side still compiles and silently moves data into the wrong field.
                return mSettingUserInfoDataSource.updateAddress(new SettingUpdateUserAddressBean.Request(primaryToken, countryCode,
                        countryName, addressId, contact, mobile, provinceId, provinceName, cityId, cityName, regionId, regionName,
                        detailAddress, postCode, tag, defaultAddress));
            }

            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getAccessToken();
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<Boolean>> deleteAddress(String addressId) {
        return new BaseNetworkBound<Boolean, Boolean>(new BaseProtocolTokenHandle<Boolean>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<Boolean>> createCall(String primaryToken) {
                // Only the address id and token are sent, and the Boolean result is returned
                // without touching local data.
                return mSettingUserInfoDataSource.deleteAddress(primaryToken, addressId);
            }

            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getAccessToken();
            }
        }).asLiveData();
    }
}
