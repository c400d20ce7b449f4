/*
 * Immutable record of one account's ssoid, name, country code and last login time. Equality
 * compares all four fields.
 */
package com.platform.usercenter.data

import com.platform.usercenter.basic.annotation.Keep

@Keep
data class SelectAcBean(
    /**
     * 账号ssoid
     */
    val ssoid: String,
    /**
     * 账号名
     */
    val account: String,
    /**
     * 国号
     */
    val countryCode: String,
    /**
     * 最后登陆时间
     */
    val loginTime: Long,
)
