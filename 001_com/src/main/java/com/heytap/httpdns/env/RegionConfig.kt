package com.heytap.httpdns.env

import com.heytap.httpdns.serverHost.ServerHostAddress
import java.util.Locale

class RegionConfig(
    val apiEnv: ApiEnv,
    val region: String
) {

    val isCn: Boolean

    val isRelease: Boolean

    /** HTTP DNS is used when a DNS server host is set for this environment. */
    val isEnabled: Boolean
        get() = ServerHostAddress.dnsHost(this).isNotEmpty()

    /** The all-net (ext) DNS serves CN only. */
    val isExtEnabled: Boolean
        get() = isCn

    init {
        // The comparison is case-insensitive, so "cn" also counts as CN.
        isCn = region.uppercase(Locale.getDefault()) == "CN"

        isRelease = apiEnv == ApiEnv.RELEASE
    }

}
