package com.heytap.ipswitcher.config

import androidx.annotation.Keep
import cloudconfig.annotation.ConfigField

/**
 * One configured host and its ip strategy ("default", "ipv4_first", "ipv6_only", ...).
 */
@Keep
data class HostEntity(
        @ConfigField(1) val host: String = "",
        @ConfigField(2) val strategy: String = ""
)
