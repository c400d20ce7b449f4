/*
 * Holds one account choice, kept intact by @Keep: SSOID, account name, country code and last login
 * time.
 */
package com.platform.account.sign.common.bean

import androidx.annotation.Keep

@Keep
data class SelectAcBean(

    /**
     * SSOID
     */
    val ssoid: String,

    /**
     * 账号名
     */
    val account: String,

    /**
     * 国码
     */
    val countryCode: String,

    /**
     * 上次登录时间
     */
    val loginTime: Long

)
