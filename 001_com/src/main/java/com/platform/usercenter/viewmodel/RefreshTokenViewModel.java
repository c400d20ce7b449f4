/*
 * Backs the token refresh and secondary login flows by forwarding most calls to an injected
 * repository and returning its LiveData or plain values. Several calls, such as token refreshes,
 * verification codes and password checks, go through a per-instance ProtocolHelper with a key
 * built from their arguments. checkResult holds the only local logic. On a worker thread it
 * compares the requesting package with the last package that refreshed a secondary token and with
 * how long ago that happened, and returns -1 or one of two result codes.
 */
package com.platform.usercenter.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.account.storage.table.UpdateLoginStatus;
import androidx.lifecycle.ComputableLiveData;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.DiffLoginResult;
import com.platform.usercenter.data.GetTicketBean;
import com.platform.usercenter.data.RefreshSecondaryTokenBean;
import com.platform.usercenter.data.RefreshTicket;
import com.platform.usercenter.data.ResetPasswordRefreshTokenBean;
import com.platform.usercenter.data.SendVerifyCodeBean;
import com.platform.usercenter.data.TokenRefresh;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.QueryUserinfoTokenBean;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.repository.IRefreshTokenRepository;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifyCall;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.utils.PackageUtil;

import java.util.TreeMap;

public class RefreshTokenViewModel extends ViewModel {
    private final IRefreshTokenRepository mRepository;
    /**
     * Created here rather than injected, so each view model has its own helper instance, and the
     * string keys passed to runIfNotRunning go to that instance.
     */
    private final ProtocolHelper mHelper = new ProtocolHelper();
    public boolean isFrozenAccountLogout;

    public int codeLength;
    public String nextProcessToken;

    public MutableLiveData<QueryUserinfoTokenBean.Response> mQueryTokenResponse = new MutableLiveData<>();
    public MutableLiveData<Boolean> mExistLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> mSuccess = new MutableLiveData<>();

    public RefreshTokenViewModel(IRefreshTokenRepository repository) {
        mRepository = repository;
    }

