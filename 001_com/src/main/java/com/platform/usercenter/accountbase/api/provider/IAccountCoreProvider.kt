/*
 * Declares an ARouter provider contract for the current account: implementations supply login
 * state, the account name, tokens, the SSO id and user info, while the one default method opens
 * the account-link page through ARouter routing rather than through any implementation.
 */
package com.platform.usercenter.accountbase.api.provider

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

/**
 * desc   : component account module
 */
interface IAccountCoreProvider : IProvider {

    /**
     * 获取登录状态
     */
    fun isLoggedIn(): Boolean

    /**
     * 获取当前登录用户名
     */
    fun getAccountName(): String?

    /**
     * 获取当前登录用户的token
     */
    fun getAccountToken(): String?

    /**
     * 获取账号多项信息
     */
    fun getAccountInfo(context: Context?): String?

    /**
     * 获取当前用户信息
     */
    fun getUserInfo(): Any?

    /**
     * 主动获取ssoid
     */
    fun getSSOID(): String?

    /**
     * 获取ssotoken
     */
    fun getSsoToken(): String?

    /**
     * 打开账号关联信息页面
     * @param url 页面参数
     */
    fun openAccountLinkInfo(context: Context, url: String) {
        // The url travels as the string extra "extra_key_param", and navigation(context) starts
        // the page registered under this route path.
        ARouter.getInstance().build("/account_webview/account_link_info")
            .withString("extra_key_param", url)
            .navigation(context)
    }

}
