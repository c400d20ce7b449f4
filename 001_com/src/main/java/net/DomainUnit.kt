package net

/**
 * One host lookup going through the DNS interceptors: the host (with the carrier), the url asked
 * for, whether the network may be used, and flags and results the interceptors leave in [params].
 */
class DomainUnit(
    val dnsIndex: DnsIndex,
    val url: String,
    val allowNetwork: Boolean,
    val params: MutableMap<String, Any> = mutableMapOf()
) {
    fun getBoolean(key: String, default: Boolean): Boolean = params[key] as? Boolean ?: default
}
