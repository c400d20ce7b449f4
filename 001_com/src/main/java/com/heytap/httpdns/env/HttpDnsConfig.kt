package com.heytap.httpdns.env

/**
 * Settings of the HTTP DNS engine: whether domain unit sets are used, the region, the app id, and
 * whether the white list and the all-net DNS are on.
 */
class HttpDnsConfig(
    val isEnableDnUnitSet: Boolean,
    val region: String,
    val appId: String,
    val isEnableWhiteList: Boolean,
    val isEnableAllnetDns: Boolean
) {
    /** The unit-set group of the app: its app id ("" when none). */
    fun aug(): String = appId

    /** The tag the white list is stored and fetched under: the app id. */
    fun configTag(): String = appId
}
