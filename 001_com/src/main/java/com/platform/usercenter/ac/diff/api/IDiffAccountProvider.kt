/*
 * Declares a router service for switching accounts, with a flag that asks for re-login, and for
 * removing an account by a string.
 */
package com.platform.usercenter.ac.diff.api

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface IDiffAccountProvider : IProvider {
    /**
     * 切换账号至输入列表
     *
     * @param ctx
     */
    fun switchAccount(ctx: Context, needReLogin: Boolean)

    /**
     * 移除账号
     *
     * @param account
     */
    fun removeAccount(account: String)

}