    /**
     * Returns null if callPkg is not in pkgList, so the caller falls back to the time-window
     * check; otherwise it returns a final code and that check is skipped. For a listed package the
     * result is 30001004 only when the last refreshing package string contains callPkg and the
     * last refresh was under 20 seconds ago. In every other case it is -1.
     */
    @Nullable
    private Integer checkResultExt(long now, String lastPkg, long stamp, String[] pkgList, String callPkg) {
        for (String pkg : pkgList) {
            if (TextUtils.equals(callPkg, pkg)) {
                int ret = -1;
                // Example: now - stamp = 15000 ms is below 20 * 1000 = 20000, so a matching
                // lastPkg yields 30001004; at 25000 ms the result stays -1. A null lastPkg also
                // gives -1.
                if (lastPkg != null && lastPkg.contains(callPkg) && ((now - stamp) < 20 * 1000)) {
                    // 提示用户使用相同的多端账号
                    ret = 30001004;
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * Returns a LiveData whose value is computed on the background work executor, not on the
     * caller's thread, once the LiveData is observed.
     */
    public LiveData<Integer> checkResult(String regPkg) {
        return new ComputableLiveData<Integer>(BackgroundExecutor.getWorkExecutor()) {

            @Override
            protected Integer compute() {
                if (TextUtils.equals(regPkg, BaseApp.mContext.getPackageName())) {
                    // 如果是自己的包名，直接返回
                    return -1;
                }
                long now = System.currentTimeMillis();
                String lastPkg = UCSPHelper.getLastRefreshSecondaryTokenPackage(BaseApp.mContext);
                long lastStamp = UCSPHelper.getLastRefreshSecondaryTokenDate(BaseApp.mContext);
                String[] pkgList = PackageUtil.getSupportLoginPkgs(BaseApp.mContext);
                // A non-null result means regPkg is on the supported list, and that answer is
                // final; the 5-minute rule below applies only to packages not on the list.
                Integer ret = checkResultExt(now, lastPkg, lastStamp, pkgList, regPkg);
                if (ret != null) {
                    return ret;
                }
                ret = -1;
                // 5 * 60 * 1000 = 300000 ms. Example: a secondary token refreshed 120000 ms ago
                // gives 30001007, and one refreshed 400000 ms ago gives -1. Only the time is
                // checked here; lastPkg is not compared.
                if ((now - lastStamp) < 5 * 60 * 1000) {
                    ret = 30001007;
                }
                return ret;
            }
        }.getLiveData();
    }

    public void deleteDefaultAccount(@NonNull String ssoid) {
        mRepository.deleteDefaultAccount(ssoid);
    }

    /**
     * Unlike the other calls, this one does not use the repository; the configuration comes from
     * VerifyCall.
     */
    public LiveData<Resource<VerifySDKBean.Response>> getAuthenticationConfigList() {
        return VerifyCall.getVerifyConfig();
    }

    public LiveData<Resource<GetTicketBean.Response>> getTicket(String pkgName) {
        return mRepository.getTicket(pkgName);
    }

    public LiveData<AccountAndSecondaryToken> queryAccountAndSecondaryToken(String pkgName, String ssoid) {
        return mRepository.queryAccountAndSecondaryToken(pkgName, ssoid);
    }

    public LiveData<AccountInfo> queryAccountInfo() {
        return mRepository.queryAccountInfo();
    }

    public LiveData<AccountInfo> queryAccountInfoAlive() {
        return mRepository.queryAccountInfoAlive();
    }

    public LiveData<TreeMap<String, String>> queryPkgList() {
        return mRepository.queryPkgList();
    }

    public LiveData<Resource<QueryUserinfoTokenBean.Response>>
    queryUserInfoByOvertimeToken(String ssoid, String stoken) {
        // The repository method runs when this line is evaluated, because Java evaluates arguments
        // before calling runIfNotRunning; the helper receives the already-created LiveData
        // together with the key ssoid + stoken.
        return mHelper.runIfNotRunning(ssoid + stoken,
                mRepository.queryUserInfoByOvertimeToken(ssoid, stoken));
    }

    public LiveData<Resource<TokenRefresh.Response>> refreshAllToken(TokenRefresh.Request request, AccountInfo info, ReportSessionContext oldSession, String nextToken) {
        // The repository takes oldSession before info, the reverse of this method's parameter
        // order, and this call does not go through mHelper.
        return mRepository.refreshAllToken(request, oldSession, info, nextToken);
    }

    public LiveData<Resource<RefreshSecondaryTokenBean.Response>> refreshSecondaryToken(final String ssoid,
                                                                                        final String stoken,
                                                                                        final String pkgName,
                                                                                        final String forceLogin,
                                                                                        final TreeMap dataMap) {

        // The key is ssoid + stoken + pkgName joined with no separator; forceLogin and dataMap are
        // not part of it.
        return mHelper.runIfNotRunning(ssoid + stoken + pkgName,
                mRepository.refreshSecondaryToken(ssoid, stoken, pkgName, forceLogin, dataMap));
    }

    public LiveData<Resource<RefreshTicket.Response>> refreshTicket(@NonNull String pkgName, @NonNull String nextToken) {
        return mHelper.runIfNotRunning("refreshTicket" + pkgName + nextToken, mRepository.refreshTicket(pkgName, nextToken));
    }

    public LiveData<Resource<DiffLoginResult>> refreshToken(final String oldUserToken,
                                                            final String oldSessionToken,
                                                            final String gtPassword,
                                                            final String pkgName,
                                                            final String sessionId,
                                                            boolean isSingleToken) {
        // The key uses only pkgName + sessionId; the tokens, gtPassword and isSingleToken are left
        // out of it.
        return mHelper.runIfNotRunning(pkgName + sessionId,
                mRepository.refreshToken(oldUserToken, oldSessionToken, gtPassword, pkgName, sessionId, isSingleToken));
    }

    public LiveData<Resource<ResetPasswordRefreshTokenBean.Response>>
    resetPasswordRefreshToken(String ssoid, String userName, final String password, String newPassword, String confirmPassword, String pkgName, String processToken, final ReportSessionContext oldSession) {
        return mRepository.resetPasswordRefreshToken(ssoid, userName, password, newPassword, confirmPassword, pkgName, processToken, oldSession);
    }

    public LiveData<Resource<SendVerifyCodeBean.Response>> sendVerifyCode(String phone, String pkgName) {
        return sendVerifyCode(phone, pkgName, null);
    }

    public LiveData<Resource<SendVerifyCodeBean.Response>> sendVerifyCode(String phone, String pkgName, final ReportSessionContext oldSession) {
        return mHelper.runIfNotRunning(phone + pkgName,
                mRepository.sendVerifyCode(phone, pkgName, oldSession));
    }

    /**
     * Returns a plain value instead of LiveData, so the caller gets the repository's result on its
     * own thread.
     */
    public AccountInfo syncQueryAccountInfo() {
        return mRepository.syncQueryAccountInfo();
    }

    public AccountToken syncQueryAccountToken() {
        return mRepository.syncQueryAccountToken();
    }

    public AccountAndSecondaryToken syncQueryInfoByPkg(String pkgName, String ssoid) {
        return mRepository.syncQueryInfoByPkg(pkgName, ssoid);
    }

    public void updateLoginStatus(@NonNull UpdateLoginStatus status) {
        mRepository.updateLoginStatus(status);
    }

    public LiveData<Resource<UserInfo>>
    validateLoginPassword(String ssoid, final String ssoAccount, String loginPassword, String gtPassword, String ssoToken, String secondaryToken, String pkgName, final ReportSessionContext oldSession) {
        // The key combines ssoid, loginPassword, gtPassword and ssoToken; ssoAccount,
        // secondaryToken, pkgName and oldSession are not part of it.
        return mHelper.runIfNotRunning(ssoid + loginPassword + gtPassword + ssoToken,
                mRepository.validateLoginPassword(ssoid, ssoAccount, loginPassword, gtPassword, ssoToken, secondaryToken, pkgName, oldSession));
    }

    public LiveData<Resource<UserInfo>> validateVerifyCodeAndLogin(String ssoid, String token, String loginAccount, String systemCode, String gtPassword, String stoken) {
        // Same as the overload below, with a null session context.
        return validateVerifyCodeAndLogin(ssoid, token, loginAccount, systemCode, gtPassword, stoken, null);
    }

    public LiveData<Resource<UserInfo>>
    validateVerifyCodeAndLogin(String ssoid, String token, String loginAccount, String systemCode, String gtPassword, String stoken, final ReportSessionContext oldSession) {
        // The key is ssoid + token + loginAccount + systemCode; gtPassword, stoken and oldSession
        // reach the repository but are not keyed.
        return mHelper.runIfNotRunning(ssoid + token + loginAccount + systemCode,
                mRepository.validateVerifyCodeAndLogin(ssoid, token, loginAccount, systemCode, gtPassword, stoken, oldSession));
    }
}
