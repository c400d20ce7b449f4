/*
 * Builds holders that pair a region config with callbacks for the preset DNS host, the last host,
 * the stored server host entries and extra hosts. One factory reads stored entries through a
 * ServerHostManager and uses the region's DNS host. The other returns no stored entries, an empty
 * last host and the external DNS host. Callers read the callbacks from config, and the preset host
 * from presetHost, computed once on first use.
 */
package com.heytap.httpdns.serverHost

import com.heytap.httpdns.env.RegionConfig

class DnsServerHostGet private constructor(
        internal val env: RegionConfig, internal val config: DnsServerHostConfig) {

    /**
     * Computed with dnsHost(env) no matter which factory built the instance, and cached after the
     * first read.
     */
    internal val presetHost: String by lazy {
        ServerHostAddress.dnsHost(env)
    }

    /**
     * The url to ask a stored server host at and the Host header to send with it: the host's
     * scheme, address and port, and the preset domain. Null for an entry without an address.
     */
    fun parseServerHostInAndroidO(info: ServerHostInfo): Pair<String, String?>? {
        if (!info.isValid()) {
            return null
        }
        val port = if (info.port > 0) ":${info.port}" else ""
        return "${info.scheme}://${info.host}$port" to info.presetHost.ifEmpty { null }
    }

    class DnsServerHostConfig {
        var presetHostCall: (() -> String)? = null
        var lastHost: (() -> String)? = null
        var hostListCall: ((String?) -> List<ServerHostInfo>)? = null
        var extraHostsCall: (() -> List<String>)? = null
    }


    companion object {
        fun dnsServerHost(env: RegionConfig, mgr: ServerHostManager?): DnsServerHostGet {
            return DnsServerHostConfig().apply {
                // A null manager, or one that returns null, gives an empty list, so callers of
                // hostListCall never get null.
                this.hostListCall = {
                    mgr?.getServerHostList(it) ?: emptyList()
                }
                presetHostCall = {
                    ServerHostAddress.dnsHost(env)
                }
                lastHost = {
                    ServerHostAddress.dnsHost(env)
                }
            }.let {
                DnsServerHostGet(env, it)
            }
        }

        fun extDnsServerHost(env: RegionConfig): DnsServerHostGet {
            return DnsServerHostConfig().apply {
                hostListCall = {
                    emptyList()
                }
                presetHostCall = {
                    ServerHostAddress.extDnsHost(env)
                }
                // No last host is kept for the external DNS, so this always gives an empty string.
                lastHost = {
                    ""
                }
                extraHostsCall = extraHosts@{
                    if (env.isExtEnabled && env.isEnabled) {
                        try {
                            return@extraHosts "".split(",")
                        } catch (e: Throwable) {
                        }
                    }
                    ArrayList<String>()
                }
            }.let {
                DnsServerHostGet(env, it)
            }
        }
    }

}
