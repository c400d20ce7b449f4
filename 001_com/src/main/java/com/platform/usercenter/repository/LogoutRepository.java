/*
 * Handles account logout and the local account data around it. Each remote method wraps one
 * RemoteLogoutDataSource request in a BaseNetworkBound: the token-based variants get their token
 * from the IAccountProvider looked up in the constructor, while the variants that follow a system
 * or password verification send no account token and rely on the identifiers passed in. Nothing
 * from the network is stored here; the storage and token repositories are used only by the three
 * local methods, which read the account row, update the user name, and delete an account along
 * with the stored token.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.UpdateUserName;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.LogoutAfterSystemVerifyBean;
import com.platform.usercenter.data.LogoutAfterVerifyPwdBean;
import com.platform.usercenter.data.LogoutBean;
import com.platform.usercenter.data.LogoutForTicketNoBean;
import com.platform.usercenter.data.LogoutForTokenBean;
import com.platform.usercenter.data.LogoutVerifyPwdBean;
import com.platform.usercenter.data.RemindInfoListBean;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.repository.remote.RemoteLogoutDataSource;
import com.platform.usercenter.tools.log.UCLogUtil;

public class LogoutRepository implements ILogoutRepository {
    private final RemoteLogoutDataSource mRemote;
    /**
     * Holds the account rows read, updated and deleted by the local methods below.
     */
    private final IStorageRepository mStorageRepository;
    /**
     * Used only to delete the stored token when an account is removed.
     */
    private final IAccountTokenRepository mAccountTokenRepository;
    /**
     * Not final because it is assigned inside the constructor's try block; it stays null if the
     * component lookup throws.
     */
    private IAccountProvider mProvider;

    public LogoutRepository(@Remote RemoteLogoutDataSource remote,@Local IStorageRepository accountInfoRepository,
                            @Local IAccountTokenRepository accountTokenRepository) {
        // The account provider is looked up from the component service rather than injected; a
        // ComponentException is logged and construction carries on.
        try {
            mProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
        // The injected sources are assigned after the lookup whatever its outcome.
        mRemote = remote;
        mStorageRepository = accountInfoRepository;
        mAccountTokenRepository = accountTokenRepository;
    }


    @Override
    public LiveData<Resource<LogoutBean.Response>> requestLogout(final String password, final String oldToken) {
        // Logout confirmed by password; the provider's current access token goes in as the request
        // token and oldToken is sent alongside it.
        return new BaseNetworkBound<LogoutBean.Response, LogoutBean.Response>(
                new BaseProtocolTokenHandle<LogoutBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<LogoutBean.Response>> createCall(String accessToken) {
                        return mRemote.requestLogout(accessToken, password, oldToken);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getAccessToken();
                    }
                }).asLiveData();
    }

    @Override
    public LiveData<Resource<LogoutAfterSystemVerifyBean.Response>> requestLogoutAfterSystemVerify
            (final String deviceToken, final String evidence, final String signature,final String
            requestId, final int type,final String oldToken) {
        // No account token is attached; the request is identified only by the device token,
        // evidence, signature, requestId, type and old token it is given.
        return new BaseNetworkBound<LogoutAfterSystemVerifyBean.Response, LogoutAfterSystemVerifyBean.Response>(
                new BaseProtocolNoTokenHandle<LogoutAfterSystemVerifyBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<LogoutAfterSystemVerifyBean.Response>> createCall() {
                        return mRemote.requestLogoutAfterSystemVerify(deviceToken, evidence, signature,requestId, type,oldToken);
                    }
                }).asLiveData();
    }

    @Override
    public LiveData<Resource<LogoutAfterVerifyPwdBean.Response>> requestLogoutAfterVerifyPwd(final String requestId,final int type) {
        // Follows a password check: only requestId and type identify the request, with no account
        // token.
        return new BaseNetworkBound<LogoutAfterVerifyPwdBean.Response, LogoutAfterVerifyPwdBean.Response>(
                new BaseProtocolNoTokenHandle<LogoutAfterVerifyPwdBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<LogoutAfterVerifyPwdBean.Response>> createCall() {
                        return mRemote.requestLogoutAfterVerifyPwd(requestId,type);
                    }

                }).asLiveData();
    }

    @Override
    public LiveData<Resource<LogoutForTicketNoBean.Response>> requestLogoutForTicketNo(final String ticketNo,
                                                                                       final String evidence,
                                                                                       final String userId) {
        // Logout by ticket number, evidence and user id, sent with the provider's access token.
        return new BaseNetworkBound<LogoutForTicketNoBean.Response, LogoutForTicketNoBean.Response>(
                new BaseProtocolTokenHandle<LogoutForTicketNoBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<LogoutForTicketNoBean.Response>> createCall(String accessToken) {
                        return mRemote.requestLogoutForTicketNo(accessToken,ticketNo, evidence,userId);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getAccessToken();
                    }

                }).asLiveData();
    }

    @Override
    public LiveData<Resource<LogoutForTokenBean.Response>> requestLogoutForToken
            (final String oldToken) {
        // Logout of oldToken, authorised by the provider's current access token.
        return new BaseNetworkBound<LogoutForTokenBean.Response, LogoutForTokenBean.Response>(
                new BaseProtocolTokenHandle<LogoutForTokenBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<LogoutForTokenBean.Response>> createCall(String accessToken) {
                        return mRemote.requestLogoutForToken(accessToken,oldToken);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getAccessToken();
                    }

                }).asLiveData();
    }

    @Override
    public LiveData<Resource<LogoutVerifyPwdBean.Response>> requestLogoutVerifyPwd(final String password) {
        // Checks the password before logout; the result is returned, not stored.
        return new BaseNetworkBound<LogoutVerifyPwdBean.Response, LogoutVerifyPwdBean.Response>(
                new BaseProtocolTokenHandle<LogoutVerifyPwdBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<LogoutVerifyPwdBean.Response>> createCall(String accessToken) {
                        return mRemote.requestLogoutVerifyPwd(accessToken, password);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        // The only request here that takes the provider's secondary token instead
                        // of its access token.
                        return mProvider.getSecondaryToken();
                    }
                }).asLiveData();
    }

    @Override
    public LiveData<Resource<RemindInfoListBean.Response>> requestRemindInfo() {
        // Fetches the remind list for the signed-in account using its access token; the response
        // is returned as is.
        return new BaseNetworkBound<RemindInfoListBean.Response, RemindInfoListBean.Response>(
                new BaseProtocolTokenHandle<RemindInfoListBean.Response>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<RemindInfoListBean.Response>> createCall(String accessToken) {
                        return mRemote.requestRemindInfo(accessToken);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getAccessToken();
                    }
                }).asLiveData();
    }

    @Override
    public LiveData<AccountInfo> accountInfo() {
        // Always queries with the fixed argument "1"; no parameter selects which account is read.
        return mStorageRepository.queryInfoAliveId("1");
    }

    @Override
    public void updateUserName(UpdateUserName name) {
        // Delegates straight to storage; no remote call is made.
        mStorageRepository.updateUserName(name);
    }

    @Override
    public void deleteDefaultAccount(String accountId) {
        // The account row is deleted by id first, then the token store is cleared;
        // deleteAccountToken takes no id, so it is not tied to accountId.
        mStorageRepository.deleteAccountById(accountId);
        mAccountTokenRepository.deleteAccountToken();
    }

}
