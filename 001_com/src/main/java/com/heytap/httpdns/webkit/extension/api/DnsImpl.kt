/*
 * Wraps a HeyCenter as a DnsProvider and reads its logger lazily.
 */
package com.heytap.httpdns.webkit.extension.api

import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * Dns的实现类
 */
class DnsImpl(val heyCenter: HeyCenter) : DnsProvider {

    val logger by lazy { heyCenter.logger }
}
