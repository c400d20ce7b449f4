/*
 * Checks the current secondary token with the server and reacts only to error results. Codes that
 * mean the token or SSO id is no longer valid send the user to sign in again, but only while the
 * app is in the foreground. The account-not-found code sends an in-process close broadcast
 * instead. Success and any other error code cause nothing.
 */
package com.platform.usercenter.account.push;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.push.mvvm.repository.PushDataRepository;
import com.platform.usercenter.account.support.webview.CommonJumpHelper;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

public class AuthTokenControl {
    /**
     * 异地登录 token失效
     */
    private static final int SSO_TOKEN_NOT_EXIST = 3040;
    /**
     * 多点登录 token失效
     */
    private static final int SSO_TOKEN_EXPIRED = 3041;
    /**
     * 多点登录 token失效
     */
    private static final int SSO_TOKEN_EXPIRED_NEW = 20010;

    /**
     * 账号异常 SSOID已失效
     */
    private static final int SSO_USERID_NOT_EXISTS = 3031;

    /**
     * 账号异常  当前账号不存在或已注销
     */
    private static final int RESULT_ERROR_USER_NOT_EXISTS = 3005;
    /**
     * 用户授权过期，请重新登录
     */
    private static final int RESULT_ERROR_USER_TOKEN_EXPIRED = 12423;

    /**
     * Action of the in-process close broadcast, built once at class load from the brand value
     * returned by UCCommonXor8Provider. It is package-visible.
     */
    static final String BROADCAST_APP_CLOSE = "com." + UCCommonXor8Provider.getBrandGreen() + ".usercenter.intent.close";

    /**
     * 检测账号是否有效
     */
    public static void reqAuth(boolean needExpirationToken) {
        // The token comes from AccountInfoHelper and may be null when no account is stored. The
        // result is delivered through observeForever, so the callback runs for each value the
        // check emits.
        PushDataRepository.checkTokenValid(AccountInfoHelper.getToken(BaseApp.mContext, ""))
                .observeForever(tokenResource -> {
                    if (Resource.isError(tokenResource.status)) {
                        if (isTokenInvalidate(tokenResource.code)) {
                            if (ActivityManager.isForgroundApp()) {
                                CommonJumpHelper.jumpToReSignin(BaseApp.mContext, "");
                            }
                            //需要关闭app
                        } else if (tokenResource.code == RESULT_ERROR_USER_NOT_EXISTS) {
                            LocalBroadcastManager.getInstance(BaseApp.mContext).sendBroadcast(new Intent(BROADCAST_APP_CLOSE));
                        }
                    }
                });
    }

    /**
     * Five codes count as an invalid token: 3031, 3040, 3041, 12423 and 20010. Code 3005 is not
     * among them; reqAuth handles it separately by closing the app.
     */
    public static boolean isTokenInvalidate(int code) {
        return SSO_USERID_NOT_EXISTS == code
                || SSO_TOKEN_NOT_EXIST == code
                || SSO_TOKEN_EXPIRED == code
                || RESULT_ERROR_USER_TOKEN_EXPIRED == code
                || SSO_TOKEN_EXPIRED_NEW == code;
    }
}
