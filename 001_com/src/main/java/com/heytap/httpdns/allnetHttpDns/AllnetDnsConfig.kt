/*
 * Holds the all-net DNS switches and credentials, plus the optional callback to notify.
 */
package com.heytap.httpdns.allnetHttpDns

data class AllnetDnsConfig(val enable: Boolean,
                           val region: String,
                           val appId: String = "",
                           val appSecret: String = "",
                           val extDnsCallback: ExtDnsCallback? = null)
