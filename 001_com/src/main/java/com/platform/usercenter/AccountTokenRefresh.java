/*
 * Refreshes the account's refresh and access tokens, either asynchronously through LiveData or
 * synchronously on a worker thread. Both paths first call checkRefreshConditions, which needs a
 * network connection and an account provider found through ARouter and reads the stored account
 * info and token; a failure there is returned as an error Resource without any request. The
 * request is built from the refresh ticket, primary token, ssoid, token pair, package list and
 * device environment info, and sent through the injected IRefreshTokenRepository. refresh and
 * refreshSync turn a successful response into a JSON string.
 */
package com.platform.usercenter;

import com.platform.usercenter.common.lib.BaseApp;

import android.content.Context;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.TokenRefresh;
import com.platform.usercenter.di.DaggerRefreshTokenProviderComponent;
import com.platform.usercenter.inject.CoreInject;
import com.platform.usercenter.repository.IRefreshTokenRepository;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.EnvInfoHelper;

import java.util.TreeMap;

/**
 * 刷新token
 *
 */
@IgnoreTrace
public class AccountTokenRefresh {
    private static final String TAG = "AccountTokenRefresh";

    /**
     * Set by the Dagger injection in the constructor; every refresh path uses it, so instances
     * must come from that constructor.
     */
    IRefreshTokenRepository mRepository;

    public AccountTokenRefresh() {
        // Injection runs right away, so mRepository is set before any public method can be called.
        DaggerRefreshTokenProviderComponent.builder()
            .coreComponent(CoreInject.Companion.get().getCoreComponent())
            .build()
            .inject(this);
    }

    /**
     * 检测刷新的条件
     */
    private Resource<AccountTokenAndInfo> checkRefreshConditions() {
        // Error codes returned here: -2001 no network, -100003 no provider, -100002 account info
        // missing or of another type.
        if (!NetInfoHelper.isConnectNet(BaseApp.mContext)) {
            return Resource.error(-2001, "network isNotConnectNet", null);
        }
        IAccountCoreProvider provider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        if (provider == null) {
            UCLogUtil.e(TAG, "checkRefreshConditions failed! no provider");
            return Resource.error(-100003, "network isNotConnectNet", null);
        }
        Object accountInfo = provider.getAccountInfo();
        // Each provider result is passed to ARouterProviderInjector before the code below checks
        // or uses it.
        ARouterProviderInjector.injectApiInvoke(accountInfo, "Account", "Refresh", "AccountTokenRefresh", "IAccountCoreProvider", "getAccountInfo", false);
        if (!(accountInfo instanceof AccountInfo)) {
            return Resource.error(-100002, "accountInfo is null", null);
        }
        // A null token is allowed through; the callers then send empty strings for the refresh and
        // access tokens.
        Object accountTokenSync = provider.getAccountTokenSync();
        ARouterProviderInjector.injectApiInvoke(accountTokenSync, "Account", "Refresh", "AccountTokenRefresh", "IAccountCoreProvider", "getAccountTokenSync", false);
        AccountToken accountToken = (AccountToken) accountTokenSync;
        return Resource.success(new AccountTokenAndInfo(accountToken, (AccountInfo) accountInfo));
    }

    private void refreshAllToken(MutableLiveData<Resource<String>> liveData, AccountInfo accountInfo,
        TokenRefresh.Request request,
        String xSession, String oauthConsumerKey, String secret, String appId) {

        // The app sign slot is left empty on this async path, while refreshAllTokenSync passes
        // appSign.
        ReportSessionContext context = new ReportSessionContext(xSession, null, oauthConsumerKey, secret, "", "");
        LiveData<Resource<TokenRefresh.Response>> result = mRepository.refreshAllToken(request, context, accountInfo, appId);
        // Only success and error update the caller's LiveData, a success as the response
        // serialized to JSON; other statuses are ignored.
        result.observeForever(responseResource -> {
            if (Resource.isSuccessed(responseResource.status)) {
                liveData.setValue(Resource.success(JsonUtils.toJson(responseResource.data)));
            } else if (Resource.isError(responseResource.status)) {
                liveData.setValue(Resource.error(responseResource.code, responseResource.message, null));
            }
        });
    }

