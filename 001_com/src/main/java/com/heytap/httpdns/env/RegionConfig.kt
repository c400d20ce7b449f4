package com.heytap.httpdns.env

import java.util.Locale

class RegionConfig(
    val apiEnv: ApiEnv,
    val region: String
) {

    val isCn: Boolean

    val isRelease: Boolean

    init {
        // The comparison is case-insensitive, so "cn" also counts as CN.
        isCn = region.uppercase(Locale.getDefault()) == "CN"

        isRelease = apiEnv == ApiEnv.RELEASE
    }

}
