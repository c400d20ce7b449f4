/*
 * Holds one login record: the account, the app that logged in, and two integer fields that default
 * to zero.
 */
package com.platform.usercenter.account.storage.datahandle

data class LoginEntity(
    val accountName: String,
    /**
     * 登录的应用 appCode
     */
    val loginAppCode: String,
    /**
     * 登录应用的包名
     */
    val loginPackageName: String,
    /**
     * 登录的 nearmeId，默认 0
     */
    val _nearmeid: Int = 0,
    /**
     * 口令状态，默认 0
     */
    val _status: Int = 0
)
