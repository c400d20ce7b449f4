/*
 * Refreshes and persists the account's credentials. Each public operation either reads local
 * storage or sends one request through RefreshTokenDataSource, and the network operations are
 * wrapped in BaseNetworkBound so callers observe a LiveData of Resource. Two stores are kept in
 * step: IStorageRepository holds the account row, device id, primary token with refresh ticket and
 * per-package secondary tokens, while IAccountTokenRepository holds the id, access and refresh
 * tokens plus profile fields. Login and refresh responses are written back in saveCallResult
 * hooks, usually as device id, primary token, account info, then secondary tokens. The
 * secondary-token step ends by broadcasting the outcome to the requesting package.
 */
package com.platform.usercenter.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.executor.TaskExecutors;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.base.CommonSessionLoginTrace;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo;
import com.platform.usercenter.account.storage.table.UpdateAccountInfo;
import com.platform.usercenter.account.storage.table.UpdateDeviceId;
import com.platform.usercenter.account.storage.table.UpdateLoginStatus;
import com.platform.usercenter.account.storage.table.UpdatePrimaryTokenAndTicket;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.storage.utils.ServerDeviceIdUtil;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import androidx.lifecycle.ComputableLiveData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.DiffLoginResult;
import com.platform.usercenter.data.GetTicketBean;
import com.platform.usercenter.data.RefreshSecondaryTokenBean;
import com.platform.usercenter.data.RefreshTicket;
import com.platform.usercenter.data.ResetPasswordRefreshTokenBean;
import com.platform.usercenter.data.SendVerifyCodeBean;
import com.platform.usercenter.data.TokenRefresh;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.QueryUserinfoTokenBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.repository.remote.RefreshTokenDataSource;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.PrototypeUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.PackageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements IRefreshTokenRepository over the remote data source and the two local stores injected
 * through the constructor; its only non-final field is the provider looked up once at
 * construction.
 */
@IgnoreTrace
public class RefreshTokenRepository implements IRefreshTokenRepository {
    private static final String TAG = "RefreshTokenRepository";
    /**
     * Tag for trace sessions uploaded through AccountTrace, kept apart from TAG, which is used for
     * local logging.
     */
    private static final String TRACE_TAG = "Account_Refresh_RefreshTokenRepository";
    /**
     * Sentinel ssoid that queryUserInfoByOvertimeToken turns into an empty string before calling
     * the server.
     */
    private static final String DEFAULT_SSOID = "DEFAULT_SSOID";

    /**
     * Source of every network call here; each BaseNetworkBound below wraps exactly one of its
     * methods.
     */
    private final RefreshTokenDataSource mRemote;
    /**
     * Store for account rows, device id, primary token and ticket, and secondary tokens per
     * package.
     */
    private final IStorageRepository mStorageRepository;
    /**
     * Store for the id, access and refresh tokens and for the profile fields written by
     * updateAccountToken.
     */
    private final IAccountTokenRepository mAccountTokenRepository;
    /**
     * Left null when the component lookup in the constructor throws.
     */
    private IAccountProvider mProvider;

    /**
     * Takes qualifier-annotated parameters for dependency injection. The provider lookup runs
     * first, and a ComponentException is only logged, so construction continues and the three
     * stores are still assigned.
     */
    RefreshTokenRepository(@Remote RefreshTokenDataSource remote,
                           @Local IStorageRepository storageRepository,
                           @Local IAccountTokenRepository accountTokenRepository) {
        try {
            mProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
        this.mRemote = remote;
        this.mStorageRepository = storageRepository;
        this.mAccountTokenRepository = accountTokenRepository;
    }

    /**
     * 检查deviceId
     * 服务器id > localId > 文件id
     */
    private boolean checkDeviceId(TokenRefresh.Response response, AccountInfo accountInfo, ReportSessionContext context) {
        // Picks the device id to keep in the order server response, then stored account, then file
        // id from ServerDeviceIdUtil, each used only when the ones before it are empty. For
        // example, an empty response id, an empty stored id and a file id f give f. When all three
        // are empty it returns false before writing anything; otherwise it stores the id under the
        // account's ssoid and passes it to the core provider.
        String fileId = ServerDeviceIdUtil.INSTANCE.deviceIdByUrlEncode();
        UCLogUtil.i(TAG, "accountInfo, deviceId is null? " + TextUtils.isEmpty(accountInfo.getDeviceId()));
        UCLogUtil.i(TAG, "fileDeviceId is null? " + TextUtils.isEmpty(fileId));
        AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.insertUserDb(TRACE_TAG,
                "local_deId = " + accountInfo.getDeviceId() + ", file_deId = " + fileId + ", remote_deId = " + response.deviceId), context);

        //localId优先
        String deviceId = TextUtils.isEmpty(accountInfo.getDeviceId()) ? fileId : accountInfo.getDeviceId();

        //服务器id优先
        deviceId = TextUtils.isEmpty(response.deviceId) ? deviceId : response.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            UCLogUtil.e(TAG, "token refresh error, no deviceId");
            return false;
        }

