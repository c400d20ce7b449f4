/*
 * Gives static access to an account core provider that is looked up through ARouter by path once,
 * when the class is first loaded. The lookup result is cast and kept in ACCOUNT_BASE_PROVIDER, and
 * each helper delegates to it. getAccountEntity parses the provider's default-account JSON into a
 * UcAccountEntity and then sets its authToken from getSecondaryToken.
 */
package com.calrario.usercenter.webview.account;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

/**
 * 引入 path=/account_core/account_base_main
 */
@Keep
@Deprecated
@IgnoreTrace
public class UcAccountApiProvider {

    public static final String NEW_USER_REGISTER = "PATH_ACCOUNT_NEW_USER_REGISTER";
    public static final String HALF_LOGIN = "PATH_HALF_LOGIN";
    public static final String LOGIN = "PATH_ACCOUNT_PD_LOGIN";
    public static final String HOME = "/user_info/home";

    public static final IAccountCoreProvider ACCOUNT_BASE_PROVIDER;
    public static final String USER_VERIFICATION_DIALOG = "/account_support/account_mode_menu";

    static {
        // Static initialisation runs once per class load, so every helper shares this one
        // provider; if the object found at the path is not an IAccountCoreProvider, the cast below
        // throws and class initialisation fails.
        Postcard build = ARouter.getInstance().build("/account_core/account_base_main");
        Object provider = build.navigation();
        // The postcard is handed to the injector with its labels after navigation has already
        // produced the provider.
        ARouterProviderInjector.injectNavigationInvoke(build, "Account","Diff_Webview","UcAccountApiProvider",false);
        ACCOUNT_BASE_PROVIDER = (IAccountCoreProvider) provider;
    }

    public static IAccountCoreProvider getAccountBaseProvider() {
        return ACCOUNT_BASE_PROVIDER;
    }

    /**
     * 获取用户中心帐号实体类
     */
    public static UcAccountEntity getAccountEntity() {
        // 获取当前登录的账户，返回JSON
        String strJson = ACCOUNT_BASE_PROVIDER.getDefaultAccount();
        // TextUtils.isEmpty is true for both null and "", so either value is treated as no
        // logged-in account and gives null instead of a parse.
        if (!TextUtils.isEmpty(strJson)) {
            UcAccountEntity entity = JsonUtil.stringToClass(strJson, UcAccountEntity.class);
            // 用二次令牌填充 authToken
            entity.authToken = getSecondaryToken(BaseApp.mContext);
            return entity;
        } else {
            return null;
        }
    }

    /**
     * 获取二次密令
     */
    public static String getSecondaryToken(Context context) {
        return ACCOUNT_BASE_PROVIDER.getAccessToken(context);
    }

    /**
     *  检查设备是否有登录帐户。
     */
    public static boolean checkHasAccount() {
        return ACCOUNT_BASE_PROVIDER.checkHasAccount();
    }
}