    /**
     * 刷新 refreshToken and accessToken
     */
    public LiveData<Resource<String>> refresh(Context context, String xSession, String oauthConsumerKey, String secret, String appId) {
        // Returned at once and filled later by the observers below, or filled right away with the
        // error when the preconditions fail.
        MutableLiveData<Resource<String>> liveData = new MutableLiveData<>();
        Resource<AccountTokenAndInfo> result = checkRefreshConditions();
        if (Resource.isError(result.status) || (result.data == null)) {
            liveData.setValue(Resource.error(result.code, result.message, null));
            return liveData;
        }
        // 刷新
        EnvInfoHelper.gatherInfo().getLiveData().observeForever(s -> {
            EnvInfo envInfo = new EnvInfo(context);
            envInfo.setEnvParam(s);
            final AccountInfo accountInfo = result.data.accountInfo;
            final AccountToken accountToken = result.data.accountToken;
            String refreshTicket = accountInfo.getRefreshTicket();
            String primaryToken = accountInfo.getPrimaryToken();
            String ssoid = accountInfo.getSsoid();
            String refreshToken = accountToken != null ? accountToken.getRefreshToken() : "";
            String accessToken = accountToken != null ? accountToken.getAccessToken() : "";
            LiveData<TreeMap<String, String>> pkgResult = mRepository.queryPkgList();
            pkgResult.observeForever(pkgName -> {
                TokenRefresh.Request request = new TokenRefresh.Request(refreshToken, ssoid, primaryToken, pkgName, refreshTicket, envInfo.toString(), accessToken);
                refreshAllToken(liveData, accountInfo, request, xSession, oauthConsumerKey, secret, appId);
            });
        });
        return liveData;
    }

    @WorkerThread
    public Resource<TokenRefresh.Response> refreshAllTokenSync(Context context, String xSession, String oauthConsumerKey, String secret, String appSign, String appId) {
        // Same precondition check as refresh; its error code and message are passed through
        // unchanged.
        Resource<AccountTokenAndInfo> result = checkRefreshConditions();
        if (Resource.isError(result.status) || (result.data == null)) {
            return Resource.error(result.code, result.message, null);
        }
        ReportSessionContext reportSessionContext = new ReportSessionContext(xSession, null, oauthConsumerKey, secret, appSign, "");
        final AccountToken accountToken = result.data.accountToken;
        final AccountInfo accountInfo = result.data.accountInfo;
        // The environment info and package list are read synchronously here, in line with this
        // method's @WorkerThread requirement.
        String envInfo = EnvInfoHelper.getDeviceEnvInfo();
        final EnvInfo envInfoData = new EnvInfo(context);
        envInfoData.setEnvParam(envInfo);
        String refreshTicket = accountInfo.getRefreshTicket();
        String primaryToken = accountInfo.getPrimaryToken();
        String ssoid = accountInfo.getSsoid();
        TreeMap<String, String> pkgNames = mRepository.queryPkgListSync();
        String refreshToken = accountToken != null ? accountToken.getRefreshToken() : "";
        String accessToken = accountToken != null ? accountToken.getAccessToken() : "";
        TokenRefresh.Request request = new TokenRefresh.Request(refreshToken, ssoid, primaryToken, pkgNames, refreshTicket, envInfoData.toString(), accessToken);
        return mRepository.refreshAllTokenSync(request, reportSessionContext, accountInfo, appId);
    }

    @WorkerThread
    public Resource<String> refreshSync(Context context, String xSession, String oauthConsumerKey, String secret, String appSign, String appId) {
        // A success with a non-null body becomes its JSON; anything else, including a success with
        // null data, comes back as an error carrying the original code and message.
        Resource<TokenRefresh.Response> refreshResult = refreshAllTokenSync(context, xSession, oauthConsumerKey, secret, appSign, appId);
        if (Resource.isSuccessed(refreshResult.status) && (refreshResult.data != null)) {
            return Resource.success(JsonUtils.toJson(refreshResult.data));
        }
        return Resource.error(refreshResult.code, refreshResult.message, null);
    }

    /**
     * Pairs the values found by checkRefreshConditions; accountToken may be null, while
     * accountInfo has passed the instanceof check and is not null.
     */
    private static class AccountTokenAndInfo {
        public AccountToken accountToken;
        public AccountInfo accountInfo;

        public AccountTokenAndInfo(AccountToken accountToken, AccountInfo accountInfo) {
            this.accountToken = accountToken;
            this.accountInfo = accountInfo;
        }
    }
}
