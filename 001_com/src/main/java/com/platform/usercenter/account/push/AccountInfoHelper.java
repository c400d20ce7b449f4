/*
 * Static helpers that read the stored account from the account core provider found through
 * ARouter, and derive the secondary token and a login flag from it.
 */
package com.platform.usercenter.account.push;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

@IgnoreTrace
public class AccountInfoHelper {

    /**
     * Looks up the provider and reports the call to the tracker each time it runs, then casts the
     * result. A null return means no account is stored.
     */
    public static AccountAndSecondaryToken getAccountInfo() {
        Object account = ARouter.getInstance().navigation(IAccountCoreProvider.class).account();
        ARouterProviderInjector.injectApiInvoke(account, "Account", "Common", "AccountInfoHelper", "IAccountCoreProvider", "account", false);
        return (AccountAndSecondaryToken) account;
    }

    /**
     * 获取token
     */
    public static String getToken(Context context, String pkgName) {
        AccountAndSecondaryToken accountAndSecondToken = getAccountInfo();
        // Yields null when there is no account.
        return null != accountAndSecondToken ? accountAndSecondToken.getSecondaryTokenInfo().getSecondaryToken() : null;
    }

    public static boolean isLogin(Context context, String pkgName) {
        // Counts as logged in whenever an account record exists, even if its secondary token is
        // empty.
        return null != getAccountInfo();
    }
}
