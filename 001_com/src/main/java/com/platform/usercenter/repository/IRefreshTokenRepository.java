/*
 * Declares the account token and session operations. These cover reading the stored account, the
 * package list and per-package secondary tokens; refreshing all tokens, tickets and secondary
 * tokens; and the diff-login, password and verify-code checks that issue new credentials. Most
 * methods return LiveData wrapping a Resource, so a caller starts the request and then observes
 * its state. A few have blocking counterparts, such as queryPkgListSync and refreshAllTokenSync.
 * Their WorkerThread annotation keeps them off the main thread. refreshAllToken and its sync form
 * need a non-null session context and AccountInfo but accept a null secondaryToken.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.account.storage.table.UpdateLoginStatus;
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

import java.util.TreeMap;

public interface IRefreshTokenRepository {
    /**
     * query pkg list from db
     *
     * @return pkg list
     */
    @WorkerThread
    TreeMap<String, String> queryPkgListSync();

    /**
     * query pkg list from db
     *
     * @return pkg list
     */
    LiveData<TreeMap<String, String>> queryPkgList();

    /**
     * query account info
     */
    LiveData<AccountInfo> queryAccountInfo();

    /**
     * 返回当前激活的用户
     */
    AccountInfo syncQueryAccountInfo();

    /**
     * 根据pkg查询secondaryToken
     *
     * @param pkg         访问方的包名
     */
    AccountAndSecondaryToken syncQueryInfoByPkg(String pkg, String openId);

    /**
     * 返回当前激活的用户
     */
    LiveData<AccountInfo> queryAccountInfoAlive();

    /**
     * 根据pkg查询secondaryToken
     *
     * @param pkg         访问方的包名
     */
    LiveData<AccountAndSecondaryToken> queryAccountAndSecondaryToken(String pkg, String userName);

    /**
     * 更新LoginStatus
     */
    void updateLoginStatus(@NonNull UpdateLoginStatus updateLoginStatus);

    /**
     * 刷新token
     */
    LiveData<Resource<TokenRefresh.Response>> refreshAllToken(TokenRefresh.Request request, @NonNull ReportSessionContext sessionContext, @NonNull AccountInfo info, @Nullable String secondaryToken);

    /**
     * 刷新token
     */
    @WorkerThread
    Resource<TokenRefresh.Response> refreshAllTokenSync(TokenRefresh.Request request, @NonNull ReportSessionContext sessionContext, @NonNull AccountInfo info, @Nullable String secondaryToken);

    /**
     * 验证difflogin的code
     *
     * @param pkg             包名
     * @param secondaryToken  secondaryToken
     * @param code            code
     * @param appId           appId
     * @param loginCode       loginCode
     * @param autoRegister    autoRegister
     * @return diff登录验证结果
     */
    LiveData<Resource<DiffLoginResult>> refreshToken(String pkg, String secondaryToken,
                                                     String code, String appId, String loginCode, boolean autoRegister);

    /**
     * Both arguments are marked NonNull, so a caller needs a package name and an access token in
     * hand before asking for a refreshed ticket.
     */
    LiveData<Resource<RefreshTicket.Response>> refreshTicket(@NonNull String pkg, @NonNull String accessToken);

    /**
     * newPkgMap is a raw TreeMap, so the compiler checks no key or value types for it. This is
     * unlike queryPkgList, which types its map as String to String.
     */
    LiveData<Resource<RefreshSecondaryTokenBean.Response>> refreshSecondaryToken(String authKey, String authType, String code, String pkg, TreeMap newPkgMap);

    /**
     * 忘记密码校验短信验证码&短信登录
     */
    LiveData<Resource<ResetPasswordRefreshTokenBean.Response>> resetPasswordRefreshToken(
            String accountName,
            String pkg,
            String secondaryToken,
            String password,
            String verifyCode,
            String appId,
            String code, ReportSessionContext sessionContext);

    /**
     * Takes the package, the account name and a ReportSessionContext, and returns the response
     * nested in SendVerifyCodeBean.
     */
    LiveData<Resource<SendVerifyCodeBean.Response>> sendVerifyCode(String pkg, String accountName, ReportSessionContext sessionContext);

    /**
     * Both the account name and the token are plain strings here, with no session context. The
     * result is the response type nested in QueryUserinfoTokenBean.
     */
    LiveData<Resource<QueryUserinfoTokenBean.Response>> queryUserInfoByOvertimeToken(String accountName, String token);

    /**
     * Differs from validateVerifyCodeAndLogin below only by the extra string. Both yield a
     * UserInfo wrapped in a Resource.
     */
    LiveData<Resource<UserInfo>> validateLoginPassword(
            String accountName,
            String pkg,
            String password,
            String secondaryToken,
            String appId,
            String loginCode,
            String extra, ReportSessionContext sessionContext);

    /**
     * Same inputs as validateLoginPassword minus extra.
     */
    LiveData<Resource<UserInfo>> validateVerifyCodeAndLogin(
            String accountName,
            String pkg,
            String password,
            String secondaryToken,
            String appId,
            String loginCode, ReportSessionContext sessionContext);


    /**
     * pkgName must be non-null, and the void return gives the caller no sign of whether a default
     * account entry was removed.
     */
    void deleteDefaultAccount(@NonNull String pkgName);

    /**
     * Reads the stored account token directly instead of through LiveData. Unlike
     * queryPkgListSync, it carries no WorkerThread annotation.
     */
    AccountToken syncQueryAccountToken();
    /**
     * Only a package name is passed in, so the caller supplies no account or token for this ticket
     * request.
     */
    LiveData<Resource<GetTicketBean.Response>> getTicket(String tempPkg);
}
