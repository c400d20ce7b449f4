package com.heytap.httpdns.serverHost

import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.RegionConfig

/**
 * The addresses (scheme://host) of the HTTP DNS servers. They come from settings, the system
 * properties "httpdns.host" (release), "httpdns.host.test" (test and dev) and "httpdns.ext.host"
 * (all-net DNS); "" when not set.
 */
object ServerHostAddress {
    fun dnsHost(env: RegionConfig): String =
        if (env.apiEnv == ApiEnv.RELEASE) System.getProperty("httpdns.host", "") else System.getProperty("httpdns.host.test", "")

    fun extDnsHost(env: RegionConfig): String = System.getProperty("httpdns.ext.host", "")
}
