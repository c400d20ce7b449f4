/*
 * Resolves a host through HeyCenter and flattens the answer into DnsInfo records. The four helpers
 * are all built from the same center, and `lookup` reads the center and logger back out of the
 * DnsImpl one. Each IP entry gives one DnsInfo per address it holds.
 */
package com.heytap.httpdns.webkit.extension.api

import com.heytap.nearx.taphttp.core.HeyCenter
import app.verify.util.VerifyUtils

/**
 * Dns门面类
 */
open class DnsFacade(private val center: HeyCenter, private val task: HttpDnsInitTask?) {

    private val impl: DnsProvider = DnsImpl(center)
    private val interceptorImpl = HeaderInterceptorImpl(center)
    private val followImpl = RedirectFollowUpHandlerImpl(center)
    private val responseImpl = ResponseHandlerImpl(center)

    /**
     * If nothing resolves, the result is empty. Otherwise, one entry with two addresses gives two
     * DnsInfo that share its ttl, weight and port.
     */
    fun lookup(host: String): List<DnsInfo> {
        // The cast holds because `impl` is always initialised with a DnsImpl.
        val impl = impl as DnsImpl
        val heyCenter = impl.heyCenter
        // If the fallback lambda runs, it logs and yields an empty list, which the isEmpty branch
        // below turns into an empty result.
        val ipInfo = heyCenter.lookup(host, null, false, null) {
            impl.logger.i("DnsNearX", "fall back to local dns")
            listOf()
        }
        val result = mutableListOf<DnsInfo>()
        if (ipInfo.isEmpty()) {
            impl.logger.i("DnsNearX", "http dns lookup is empty")
            return emptyList()
        } else {
            impl.logger.i("DnsNearX", "http dns lookup size: ${ipInfo.size}")
            ipInfo.forEach { it ->
                // The TTL is only passed on for IPs that pass the check, others report 0
                val ttl = if (VerifyUtils.matchesAnyPattern(it.ip)) it.ttl else 0L
                // A null address list, or a null hostAddress, is skipped without adding anything.
                it.inetAddressList?.forEach { add ->
                    val ia = add.hostAddress
                    ia?.let { ipv ->
                        result.add(
                            DnsInfo(
                                ip = ipv,
                                ttl = ttl,
                                weight = it.weight,
                                port = it.port
                            )
                        )
                    }
                }
            }
        }
        return result
    }
}