        UpdateDeviceId updateDeviceId = new UpdateDeviceId(accountInfo.getSsoid(), deviceId);
        mStorageRepository.updateDeviceId(updateDeviceId);
        // The core provider is found through ARouter by path; when navigation yields null, only
        // the local store receives the new id.
        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
        Object provider = postcard.navigation();
        // Reports the navigation to the tracker injector; this runs whether or not a provider was
        // found.
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Refresh", "RefreshTokenRepository", false);
        IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) provider;
        UCLogUtil.w(TAG, "acStorageProvider = " + (accountCoreProvider == null));
        if (accountCoreProvider != null) {
            accountCoreProvider.updateDeviceId(deviceId);
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Refresh", "RefreshTokenRepository", "IAccountCoreProvider", "updateDeviceId", false);
        }
        return true;
    }

    /**
     * Turns the refreshAll response into a Resource and stores what it carries. A failed response
     * or a null body becomes an error with the server's code, message and data. On success, v3
     * tokens are kept only when the id, access and refresh tokens are all non-empty, and only that
     * branch checks the device id. The secondary token map is saved whenever it is present, even
     * if the v3 tokens were skipped.
     */
    private Resource<TokenRefresh.Response> handleTokenRefreshAllResult(CoreResponse<TokenRefresh.Response> coreResponse,
                                                                        TokenRefresh.Request request,
                                                                        ReportSessionContext context,
                                                                        AccountInfo accountInfo) {
        if (coreResponse.isSuccess() && coreResponse.data != null) {
            TokenRefresh.Response response = coreResponse.data;

            if (response.v3TokenResp != null && !TextUtils.isEmpty(response.v3TokenResp.getIdToken())
                    && !TextUtils.isEmpty(response.v3TokenResp.getAccessToken())
                    && !TextUtils.isEmpty(response.v3TokenResp.getRefreshToken())) {
                UCLogUtil.i(TAG, "refreshTokenAll has v3Token");
                // 校验deviceId
                if (!checkDeviceId(response, accountInfo, context)) {
                    UCLogUtil.i(TAG, "checkDeviceId failed");
                    // Returning here also skips the secondary token save, so a missing device id
                    // leaves both token sets as they were.
                    return Resource.error(-100001, "no deviceId", null);
                }

                //保存v3token
                UCLogUtil.i(TAG, "save v3Token");
                // Tokens are keyed by the request's ssoid, not by anything in the response.
                AccountToken accountToken = new AccountToken(request.ssoid, response.v3TokenResp.getIdToken(),
                        response.v3TokenResp.getAccessToken(), response.v3TokenResp.getRefreshToken());
                AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.insertUserDb(TRACE_TAG, "AccountToken"), context);
                mAccountTokenRepository.insertToken(accountToken);
            }

            if (response.secondaryTokenMap != null) {
                UCLogUtil.i(TAG, "save secondaryTokenMap");
                AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.insertUserDb(TRACE_TAG, "SecondaryToken"), context);
                // Also triggers the login result broadcast for the current requesting package.
                updateSecondaryToken(request.ssoid, accountInfo.getUserName(), response.secondaryTokenMap);
            }
            // The success Resource carries the whole response, including parts that were not
            // stored.
            return Resource.success(response);
        } else {
            UCLogUtil.e(TAG, "refreshTokenAll error, code: " + coreResponse.getCode() + ", msg: " + coreResponse.getMessage());
            return Resource.error(coreResponse.getCode(), coreResponse.getMessage(), coreResponse.data);
        }
    }

    /**
     * Builds the login result for pkg and sends it four ways: to pkg, to this app, to the cloud
     * app when SendBroadCastHelper decides it applies, and as a user-info-changed broadcast with
     * empty fields. An empty authToken means the server gave no certificate for pkg, so the result
     * carries the failure code and message with no user name or token.
     */
    private void sendBroadCast(String pkg, String authToken, String userName) {
        int resultCode;
        String resultMsg;
        UserEntity backEntity;
        //服务端返回的证书为空时，登录失败
        if (TextUtils.isEmpty(authToken)) {
            resultCode = 30001007;
            resultMsg = "failed";
            backEntity = new UserEntity(resultCode, resultMsg, null, null);
        } else {
            // 成功则返回证书
            resultCode = 30001001;
            resultMsg = "success";
            backEntity = new UserEntity(resultCode, resultMsg, userName, authToken);
        }
        // 更新证书时间戳
        SPreferenceCommonHelper.setLong(BaseApp.mContext, "KEY_SECONDARY_TOKEN_UPDATE_TIME", System.currentTimeMillis());

        UCLogUtil.i("RefreshTokenProtocol sendLoginResultBroadcast backEntity:" + backEntity.getResultMsg());
        SendBroadCastHelper.sendLoginResultBroadcast(HtClient.get().getContext(), pkg, backEntity);
        SendBroadCastHelper.sendLoginResultToSelf(BaseApp.mContext, backEntity);
        SendBroadCastHelper.sendLoginResultToCloudAppIfNeed(BaseApp.mContext, pkg, backEntity);
        SendBroadCastHelper.sendUserInfoChangedBroadcast(BaseApp.mContext, "", "", "");
    }

    /**
     * Saves the account token and then the profile fields from a login response. When accountToken
     * is null, neither is written, so the profile update depends on the token being present.
     */
    private void updateAccountToken(@NonNull UserInfo userInfo) {
        if (userInfo.accountToken != null) {
            AccountToken accountToken = new AccountToken(userInfo.ssoid,
                    userInfo.accountToken.idToken, userInfo.accountToken.accessToken, userInfo.accountToken.refreshToken);
            mAccountTokenRepository.insertToken(accountToken);

            // The profile row is keyed by the same ssoid as the token.
            UserProfileInfo info = new UserProfileInfo(userInfo.ssoid);
            info.setAccountName(userInfo.accountName);
            info.setUserName(userInfo.userName);
            info.setDeviceId(userInfo.deviceId);
            info.setNameHasModified(userInfo.nameModified);
            info.setRealName(userInfo.userFullName);
            info.setFirstName(userInfo.firstName);
            info.setLastName(userInfo.lastName);
            info.setAvatarUrl(userInfo.avatarUrl);
            info.setCountry(userInfo.country);
            mAccountTokenRepository.updateUserInfo(info);
        }
    }

    /**
     * Stores one secondary token row per map entry and broadcasts the result for the package that
     * GlobalReqPackageManager reports as requesting. secondaryMap and the current package must be
     * non-null, since size and equals are called on them. Example: map {a=t1, b=t2} with current
     * package b inserts two rows and broadcasts success with t2; with current package c, authToken
     * stays empty and the broadcast reports failure.
     */
    private void updateSecondaryToken(String ssoid, String userName, Map<String, String> secondaryMap) {
        String currentPkg = GlobalReqPackageManager.getInstance().getPackageName();
        List<SecondaryTokenInfo> secondaryTokens = new ArrayList<>(secondaryMap.size());
        String authToken = "";
        for (Map.Entry<String, String> entry : secondaryMap.entrySet()) {
            String pkg = entry.getKey();
            String secondaryToken = entry.getValue();
            // If several keys matched, the last one iterated would win, but map keys are unique,
            // so at most one entry matches.
            if (currentPkg.equals(pkg)) {
                authToken = secondaryToken;
            }
            // Each row records the package's signature digest as read through ApkInfoHelper.
            String sign = ApkInfoHelper.getSignatureDigest(pkg, BaseApp.mContext);
            // The ssoid's hashCode, as a decimal string, fills one column, and the last column is
            // left empty.
            secondaryTokens.add(new SecondaryTokenInfo(ssoid, pkg, sign, secondaryToken, ssoid.hashCode() + "", ""));
        }
        // All rows are inserted in one call before the upload list is saved and the broadcast is
        // sent, so the broadcast follows the store update.
        mStorageRepository.insertAllSecondary(secondaryTokens);
        //保存当前已上传的证书
        PackageUtil.saveCurrentUploadPackages();
        sendBroadCast(currentPkg, authToken, userName);
    }

    /**
     * Applies the three account updates in a fixed order: device id, primary token with refresh
     * ticket, then account info.
     */
    private void updateToken(UpdateDeviceId updateDeviceId, UpdatePrimaryTokenAndTicket updateToken, UpdateAccountInfo accountInfo) {
        mStorageRepository.updateDeviceId(updateDeviceId);
        mStorageRepository.updatePrimaryTokenAndTicket(updateToken);
        mStorageRepository.updateAccountInfo(accountInfo);
    }

    /**
     * Removes the account row by ssoid, then calls deleteAccountToken, which is not given the
     * ssoid.
     */
    @Override
    public void deleteDefaultAccount(@NonNull String ssoid) {
        mStorageRepository.deleteAccountById(ssoid);
        mAccountTokenRepository.deleteAccountToken();
    }

    @Override
    public LiveData<Resource<GetTicketBean.Response>> getTicket(String primaryToken) {
        // Fetches a ticket for the primary token; no save hook is overridden, so nothing is
        // written locally here.
        return new BaseNetworkBound<GetTicketBean.Response, GetTicketBean.Response>(new BaseProtocolNoTokenHandle<GetTicketBean.Response>() {
            @Override
            protected @NonNull
            LiveData<CoreResponse<GetTicketBean.Response>> createCall() {
                return mRemote.getTicket(primaryToken);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<AccountAndSecondaryToken> queryAccountAndSecondaryToken(String selfPkg, String selfSign) {
        // Reads the account and the secondary token for one package and signature from storage
        // when the LiveData is first observed.
        return new ComputableLiveData<AccountAndSecondaryToken>() {
            @Override
            protected AccountAndSecondaryToken compute() {
                return mStorageRepository.syncQueryInfoByPkg(selfPkg, selfSign);
            }
        }.getLiveData();
    }

    @Override
    public LiveData<AccountInfo> queryAccountInfo() {
        // Loads the default account row when observed; queryAccountInfoAlive instead returns the
        // store's own LiveData for the same argument.
        return new ComputableLiveData<AccountInfo>() {
            @Override
            protected AccountInfo compute() {
                return mStorageRepository.syncDefaultQueryInfo("1");
            }
        }.getLiveData();
    }

    @Override
    public LiveData<AccountInfo> queryAccountInfoAlive() {
        return mStorageRepository.queryInfoAliveId("1");
    }

    @Override
    public LiveData<TreeMap<String, String>> queryPkgList() {
        // Wraps queryPkgListSync so that main-thread callers can observe the result instead of
        // blocking.
        return new ComputableLiveData<TreeMap<String, String>>() {
            @Override
            protected TreeMap<String, String> compute() {
                return queryPkgListSync();
            }
        }.getLiveData();
    }

    @Override
    public @WorkerThread
    TreeMap<String, String> queryPkgListSync() {
        // Builds a map from package to secondary token, sorted by package name. Every package that
        // PackageUtil reports as supporting login starts with an empty token, and then each stored
        // secondary token overwrites its package's entry. For example, supported {a, b} and stored
        // {b=t} give {a=, b=t}; a stored package outside the supported list is still added.
        TreeMap<String, String> pkgMap = new TreeMap<String, String>();
        List<SecondaryTokenInfo> list = mStorageRepository.syncQueryAllSecondary();
        String[] validPkg = PackageUtil.getSupportLoginPkgs(BaseApp.mContext);
        // The length check only skips an empty loop; with no supported packages, the stored rows
        // still fill the map.
        if (validPkg.length > 0) {
            for (String pkg : validPkg) {
                pkgMap.put(pkg, "");
            }
        }
        for (SecondaryTokenInfo info : list) {
            pkgMap.put(info.getPkg(), info.getSecondaryToken());
        }
        return pkgMap;
    }

    @Override
    public LiveData<Resource<QueryUserinfoTokenBean.Response>> queryUserInfoByOvertimeToken(String ssoid, String primaryToken) {
        // The DEFAULT_SSOID sentinel is sent as an empty ssoid; any other value, including null,
        // is passed unchanged.
        final String tempSsoid = TextUtils.equals(ssoid, DEFAULT_SSOID) ? "" : ssoid;
        return new BaseNetworkBound<QueryUserinfoTokenBean.Response, QueryUserinfoTokenBean.Response>(new BaseProtocolNoTokenHandle<QueryUserinfoTokenBean.Response>() {
            @Override
            protected @NonNull
            LiveData<CoreResponse<QueryUserinfoTokenBean.Response>> createCall() {
                return mRemote.queryUserinfoByOvertimeToken(tempSsoid, primaryToken);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<TokenRefresh.Response>> refreshAllToken(TokenRefresh.Request request,
                                                                     @NonNull ReportSessionContext context,
                                                                     @NonNull AccountInfo accountInfo,
                                                                     @Nullable String source) {
        // Unlike the other ComputableLiveData uses here, this one is given the TaskExecutors
        // executor, so the blocking network call runs there.
        return new ComputableLiveData<Resource<TokenRefresh.Response>>(TaskExecutors.getInstance().getExecutor()) {
            @Override
            protected Resource<TokenRefresh.Response> compute() {
                return refreshAllTokenSync(request, context, accountInfo, source);
            }
        }.getLiveData();
    }

    @Override
    public @WorkerThread
    Resource<TokenRefresh.Response> refreshAllTokenSync(TokenRefresh.Request request,
                                                        @NonNull ReportSessionContext context,
                                                        @NonNull AccountInfo accountInfo,
                                                        @Nullable String source) {
        // Calls the server synchronously on the calling worker thread, then stores the result
        // through handleTokenRefreshAllResult.
        CoreResponse<TokenRefresh.Response> tokenResponse = mRemote.refreshAllToken(request, context, source);
        return handleTokenRefreshAllResult(tokenResponse, request, context, accountInfo);
    }

    @Override
    public LiveData<Resource<RefreshSecondaryTokenBean.Response>> refreshSecondaryToken(String refreshTicket, String primaryToken, final String ssoid, final String userName, TreeMap secondaryTokens) {
        // Sends the refresh ticket, the primary token and the caller's raw TreeMap of secondary
        // tokens together with the ssoid.
        return new BaseNetworkBound<RefreshSecondaryTokenBean.Response, RefreshSecondaryTokenBean.Response>(new BaseProtocolNoTokenHandle<RefreshSecondaryTokenBean.Response>() {
            @Override
            protected @NonNull
            LiveData<CoreResponse<RefreshSecondaryTokenBean.Response>> createCall() {
                return mRemote.refreshSecondaryToken(refreshTicket, primaryToken, secondaryTokens, ssoid);
            }

            @Override
            protected boolean shouldSaveResult() {
                // Opts in to saving, so that the returned map is stored and the result is
                // broadcast through saveCallResult.
                return true;
            }

            @Override
            protected void saveCallResult(@NonNull RefreshSecondaryTokenBean.Response response) {
                // Hands the response map directly to updateSecondaryToken, which requires it to be
                // non-null.
                updateSecondaryToken(ssoid, userName, response.secondaryTokenMap);
            }

        }).asLiveData();
    }

    @Override
    public LiveData<Resource<RefreshTicket.Response>> refreshTicket(@NonNull String ssoid, @NonNull String primaryToken) {
        // Exchanges the primary token for a new one plus a refresh ticket, and the save hook
        // writes both under the ssoid from the response. shouldSaveResult is not overridden here,
        // so whether the hook runs follows the base class default.
        return new BaseNetworkBound<RefreshTicket.Response, RefreshTicket.Response>(new BaseProtocolNoTokenHandle<RefreshTicket.Response>() {
            @Override
            protected @NonNull
            LiveData<CoreResponse<RefreshTicket.Response>> createCall() {
                return mRemote.refreshTicket(ssoid, primaryToken);
            }

            @Override
            protected void saveCallResult(@NonNull RefreshTicket.Response item) {
                UpdatePrimaryTokenAndTicket updatePrimary = new UpdatePrimaryTokenAndTicket(item.ssoid, item.primaryToken, item.refreshTicket);
                mStorageRepository.updatePrimaryTokenAndTicket(updatePrimary);
            }

        }).asLiveData();
    }

    @Override
    public LiveData<Resource<DiffLoginResult>> refreshToken(String ssoid, String userToken, String primaryToken, String userName, String password, boolean isUpgrade) {
        // Refreshes using the old tokens or credentials. On save, the response's ssoid keys every
        // write: device id, primary token and account info go first through updateToken, then come
        // the secondary tokens and the broadcast.
        return new BaseNetworkBound<DiffLoginResult, DiffLoginResult>(new BaseProtocolNoTokenHandle<DiffLoginResult>() {
            @Override
            protected @NonNull
            LiveData<CoreResponse<DiffLoginResult>> createCall() {
                return mRemote.refreshToken(ssoid, userToken, primaryToken, userName, password, isUpgrade);
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }

            @Override
            protected void saveCallResult(@NonNull DiffLoginResult diffLoginResult) {
                UpdatePrimaryTokenAndTicket updatePrimary = new UpdatePrimaryTokenAndTicket(diffLoginResult.ssoid, diffLoginResult.primaryToken, diffLoginResult.refreshTicket);
                UpdateDeviceId updateDeviceId = new UpdateDeviceId(diffLoginResult.ssoid, diffLoginResult.deviceId);
                // isNeedBind and isNameModified pass through PrototypeUtil.value before entering
                // the account info.
                UpdateAccountInfo accountInfo = new UpdateAccountInfo(diffLoginResult.ssoid, diffLoginResult.accountName, PrototypeUtil.value(diffLoginResult.isNeedBind), diffLoginResult.userName, PrototypeUtil.value(diffLoginResult.isNameModified), diffLoginResult.avatarUrl);
                updateToken(updateDeviceId, updatePrimary, accountInfo);
                updateSecondaryToken(diffLoginResult.ssoid, diffLoginResult.userName, diffLoginResult.secondaryTokenMap);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<ResetPasswordRefreshTokenBean.Response>> resetPasswordRefreshToken(String userName, final String deviceId, String primaryToken, final String ssoid, String accountRefreshToken, String accountIdToken, String envInfo, final ReportSessionContext context) {
        // Refreshes after a password reset. userName is not sent to the server; it is used only
        // for the broadcast made by updateSecondaryToken.
        return new BaseNetworkBound<ResetPasswordRefreshTokenBean.Response, ResetPasswordRefreshTokenBean.Response>(
                new BaseProtocolNoTokenHandle<ResetPasswordRefreshTokenBean.Response>() {
                    @Override
                    protected @NonNull
                    LiveData<CoreResponse<ResetPasswordRefreshTokenBean.Response>> createCall() {
                        return mRemote.resetPasswordRefreshToken(deviceId, primaryToken, ssoid, accountRefreshToken, accountIdToken, envInfo, context);
                    }

                    @Override
                    protected boolean shouldSaveResult() {
                        return true;
                    }

                    @Override
                    protected void saveCallResult(@NonNull ResetPasswordRefreshTokenBean.Response item) {
                        // The account token is re-keyed with the ssoid passed in, not with an id
                        // from the response.
                        AccountToken accountToken = item.getAccountToken();
                        if (null != accountToken) {
                            AccountToken newAccountToken =
                                    new AccountToken(ssoid, accountToken.getIdToken(), accountToken.getAccessToken(), accountToken.getRefreshToken());
                            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.insertUserDb(TRACE_TAG, "AccountToken"), context);
                            mAccountTokenRepository.insertToken(newAccountToken);
                        }

                        // The primary token, ticket and secondary tokens are written only when the
                        // response includes them; without that part, no broadcast is sent.
                        if (null != item.getPrimaryTokenResp()) {
                            UpdatePrimaryTokenAndTicket updatePrimary = new UpdatePrimaryTokenAndTicket(ssoid,
                                    item.getPrimaryTokenResp().getPrimaryToken(), item.getPrimaryTokenResp().getRefreshTicket());
                            mStorageRepository.updatePrimaryTokenAndTicket(updatePrimary);

                            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.insertUserDb(TRACE_TAG, "SecondaryToken"), context);
                            updateSecondaryToken(ssoid, userName, item.getPrimaryTokenResp().getSecondaryTokenMap());
                        }
                    }
                }).asLiveData();
    }

    @Override
    public LiveData<Resource<SendVerifyCodeBean.Response>> sendVerifyCode(String processToken, String accountType, ReportSessionContext reportSessionContext) {
        // Asks the server to send a verification code for the process token; nothing is saved.
        return new BaseNetworkBound<SendVerifyCodeBean.Response, SendVerifyCodeBean.Response>(new BaseProtocolNoTokenHandle<SendVerifyCodeBean.Response>() {
            @Override
            protected @NonNull
            LiveData<CoreResponse<SendVerifyCodeBean.Response>> createCall() {
                return mRemote.sendVerifyCode(processToken, accountType, reportSessionContext);
            }

        }).asLiveData();
    }

    @Override
    public AccountInfo syncQueryAccountInfo() {
        // Blocking read of the default account row, using the same argument as queryAccountInfo.
        return mStorageRepository.syncDefaultQueryInfo("1");
    }

    @Override
    public AccountToken syncQueryAccountToken() {
        return mAccountTokenRepository.syncQueryAccountToken();
    }

    @Override
    public AccountAndSecondaryToken syncQueryInfoByPkg(String selfPkg, String sign) {
        return mStorageRepository.syncQueryInfoByPkg(selfPkg, sign);
    }

    @Override
    public void updateLoginStatus(@NonNull UpdateLoginStatus updateLoginStatus) {
        // Passes the login status change straight to the storage repository.
        this.mStorageRepository.updateLoginStatus(updateLoginStatus);
    }

    @Override
    public LiveData<Resource<UserInfo>> validateLoginPassword(String processToken, String password, String accountType, String captchaCode, String ticketNo, String expiredToken, String envInfo, final ReportSessionContext sessionContext) {
        // Logs in with a password for the given process token. After a successful response, the
        // save hook writes the account token and profile, then the device id, primary token and
        // account info, then the secondary tokens, with the broadcast last.
        return new BaseNetworkBound<UserInfo, UserInfo>(new BaseProtocolNoTokenHandle<UserInfo>() {
            @Override
            protected @NonNull
            LiveData<CoreResponse<UserInfo>> createCall() {
                return mRemote.validateLoginPassword(processToken, password, accountType, captchaCode, ticketNo, expiredToken, envInfo, sessionContext);
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }

            @Override
            protected void saveCallResult(@NonNull UserInfo userInfo) {
                // The trace labels these writes as an update of the user table, while
                // validateVerifyCodeAndLogin labels the same writes as an insert.
                AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.updateUserDb(TRACE_TAG, "UserInfo"), sessionContext);
                updateAccountToken(userInfo);
                UpdatePrimaryTokenAndTicket updatePrimary = new UpdatePrimaryTokenAndTicket(userInfo.ssoid, userInfo.primaryToken, userInfo.refreshTicket);
                UpdateDeviceId updateDeviceId = new UpdateDeviceId(userInfo.ssoid, userInfo.deviceId);
                UpdateAccountInfo updateAccountInfo = new UpdateAccountInfo(userInfo.ssoid, userInfo.accountName, PrototypeUtil.value(userInfo.needBind), userInfo.userName, PrototypeUtil.value(userInfo.nameModified), userInfo.avatarUrl);
                updateToken(updateDeviceId, updatePrimary, updateAccountInfo);
                updateSecondaryToken(userInfo.ssoid, userInfo.userName, userInfo.secondaryTokenMap);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfo>> validateVerifyCodeAndLogin(String processToken, String verifyCode, String captchaCode, String ticketNo, String expiredToken, String envInfo, final ReportSessionContext reportSessionContext) {
        // Logs in with a verification code; its save hook performs the same writes, in the same
        // order, as validateLoginPassword.
        return new BaseNetworkBound<UserInfo, UserInfo>(new BaseProtocolNoTokenHandle<UserInfo>() {
            @Override
            protected @NonNull
            LiveData<CoreResponse<UserInfo>> createCall() {
                return mRemote.validateVerifyCodeAndLogin(processToken, verifyCode, captchaCode, ticketNo, expiredToken, envInfo, reportSessionContext);
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }

            @Override
            protected void saveCallResult(@NonNull UserInfo userInfo) {
                AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.insertUserDb(TRACE_TAG, "userinfo"), reportSessionContext);
                updateAccountToken(userInfo);
                UpdatePrimaryTokenAndTicket updatePrimary = new UpdatePrimaryTokenAndTicket(userInfo.ssoid, userInfo.primaryToken, userInfo.refreshTicket);
                UpdateDeviceId updateDeviceId = new UpdateDeviceId(userInfo.ssoid, userInfo.deviceId);
                UpdateAccountInfo updateAccountInfo = new UpdateAccountInfo(userInfo.ssoid, userInfo.accountName, PrototypeUtil.value(userInfo.needBind), userInfo.userName, PrototypeUtil.value(userInfo.nameModified), userInfo.avatarUrl);
                updateToken(updateDeviceId, updatePrimary, updateAccountInfo);
                // Runs last, so the login broadcast is sent only after all other account data has
                // been stored.
                updateSecondaryToken(userInfo.ssoid, userInfo.userName, userInfo.secondaryTokenMap);
            }
        }).asLiveData();
    }
}
